/*
 * Keeps sibling views in a CoordinatorLayout clear of the bottom navigation bar. Each time the
 * parent asks whether the bar depends on a sibling, layoutDependsOn changes that sibling's layout
 * params and then answers false. The swipe view gets a bottom margin equal to the bar's height.
 * The progress view is anchored to the bar while the bar is visible and placed at the bottom
 * otherwise. A snackbar is lifted above a visible bar.
 */
package com.quarizo.weather.screen.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.quarizo.weather.R;
import com.quarizo.weather.view.ViewUtils;

public final class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        if (dependency.getId() == R.id.swipe) {
            int height = child.getHeight();
            // A height of zero means the bar has not been measured yet, so the margin is left
            // alone. The inequality check avoids setting params, and so requesting layout, when
            // nothing has changed.
            if (height != 0 && layoutParams.bottomMargin != height) {
                layoutParams.bottomMargin = height;
                dependency.setLayoutParams(layoutParams);
            }
        }
        if (dependency.getId() == R.id.progress) {
            int anchorId = ViewUtils.isVisible(child) ? child.getId() : View.NO_ID;
            int gravity = ViewUtils.isVisible(child) ? Gravity.NO_GRAVITY : Gravity.BOTTOM;
            if (layoutParams.getAnchorId() != anchorId || layoutParams.gravity != gravity) {
                layoutParams.setAnchorId(anchorId);
                layoutParams.gravity = gravity;
                dependency.setLayoutParams(layoutParams);
            }
        }
        if (ViewUtils.isVisible(child)
                && dependency instanceof Snackbar.SnackbarLayout) {
            // The bar's height is added only when the anchor first changes, so repeated calls for
            // the same snackbar do not keep growing its margin.
            if (layoutParams.getAnchorId() != child.getId()) {
                layoutParams.setAnchorId(child.getId());
                layoutParams.anchorGravity = Gravity.TOP;
                layoutParams.gravity = Gravity.TOP;
                layoutParams.bottomMargin += child.getHeight();
                dependency.setLayoutParams(layoutParams);
            }
        }
        return false;
    }
}
