/*
 * Draws each item of a ScrollingCalendarView as one line of text that is full size and fully
 * opaque when its offset deltaX is minus half its own width, and shrinks and fades as it moves
 * away from that spot. The constructor caches the view paint's colour channels, the line height,
 * the text baseline, and the view's opacity and scale settings. drawItem turns an item's offset
 * into a factor from 0 to 1 through getScaleFactor, which also measures the neighbours that
 * subclasses return from getPrevItem and getNextItem. createItem measures the text to size each
 * item.
 */
package com.quarizo.weather.screen.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.quarizo.weather.view.ScrollingCalendarView;

public abstract class ScaleCalendarAdapter extends ScrollingCalendarView.Adapter<ScaleCalendarAdapter.ScaleItem> {
    private final TextPaint paint;
    private final int red;
    private final int blue;
    private final int green;
    private final int colorAlpha;
    private final int height;
    private final float top;
    private final float opacity;
    private final float scale;

    ScaleCalendarAdapter(ScrollingCalendarView calendarView) {
        paint = calendarView.getPaint();
        int color = paint.getColor();
        this.red = Color.red(color);
        this.green = Color.green(color);
        this.blue = Color.blue(color);
        this.colorAlpha = Color.alpha(color);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        this.height = (int) Math.ceil(metrics.bottom - metrics.top);
        // ascent is negative, so this places the baseline where the glyph box sits centred within
        // the line height.
        this.top = (this.height - metrics.ascent - metrics.descent) / 2f;
        this.opacity = calendarView.getOpacity();
        this.scale = calendarView.getScale();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void drawItem(Canvas canvas, ScaleItem item, boolean selected, int deltaX) {
        float scaleFactor = getScaleFactor(item, deltaX);
        // Factor 0 keeps full size and colour, and factor 1 applies the whole configured
        // reduction; for example, a view scale of 0.4 at factor 1 draws the text at 0.6 size.
        float scale = 1f - this.scale * scaleFactor;
        float opacity = 1f - this.opacity * scaleFactor;
        canvas.save();
        float itemWidth = item.getWidth();
        // Shifts by half the space freed by scaling, so the shrunken text stays centred in its
        // item box.
        canvas.translate(itemWidth * (1f - scale) / 2f, height * (1f - scale) / 2f);
        canvas.scale(scale, scale);
        // The shared paint's alpha is rebuilt from the cached base alpha on every call, so fading
        // never compounds from one item to the next.
        paint.setColor(Color.argb((int) (colorAlpha * opacity), red, green, blue));
        canvas.drawText(item.text, 0, top, paint);
        canvas.restore();
    }

    /**
     * Piecewise linear and continuous: 0 at deltaX = -width/2 and 0.5 at both 0 and -width. It
     * rises to 1 across half the previous item's width on the right, or half the next item's width
     * on the left, and is clamped to 1 beyond that. Example: width 40 and deltaX -10 give |-0.25 +
     * 0.5| = 0.25.
     */
    private float getScaleFactor(ScaleItem item, int deltaX) {
        float width = item.getWidth();
        if (deltaX >= -width && deltaX <= 0) {
            return Math.abs(deltaX / width + 0.5f);
        } else if (deltaX > 0) {
            width = getPrevItem(item).getWidth() / 2f;
            if (deltaX < width) {
                return deltaX / width / 2f + 0.5f;
            } else {
                return 1f;
            }
        } else {
            float bound = -width - getNextItem(item).getWidth() / 2f;
            if (deltaX > bound) {
                // width + bound equals minus half the next item's width, so this yields 0.5 at
                // deltaX = -width and 1 at deltaX = bound.
                return (deltaX - bound) / (width + bound) / 2f + 1f;
            } else {
                return 1f;
            }
        }
    }

    ScaleItem createItem(long ts, String text) {
        int w = (int) Math.ceil(paint.measureText(text));
        // Rounds up to an even width so that w / 2 is exact; for example, text measuring 37.2 px
        // gets width 38 and half 19.
        if (w % 2 != 0) {
            w++;
        }
        return new ScaleItem(ts, w, w / 2, text);
    }

    static class ScaleItem extends ScrollingCalendarView.Item {
        final String text;

        ScaleItem(long ts, int width, int dimension, String text) {
            super(ts, width, dimension);
            this.text = text;
        }
    }
}
