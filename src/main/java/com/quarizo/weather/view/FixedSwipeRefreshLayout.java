package com.quarizo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that does not start nested scrolling for a gesture
 * once the child could scroll up at any point during that gesture.
 */
public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean canChildScrollUp;

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // keep canChildScrollUp for the whole gesture (touch event sequence).
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { //on gesture start reset value
            canChildScrollUp = super.canChildScrollUp();
        } else if (super.canChildScrollUp()) {
            // Sticky: once the child could scroll up, the flag stays true until the next
            // ACTION_DOWN.
            canChildScrollUp = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Refuses nested scrolling for a gesture in which the child could scroll up, so content
        // scrolling never turns into a refresh pull.
        return !canChildScrollUp && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public boolean canChildScrollUp() {
        // The superclass also consults this, so its own touch interception sees the sticky value.
        return canChildScrollUp || super.canChildScrollUp();
    }
}
