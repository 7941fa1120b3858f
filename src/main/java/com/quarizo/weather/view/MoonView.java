/*
 * Draws a filled moon shape from SunMoonViewModel.MoonData, using the fill colour given in the
 * layout attributes. Setting new data only stores it and asks for a redraw. On the next draw,
 * onDraw builds the path through the base class with half the view width as the size, then clears
 * the data so later draws reuse the same moonPath.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quarizo.weather.R;
import com.quarizo.weather.vm.SunMoonViewModel;

public class MoonView extends AbstractMoonView {

    private SunMoonViewModel.MoonData moonData;
    private final Paint paint = new Paint();

    public MoonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MoonView, 0, 0);
        try {
            // The colour is read from the first attribute in the MoonView styleable; if it is not
            // set, it defaults to 0.
            paint.setColor(a.getColor(0, 0));
        } finally {
            a.recycle();
        }

        if (isInEditMode()) {
            setMoonData(new SunMoonViewModel.MoonData(0.7, 0.7));
        }
    }

    public void setMoonData(SunMoonViewModel.MoonData moonData) {
        this.moonData = moonData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (moonData != null) {
            calculateMoonPath((float) getWidth() / 2, moonData.getIllumination(), moonData.getAngle(), false);
            // Clearing the data means the path is built once for each setMoonData call, not on
            // every frame.
            moonData = null;
        }

        // Nothing is drawn until a path exists.
        if (moonPath == null) {
            return;
        }

        canvas.drawPath(moonPath, paint);
    }
}
