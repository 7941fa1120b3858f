/*
 * Lets the pager's height follow its pages whenever the parent leaves the height open, instead of
 * filling the space it is offered.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager whose wrap_content height is that of its tallest page, so it can sit in a scroll view
 * (fragment_month, fragment_forecast).
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height is kept; AT_MOST and UNSPECIFIED, as inside a scroll view, are replaced
        // by the tallest child's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Unbounded height gives each child's natural height; with no children the result
                // stays 0.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Passed on as EXACTLY so the base pager takes this height instead of its own rule.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
