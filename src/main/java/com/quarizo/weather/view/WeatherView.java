/*
 * Draws a temperature string followed by a weather icon in one custom view. The constructor reads
 * the text size, color, shadow and padding attributes into a single paint. onMeasure derives a
 * scale factor from the available height, fills the text bounds and stores the measured size.
 * onDraw reuses those bounds and that size to scale the text, then hands the area after it to
 * WeatherIconsFont for the icon. With no text size attribute the text is scaled to fit; otherwise
 * it is drawn at its fixed size, and setters request a new layout or a redraw as each change
 * needs.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quarizo.weather.R;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.vm.WeatherViewModel;

public class WeatherView extends View {

    /**
     * Base size in sp, used when the layout gives no text size.
     */
    private final static int DEFAULT_SCALE_TEXT_SIZE = 56;
    private final static float TEMP_FOR_EDITING_MODE = 25f;

    /**
     * Ink bounds of the current temperature text: onMeasure fills them and onDraw reads them to
     * center the glyphs, so a draw is only accurate after a measure of the same text.
     */
    private final Rect bounds;
    private final Paint paint;
    /**
     * Font metrics for the paint's current text size; bottom minus top is the unscaled line height
     * that both scale factors use, so they must be refreshed whenever the text size changes, as
     * setMaxTextSize does.
     */
    private Paint.FontMetrics metrics;

    private WeatherViewModel weather;

    /**
     * Size stored by the last onMeasure; onDraw uses it unless animation is set, in which case it
     * uses the canvas size.
     */
    private int width;
    private int height;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private float iconPadding;
    private float maxTextSize;
    private ColorStateList textColors;
    /**
     * When false, both scale factors are 1 and the text is drawn at the paint's size.
     */
    private boolean scale;
    private boolean animation;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.WeatherView,
                0, 0
        );

        try {
            maxTextSize = a.getDimensionPixelSize(R.styleable.WeatherView_maxTextSize, 0);
            iconPadding = a.getDimension(R.styleable.WeatherView_iconPadding, 0);
            // A text size of 0 means the attribute was absent, which switches on scaling with a 56
            // sp base; any explicit size fixes the scale factors at 1.
            float textSize = a.getDimensionPixelSize(R.styleable.WeatherView_android_textSize, 0);
            if (textSize == 0) {
                scale = true;
                textSize = getDefaultTextSize();
            } else {
                scale = false;
            }
            textColors = a.getColorStateList(R.styleable.WeatherView_android_textColor);
            if (textColors == null) {
                textColors = ColorStateList.valueOf(Color.BLACK);
            }
            shadowDx = a.getDimension(R.styleable.WeatherView_android_shadowDx, 0);
            shadowDy = a.getDimension(R.styleable.WeatherView_android_shadowDy, 0);
            shadowRadius = a.getFloat(R.styleable.WeatherView_android_shadowRadius, 0);
            shadowColor = a.getColor(R.styleable.WeatherView_android_shadowColor, 0);

            paint = new TextPaint();
            // When maxTextSize is set it becomes the paint's size, so in scaling mode factors
            // above 1 are capped and the text never grows past it.
            paint.setTextSize(maxTextSize != 0 ? maxTextSize : textSize);
            paint.setAntiAlias(true);
            paint.setDither(true);
            // The shadow layer is installed only when a nonzero shadow color was given.
            if (shadowColor != 0) {
                paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
            // Taken after the text size is set, since the metrics depend on it.
            metrics = paint.getFontMetrics();

            bounds = new Rect();

            // Gives the layout editor a sample temperature to preview, because no view model is
            // set there.
            if (isInEditMode()) {
                weather = new WeatherViewModel(TEMP_FOR_EDITING_MODE, Cloudiness.CLEAR, WeatherEvent.NO, false);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (weather != null) {
            int width = animation ? canvas.getWidth() : this.width;
            int height = animation ? canvas.getHeight() : this.height;
            float textWidth = paint.measureText(weather.getTemp());
            // Taking the smaller of the width and height factors keeps the text plus icon within
            // the width and the text within the height; both factors are 1 when scale is off.
            float koeff = Math.min(getKoefFromWidth(width, height, textWidth), getKoefFromHeight(height));
            // Scaled line height, which is also the icon size; a 50 px line at factor 1.5 gives
            // 75.
            int drawableHeight = (int) Math.ceil((metrics.bottom - metrics.top) * koeff);
            // Centers the scaled block vertically: with height 100 and drawableHeight 75 it starts
            // at 12.
            int drawableTop = (height - drawableHeight) / 2;

            canvas.save();
            // Shifts by half the gap between the advance width and the ink width, and drawing at
            // minus bounds.left puts the ink's left edge at zero, so the glyphs sit centered
            // within their advance.
            canvas.translate((textWidth - bounds.width()) * koeff / 2, drawableTop);
            canvas.scale(koeff, koeff);
            // The color is chosen for the current drawable state on each draw, so a state change
            // shows after the next invalidate.
            paint.setColor(textColors.getColorForState(getDrawableState(), 0));
            // A baseline at minus metrics.top puts the font's top at the translated origin.
            canvas.drawText(weather.getTemp(), -bounds.left, -metrics.top, paint);
            canvas.restore();

            canvas.save();
            // The icon starts after the scaled advance width plus iconPadding, which is not
            // scaled.
            canvas.translate((textWidth * koeff) + iconPadding, drawableTop);
            WeatherIconsFont.write(getContext(), weather, canvas, drawableHeight);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This mode is read from the height spec, and it decides below whether the height shrinks
        // to the scaled text height.
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = 0;

        if (weather != null) {
            String text = weather.getTemp();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Only the height factor is used here, because the width is the value being computed.
            float koeff = getKoefFromHeight(heightSize);

            int drawableHeight = (int) Math.ceil((metrics.bottom - metrics.top) * koeff);

            // The width is the scaled text advance plus the padding plus drawableHeight, which
            // reserves a square for the icon; an advance of 90 at factor 2, padding 10 and a 50 px
            // line give 180 + 10 + 100 = 290.
            widthSize = (int) Math.ceil((paint.measureText(text) * koeff) + iconPadding) + drawableHeight;

            // With AT_MOST or UNSPECIFIED the height becomes the scaled text height; with EXACTLY
            // it keeps the given size.
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
                heightSize = drawableHeight;
            }
        }

        // With no weather set, the width is 0 and the height is the spec's size.
        this.width = widthSize;
        this.height = heightSize;

        setMeasuredDimension(widthSize, heightSize);
    }

    private float getKoefFromWidth(int w, int h, float textWidth) {
        if (!scale) {
            return 1f;
        }
        // Subtracts h, the icon's square width, and the padding to leave the room for text; w 300,
        // h 100, padding 20 and textWidth 90 give 180 / 90 = 2.
        float koeff = (w - h - iconPadding) / textWidth;
        // With maxTextSize set, a factor above 1 falls back to 1, so the text only ever shrinks
        // from the maximum size.
        return maxTextSize == 0 || !(koeff > 1) ? koeff : 1f;
    }

    private float getKoefFromHeight(int h) {
        if (!scale) {
            return 1f;
        }
        // h 100 over a 50 px line height gives 2, which the next line caps to 1 when maxTextSize
        // is set.
        float koeff = h / (metrics.bottom - metrics.top);
        return maxTextSize == 0 || !(koeff > 1) ? koeff : 1f;
    }

    private float getDefaultTextSize() {
        // Converts 56 sp to pixels with the display's scaled density, so the base size follows the
        // user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_SCALE_TEXT_SIZE, getResources().getDisplayMetrics());
    }

    /**
     * Layout is requested because the measured width depends on the text; a text of the same
     * width keeps the size, so the view is also redrawn.
     */
    public void setWeather(WeatherViewModel weather) {
        this.weather = weather;
        requestLayout();
        invalidate();
    }

    public boolean isScale() {
        return scale;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public ColorStateList getTextColors() {
        return textColors;
    }

    public int getTextColor() {
        return textColors.getColorForState(getDrawableState(), 0);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getIconPadding() {
        return iconPadding;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public void setScale(boolean scale) {
        this.scale = scale;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        // A zero leaves the paint size and metrics as they are, but the factor methods then stop
        // capping at 1.
        if (maxTextSize != 0) {
            paint.setTextSize(maxTextSize);
            metrics = paint.getFontMetrics();
        }
        // Both the measured width and the drawing depend on the text size.
        requestLayout();
        invalidate();
    }

    public void setTextColors(ColorStateList textColors) {
        this.textColors = textColors;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColors = ColorStateList.valueOf(color);
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidateShadow();
    }

    public void setIconPadding(float iconPadding) {
        this.iconPadding = iconPadding;
        requestLayout();
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        invalidateShadow();
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        invalidateShadow();
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        invalidateShadow();
    }

    /**
     * Reapplies all four shadow values together, since the paint takes them in a single call.
     */
    private void invalidateShadow() {
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }
}
