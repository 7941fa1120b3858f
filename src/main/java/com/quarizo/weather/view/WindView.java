/*
 * Shows wind in a text view in one of three ways: the speed beside the layout's drawable rotated
 * to the direction, a direction text plus the speed, or a calm message when no direction is set.
 * The first compound drawable from the layout is kept for rotation, and both setters rebuild the
 * text and drawables through fill.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.quarizo.weather.R;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.vm.WeatherUtils;

public class WindView extends TextViewDrawableSize {

    private String speed = "";
    private Float direction;
    /**
     * Holds only the first non-null compound drawable from the layout, or stays null if there is
     * none.
     */
    private Drawable[] drawables;

    public WindView(Context context, AttributeSet attrs) {
        super(context, attrs);

        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawables = new Drawable[]{drawable};
                break;
            }
        }
    }

    public void setSpeed(String speed) {
        this.speed = speed;
        fill();
    }

    public void setDirection(Float direction) {
        this.direction = direction;
        fill();
    }

    private void fill() {
        if (direction != null) {
            // The repository setting is checked on every fill to choose between the rotated icon
            // and a direction text.
            if (ServiceProvider.getRepository().isWindDirectionIcon()) {
                setCompoundDrawablesRelative(getRotateDrawable(direction), null, null, null);
                setText(speed);
            } else {
                clearDrawables();
                String direction = drawables != null ? WeatherUtils.getWindDirectionText(getContext(), this.direction) : "";
                String wind = speed != null ? speed : "";
                // Trimming drops the whitespace left at the edges when the direction or speed text
                // is empty.
                setText(getResources().getString(R.string.space, direction, wind).trim());
            }
        } else {
            clearDrawables();
            setText(R.string.wind_calm);
        }
    }

    private Drawable getRotateDrawable(final float angle) {
        // Wraps the original drawable so that each draw rotates the canvas by the angle about the
        // point at half getDrawableWidth and half getDrawableHeight; returns null when no drawable
        // was found.
        return drawables != null ? new LayerDrawable(drawables) {
            @Override
            public void draw(Canvas canvas) {
                canvas.save();
                canvas.rotate(angle, WindView.this.getDrawableWidth() / 2f, WindView.this.getDrawableHeight() / 2f);
                super.draw(canvas);
                canvas.restore();
            }
        } : null;
    }

    /**
     * The empty body means any call to it on this view leaves the drawables chosen by fill in
     * place.
     */
    @Override
    protected void restoreDrawables() {
    }
}
