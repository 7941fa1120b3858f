/*
 * Gives the view a vertical gradient in the window background color that goes from opaque at the
 * bottom to fully transparent at the top.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ScrimView extends View {

    public ScrimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int windowBackground = ViewUtils.resolveColor(context, android.R.attr.windowBackground);
        final int transparent = Color.argb(0, Color.red(windowBackground),
                Color.green(windowBackground), Color.blue(windowBackground));
        // Alpha 119 of 255 makes the middle color about 47 percent opaque.
        final int half = Color.argb(119, Color.red(windowBackground),
                Color.green(windowBackground), Color.blue(windowBackground));

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                windowBackground,
                half,
                transparent});
        gradient.setCornerRadius(0);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Moves the half-opaque middle color away from the default midpoint of the gradient.
        gradient.setGradientCenter(0, 0.7f);
        setBackground(gradient);
    }
}
