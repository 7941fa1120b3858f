/*
 * Wraps the caller's listener in SlopCorrectedListener, which forwards every callback unchanged
 * except the first onScroll of each gesture. onDown sets a flag, and that first onScroll clears it
 * after shortening its distances by the scaled touch slop.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * GestureDetector that shortens the first scroll delta by the touch slop,
 * so the scroll does not jump by the slop distance when it starts.
 */
public class GestureDetectorSlopCorrected extends GestureDetector {

    public GestureDetectorSlopCorrected(Context context, OnGestureListener listener) {
        super(context, new SlopCorrectedListener(context, listener));
    }

    private static class SlopCorrectedListener implements OnGestureListener {

        private final OnGestureListener listener;
        private boolean firstScroll;
        private int slop;

        SlopCorrectedListener(Context context, OnGestureListener listener) {
            this.listener = listener;
            // Touch slop in pixels for this display, read once.
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            firstScroll = true;
            return listener.onDown(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            listener.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return listener.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (firstScroll) { //shorten the first delta by the touch slop
                firstScroll = false;
                // Both distances are scaled by 1 - slop / length, which shortens the vector by
                // slop and keeps its direction; slop 8 and a first delta of (0, 20) give q 0.6 and
                // (0, 12).
                double s = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                double q = (1 - slop / s);
                distanceX *= q;
                distanceY *= q;
            }
            return listener.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return listener.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
