/*
 * Paints a vertical colour band for a month: the per-hour temperatures are smoothed, each run of
 * equal smoothed values becomes one horizontal strip, and each strip is coloured by a
 * WeatherUtils.ScaleData built from the smoothed values. Strip positions come from calcY, which
 * gives each summary period an equal share of the height. setMonthSummary must fill the smoothed
 * array before onDraw uses it.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.DoubleStream;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.quarizo.weather.vm.MonthSummaryViewModel;
import com.quarizo.weather.vm.WeatherUtils;

public class MonthSummaryScaleView extends View {

    private final Paint paint;
    private MonthSummaryViewModel monthSummary;
    private WeatherUtils.ScaleData scaleData;
    private double[] temperatures;

    public MonthSummaryScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMonthSummary(MonthSummaryViewModel monthSummary) {
        this.monthSummary = monthSummary;

        if (monthSummary == null) {
            temperatures = null;
            scaleData = null;
        }
        else {
            byte[] temps = monthSummary.getTemperatures();
            temperatures = new double[temps.length];
            for (int i = 0; i < temps.length; i++) {
                // Each value becomes the mean of a window running from i - 18 up to but not
                // including i + 18, clipped at both ends. At i = 0 this averages 18 values, and in
                // the middle it averages 36.
                int rangeStart = Math.max(i - 18, 0);
                int rangeEnd = Math.min(i + 18, temps.length);
                temperatures[i] = IntStream.range(rangeStart, rangeEnd).mapToDouble(j -> temps[j]).sum() / (rangeEnd - rangeStart);
            }
            // The colour scale covers the range of the smoothed values, not the raw ones.
            scaleData = new WeatherUtils.ScaleData(DoubleStream.of(temperatures));
        }

        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (monthSummary == null) return;

        int w = getWidth();
        int h = getHeight();

        int prev = 0;
        for (int i = 1; i < temperatures.length; i++) {
            // Neighbouring hours with the same value are merged into one strip. The strip is drawn
            // when the value changes, and the last one is drawn after the loop.
            if (temperatures[i] == temperatures[prev]) continue;
            drawRect(canvas, prev, i, w, h);
            prev = i;
        }
        drawRect(canvas, prev, temperatures.length, w, h);
    }

    private void drawRect(Canvas canvas, int start, int end, int w, int h) {
        // Each strip takes the colour of its first hour and runs from that hour's position down to
        // the start of the next strip.
        paint.setColor(scaleData.getColor(temperatures[start]));
        canvas.drawRect(0, h * calcY(start), w, h * calcY(end), paint);
    }

    private float calcY(int hour) {
        // finds the summary containing the hour's day and interpolates the position inside it
        return Stream.ofNullable(monthSummary.getData())
                .findIndexed((j, summary) -> summary.endDate >= ((hour / 24) + 1))
                .map(s -> 1f / monthSummary.getData().size() * (s.getFirst() + (hour - (s.getSecond().startDate - 1) * 24) / 24f / (s.getSecond().endDate - s.getSecond().startDate + 1)))
                .orElse(1f);
    }
}
