/*
 * Shows one of three precipitation drawables, picked by how the current amount compares with a
 * maximum, or no image when either value is zero. Each setter stores its value and re-picks the
 * drawable, so the two can be called in any order. In the layout editor both are set to 1, which
 * shows ic_precipitation.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quarizo.weather.R;

public class PrecipitationIconView extends AppCompatImageView {

    private float maxPrec;
    private float prec;

    public PrecipitationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            setPrec(1);
            setMaxPrec(1);
        }
    }

    public void setMaxPrec(float prec) {
        this.maxPrec = prec;
        selectDrawable();
    }

    public void setPrec(float prec) {
        this.prec = prec;
        selectDrawable();
    }

    private void selectDrawable() {
        // Checking zero first also keeps maxPrec as a divisor away from the thresholds below.
        if (maxPrec == 0 || prec == 0) {
            setImageDrawable(null);
            return;
        }
        // Thresholds are a sixth and a third of the maximum; with maxPrec 6, prec 0.5 picks the
        // first drawable, 1.5 the second and 2 or more the last.
        if (prec < maxPrec / 6) {
            setImageDrawable(getResources().getDrawable(R.drawable.ic_precipitation_1, getContext().getTheme()));
        } else if (prec < maxPrec / 3) {
            setImageDrawable(getResources().getDrawable(R.drawable.ic_precipitation_2, getContext().getTheme()));
        } else {
            setImageDrawable(getResources().getDrawable(R.drawable.ic_precipitation, getContext().getTheme()));
        }
    }
}
