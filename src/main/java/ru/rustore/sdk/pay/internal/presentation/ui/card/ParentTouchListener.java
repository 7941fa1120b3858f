/*
 * Asks the touched view's parent not to intercept the gesture on down and move events, and lifts
 * that request on up. It returns false on every path, so the event is never consumed here and the
 * view's own touch handling still runs.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchListener implements View.OnTouchListener {

    /**
     * Selects the branch in onTouch; case 0 and the default branch apply the same action rules.
     */
    public final int variant;

    public ParentTouchListener(int variant) {
        this.variant = variant;
    }

    // Keeps the parent from intercepting touches while a gesture is in progress
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.variant) {
            case 0:
                // Raw action codes as defined by MotionEvent: 0 is ACTION_DOWN, 1 is ACTION_UP and
                // 2 is ACTION_MOVE. Any other code, such as cancel (3) or a pointer action, breaks
                // out to the final return and leaves the parent's state as it was.
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            break;
                        }
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                    // On ACTION_UP the parent may intercept again, so later gestures reach it
                    // normally.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                // ACTION_DOWN claims the gesture from its first event, before the parent could
                // decide to intercept it.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            default:
                int action2 = event.getAction();
                if (action2 != 0) {
                    if (action2 != 1) {
                        if (action2 != 2) {
                            break;
                        }
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
        }
        return false;
    }
}
