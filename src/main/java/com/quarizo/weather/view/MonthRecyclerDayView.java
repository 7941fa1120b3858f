/*
 * Draws one day row of a monthly forecast straight onto the canvas: a date with its day label,
 * then, when a forecast model is set, a weather glyph, the temperatures and a line of pressure,
 * wind and humidity readings with unit names. The constructor resolves paints, font metrics,
 * dimensions, icons and strings once. setData stores the row values and requests a redraw,
 * onMeasure picks a height that fits the tallest column, and onDraw places each part by
 * translating the canvas from left to right. Unit names and the wind display style come from the
 * repository returned by ServiceProvider.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quarizo.weather.R;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.vm.ForecastDayViewModel;
import com.quarizo.weather.vm.WeatherUtils;

public class MonthRecyclerDayView extends View {

    private final Paint dataPaint;
    private final TextPaint smallLabelPaint;
    private final Paint labelPaint;

    /**
     * Each height is bottom minus top of that paint's font metrics; top is negative, so drawing at
     * -top puts a text's top edge at y 0.
     */
    private final float dataHeight;
    private final float dataFontTop;
    private final float smallLabelHeight;
    private final float smallLabelFontTop;
    private final float labelHeight;
    private final float labelFontTop;

    private final float marginStart;
    private final float iconMarginStart;
    private final float iconSize;
    private final float tempsMarginBottom;

    private final float dataMarginStart, dataMarginEnd;
    private final float smallIconSize;

    private final float windMarginStart, humidityMarginStart;

    /**
     * Rounded up so the weather glyph gets a whole-pixel size no smaller than iconSize.
     */
    private final int intIconSize;
    private final Drawable pressureIcon, windIcon, humidityIcon;
    private final String percent, windCalm, noData;

    private String date;
    private String day;
    private ForecastDayViewModel model;
    private boolean error;

    public MonthRecyclerDayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, dataPaint);
        smallLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Small_Label, smallLabelPaint);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Label, labelPaint);

        Paint.FontMetrics fm = new Paint.FontMetrics();
        dataPaint.getFontMetrics(fm);
        dataHeight = fm.bottom - fm.top;
        dataFontTop = fm.top;
        smallLabelPaint.getFontMetrics(fm);
        smallLabelHeight = fm.bottom - fm.top;
        smallLabelFontTop = fm.top;
        labelPaint.getFontMetrics(fm);
        labelHeight = fm.bottom - fm.top;
        labelFontTop = fm.top;
        marginStart = context.getResources().getDimension(R.dimen.month_recycler_day_margin);
        iconMarginStart = context.getResources().getDimension(R.dimen.month_recycler_day_icon_margin_start);
        iconSize = context.getResources().getDimension(R.dimen.month_recycler_day_icon_size);
        tempsMarginBottom =  context.getResources().getDimension(R.dimen.month_recycler_day_temps_margin_bottom);
        dataMarginStart =  context.getResources().getDimension(R.dimen.month_recycler_day_data_margin_start);
        dataMarginEnd =  context.getResources().getDimension(R.dimen.month_recycler_day_data_margin_end);
        smallIconSize =  context.getResources().getDimension(R.dimen.small_icon_size);
        windMarginStart =  context.getResources().getDimension(R.dimen.month_recycler_day_wind_margin_start);
        humidityMarginStart =  context.getResources().getDimension(R.dimen.month_recycler_day_humidity_margin_start);
        intIconSize = (int) Math.ceil(iconSize);
        // The three small icons share one square at the origin, so each is drawn wherever the
        // canvas is currently translated.
        Rect bounds = new Rect(0, 0, (int) Math.ceil(smallIconSize), (int) Math.ceil(smallIconSize));
        pressureIcon = context.getResources().getDrawable(R.drawable.ic_pressure, context.getTheme());
        pressureIcon.setBounds(bounds);
        windIcon = context.getResources().getDrawable(R.drawable.ic_wind_dir, context.getTheme());
        windIcon.setBounds(bounds);
        humidityIcon = context.getResources().getDrawable(R.drawable.ic_humidity, context.getTheme());
        humidityIcon.setBounds(bounds);
        percent = getResources().getString(R.string.percent);
        windCalm = getResources().getString(R.string.wind_calm);
        noData = getResources().getString(R.string.no_data);
    }

    /**
     * A null date makes onDraw draw nothing; a null model with error true shows the no-data label
     * instead of readings.
     */
    public void setData(String date, String day, ForecastDayViewModel model, boolean error) {
        this.date = date;
        this.day = day;
        this.model = model;
        this.error = error;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // In EXACTLY mode the parent's height is kept; otherwise the height is the largest of date
        // plus day label, the glyph, and temperatures plus gap plus the taller small item.
        // Example: data 20, small label 14, icon 40, gap 4, small icon 16 gives max(34, 40, 40) =
        // 40.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = (int) Math.ceil(Math.max(dataHeight + smallLabelHeight,
                    Math.max(iconSize,
                            dataHeight + tempsMarginBottom + Math.max(smallIconSize, smallLabelHeight))));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (date == null) {
            return;
        }
        // The day label sits right below the date, both at x 0.
        canvas.drawText(date, 0, -dataFontTop, dataPaint);
        canvas.drawText(day, 0, dataHeight - smallLabelFontTop, smallLabelPaint);
        if (model != null) {
            IRepository repository = ServiceProvider.getRepository();
            // Saved here and restored after humidity so the translations below stay inside this
            // branch.
            canvas.save();
            canvas.translate(iconMarginStart, 0);
            WeatherIconsFont.write(model.getWeather(), canvas, intIconSize);
            canvas.translate(iconSize + marginStart, 0);
            canvas.drawText(model.getTemps(), 0, -dataFontTop, dataPaint);
            // Moves down to the readings line, keeping the x offset past the glyph.
            canvas.translate(0, dataHeight + tempsMarginBottom);
            pressureIcon.draw(canvas);
            // Baseline that centers a small label in the small icon height: icon 16, label height
            // 14 and top -12 give 1 + 12 = 13.
            float tempsY = (smallIconSize - smallLabelHeight) / 2 - smallLabelFontTop;
            canvas.drawText(model.getPres(), smallIconSize + dataMarginStart, tempsY, smallLabelPaint);
            // The unit starts after the pressure value plus two margins and is cut to end
            // dataMarginEnd before the wind column, which begins at windMarginStart from here.
            drawEllipsized(canvas, tempsY,
                    smallIconSize + 2 * dataMarginStart + smallLabelPaint.measureText(model.getPres()),
                    windMarginStart - dataMarginEnd, repository.getPressureUnit().getNameId());
            canvas.translate(windMarginStart, 0);
            // A null direction counts as calm, so only the calm text is drawn, without speed or
            // unit.
            if (model.getWind().getSecond() == null) {
                canvas.drawText(windCalm, 0, tempsY, smallLabelPaint);
            } else {
                float windDataWidth;
                if (repository.isWindDirectionIcon()) {
                    windDataWidth = smallIconSize;
                    canvas.save();
                    // Rotates the arrow by the direction value around the icon center; save and
                    // restore keep that rotation off the speed text.
                    canvas.rotate(model.getWind().getSecond(), smallIconSize / 2, smallIconSize / 2);
                    windIcon.draw(canvas);
                    canvas.restore();
                } else {
                    String windDir = WeatherUtils.getWindDirectionText(getContext(), model.getWind().getSecond());
                    windDataWidth = smallLabelPaint.measureText(windDir);
                    canvas.drawText(windDir, 0, tempsY, smallLabelPaint);
                }
                canvas.drawText(model.getWind().getFirst(), windDataWidth + dataMarginStart, tempsY, smallLabelPaint);
                drawEllipsized(canvas, tempsY,
                        windDataWidth + 2 * dataMarginStart + smallLabelPaint.measureText(model.getWind().getFirst()),
                        humidityMarginStart - dataMarginEnd, repository.getWindSpeedUnit().getNameId());
            }
            // Translations add up, so humidity sits windMarginStart + humidityMarginStart to the
            // right of the pressure icon.
            canvas.translate(humidityMarginStart, 0);
            humidityIcon.draw(canvas);
            canvas.drawText(model.getHumidity(), smallIconSize + dataMarginStart, tempsY, smallLabelPaint);
            canvas.drawText(percent, smallIconSize + 2 * dataMarginStart + smallLabelPaint.measureText(model.getHumidity()), tempsY, smallLabelPaint);
            canvas.restore();
        } else if (error) {
            // With no model but an error, the no-data label starts where the glyph would and is
            // centered vertically in the icon height.
            canvas.drawText(noData, iconMarginStart, (iconSize - labelHeight) / 2 - labelFontTop, labelPaint);
        }
    }

    /**
     * label is a string resource id; its text is cut with a trailing ellipsis to fit end minus
     * start pixels and drawn at start.
     */
    private void drawEllipsized(Canvas canvas, float tempsY, float start, float end, int label) {
        CharSequence str = TextUtils.ellipsize(getResources().getString(label),
            smallLabelPaint, end - start, TextUtils.TruncateAt.END);
        canvas.drawText(str.toString(), start, tempsY, smallLabelPaint);
    }
}
