/*
 * Draws one string centred in its bounds with a paint styled from the context's theme. Its
 * intrinsic size is the measured text width by the font's line height, so the size a layout asks
 * for follows setText. Alpha and colour filter go straight to the paint and redraw.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * A drawable that draws one line of text, centred, in the text style of the context's theme (a
 * menu icon showing the temperature).
 */
public class TextDrawable extends Drawable {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextDrawable(Context context) {
        ViewUtils.fillTextPaintStyles(context, null, paint);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null becomes empty, so draw and measureText never receive null.
        this.text = text != null ? text : "";
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline below
        // the centre: with ascent -30 and descent 8 the baseline sits 11 px under the centre,
        // which centres the glyph box vertically.
        canvas.drawText(text, bounds.exactCenterX(),
                bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up so a fractional width does not clip the last pixel of the text.
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the glyphs are painted and the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
