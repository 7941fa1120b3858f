/*
 * Draws a multi-day forecast as side-by-side columns. Each column shows the week day, the date, a
 * weather icon, an optional precipitation icon and amount, and the day's maximum and minimum
 * temperature as points joined to the previous column by lines. The constructor fixes the vertical
 * layout from font metrics and dimension resources. setForecastDays stores the days and their
 * overall temperature range, onMeasure sets the width from the day count, and onDraw reads all of
 * this. onTouchEvent records the column under a press and sets the background drawable's bounds to
 * that column.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarizo.weather.R;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.vm.ForecastDayViewModel;
import com.quarizo.weather.vm.ForecastDaysViewModel;

public class ForecastChartView extends View {

    /**
     * Width of one day column; the first column starts dayMargin from the left edge.
     */
    private final float dayWidth;
    private final float dayMargin;
    private final TextPaint tempPaint;
    private final float tempHeight;
    /**
     * Negative font top; subtracting it from a y gives the baseline whose text top lands on that
     * y.
     */
    private final float tempFontTop;
    private final float tempMargin;
    private final Paint separatorPaint;
    private final Paint maxPaint;
    private final Paint minPaint;
    private final float pointSize;
    private final TextPaint weekDayPaint;
    private final TextPaint weekDayEndPaint;
    private final float weekDayY;
    private final TextPaint datePaint;
    private final TextPaint dateWeekEndPaint;
    private final float dateY;
    private final Rect bounds = new Rect();
    private final int iconSize;
    private final float precipitationIconSize;
    private final float precipitationMargin;
    private final float precipitationIconMargin;
    private final TextPaint precPaint;
    private final float precHeight;
    private final float precFontTop;
    private final TextPaint precUnitPaint;
    private final float iconTop;
    /**
     * Y of the highest temperature point, placed below the icon with room left for the label drawn
     * above the point.
     */
    private final float chartTop;
    /**
     * Icons for low, middle and high precipitation relative to the period's maximum, chosen in
     * onDraw.
     */
    private final Drawable prec1Drawable;
    private final Drawable prev2Drawable;
    private final Drawable prec3Drawable;
    private ForecastDaysViewModel days;
    /**
     * Overall temperature range of all days, set in setForecastDays and used in onDraw to scale
     * the points.
     */
    private int minTemp;
    private int maxTemp;
    /**
     * Column index from the last press; it keeps the raw value even outside 0 to size - 1.
     */
    private int selectedDay;

    public ForecastChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A single metrics object is reused for every paint, so each height is read right after
        // its getFontMetrics call.
        Paint.FontMetrics metrics = new Paint.FontMetrics();

        separatorPaint = new Paint();
        separatorPaint.setAntiAlias(true);
        separatorPaint.setDither(true);
        separatorPaint.setStyle(Paint.Style.STROKE);
        separatorPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.separator));
        separatorPaint.setColor(ViewUtils.resolveColor(context, R.attr.colorAppSeparator));

        dayWidth = getContext().getResources().getDimension(R.dimen.forecast_day_width);
        dayMargin = getContext().getResources().getDimension(R.dimen.forecast_day_margin);

        tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Data, tempPaint);
        tempPaint.getFontMetrics(metrics);
        tempHeight = metrics.bottom - metrics.top;
        tempFontTop = metrics.top;
        tempMargin = getContext().getResources().getDimension(R.dimen.forecast_chart_temp_margin);

        maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        maxPaint.setColor(ViewUtils.resolveColor(context, R.attr.colorSecondary));
        maxPaint.setStrokeWidth(getResources().getDisplayMetrics().density); //1dp
        minPaint = new Paint(maxPaint);
        minPaint.setColor(ViewUtils.resolveColor(context, R.attr.colorPrimary));
        pointSize = getContext().getResources().getDimension(R.dimen.forecast_chart_point);

        int weekEndDayColor = ViewUtils.resolveColor(context, R.attr.colorAppWeekEnd);
        weekDayPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Days, weekDayPaint);
        weekDayEndPaint = new TextPaint(weekDayPaint);
        weekDayEndPaint.setColor(weekEndDayColor);
        weekDayPaint.getFontMetrics(metrics);
        float weekDayHeight = metrics.bottom - metrics.top;
        // Baseline that puts the week-day text top at y 0.
        weekDayY = -metrics.top;
        float weekDayMargin = getContext().getResources().getDimension(R.dimen.forecast_chart_weekday_margin);

        datePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Dates, datePaint);
        dateWeekEndPaint = new TextPaint(datePaint);
        dateWeekEndPaint.setColor(weekEndDayColor);
        datePaint.getFontMetrics(metrics);
        float dateHeight = metrics.bottom - metrics.top;
        // Rows stack downward as week day, margin, date, icon margin and icon.
        float dateTop = weekDayHeight + weekDayMargin;
        dateY = dateTop - metrics.top;

        iconSize = (int) getContext().getResources().getDimension(R.dimen.forecast_chart_icon_size);
        float iconMarginTop = getContext().getResources().getDimension(R.dimen.forecast_chart_icon_margin_top);
        float iconMarginBottom = getContext().getResources().getDimension(R.dimen.forecast_chart_icon_margin_bottom);

        precipitationIconSize = getContext().getResources().getDimension(R.dimen.forecast_chart_precipitation_icon_size);
        precipitationMargin = getContext().getResources().getDimension(R.dimen.forecast_chart_precipitation_margin);
        precipitationIconMargin = getContext().getResources().getDimension(R.dimen.forecast_chart_precipitation_icon_margin);
        precPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Small, precPaint);
        precPaint.getFontMetrics(metrics);
        precHeight = metrics.bottom - metrics.top;
        precFontTop = metrics.top;

        precUnitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Small_Label, precUnitPaint);

        iconTop = dateTop + dateHeight + iconMarginTop;
        // Leaves room under the icon for a temperature label and its margin, because the maximum
        // label is drawn above its point.
        chartTop = iconTop + iconSize + iconMarginBottom + tempHeight + tempMargin;

        prec1Drawable = getResources().getDrawable(R.drawable.ic_precipitation_1, getContext().getTheme());
        prev2Drawable = getResources().getDrawable(R.drawable.ic_precipitation_2, getContext().getTheme());
        prec3Drawable = getResources().getDrawable(R.drawable.ic_precipitation, getContext().getTheme());
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setForecastDays(ForecastDaysViewModel days) {
        this.days = days;
        // Width depends on the day count. With an empty list the bounds keep their sentinel
        // values, but onDraw then draws no columns. As many days keep the width, so the chart is
        // also redrawn.
        requestLayout();
        invalidate();
        // With null days the old range stays, and onDraw returns early.
        if (days != null) {
            int localMaxTemp = Integer.MIN_VALUE;
            int localMinTemp = Integer.MAX_VALUE;
            for (ForecastDayViewModel day : days.getForecastDays()) {
                localMaxTemp = Math.max(localMaxTemp, day.getMaxTemp());
                localMinTemp = Math.min(localMinTemp, day.getMinTemp());
            }
            if (localMaxTemp == localMinTemp) { //avoid division by zero when scaling the chart
                // For example, if every day is at 15 the range becomes 14 to 16, and all points
                // land halfway between tempTop and chartTop.
                localMaxTemp++;
                localMinTemp--;
            }
            maxTemp = localMaxTemp;
            minTemp = localMinTemp;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored and the width fits the columns: dayMargin 8, dayWidth 60 and 7
        // days give 16 + 420 = 436. With no days the current width is kept, and the height takes
        // the spec size.
        int width = getWidth();
        if (days != null) {
            width = (int) Math.ceil(dayMargin * 2f + dayWidth * days.getForecastDays().size());
        }
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (days != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Column under the finger; x inside the left margin floors to -1 and x past
                    // the last column gives size or more, and neither case moves the background.
                    selectedDay = (int) Math.floor((event.getX() - dayMargin) / dayWidth);
                    if (selectedDay >= 0 && selectedDay < days.getForecastDays().size()) {
                        float start = dayMargin + selectedDay * dayWidth;
                        // Bounding the background drawable to the pressed column limits it to that
                        // column.
                        getBackground().setBounds((int) start, 0, (int) (start + dayWidth), getHeight());
                    }
                    break;
            }
        }
        // Passing the event to View keeps its click and pressed-state handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (days == null) {
            return;
        }
        // Lowest temperature point, with room for the minimum label and its margin at the bottom
        // of the view.
        float tempTop = getHeight() - tempHeight - tempMargin;
        // The precipitation icon sits above its text line and margin, and precTop is the baseline
        // that puts that text's bottom at the view's bottom.
        float precIconTop = getHeight() - precHeight - precipitationMargin - precipitationIconSize;
        float precTop = getHeight() - precHeight - precFontTop;
        // When any day has precipitation, the temperature area moves up by the whole precipitation
        // band so the minimum labels stay clear of it.
        if (days.getMaxPrec() > 1e-05F) {
            tempTop -= precHeight + precipitationMargin + precipitationIconSize + precipitationIconMargin;
        }
        float prevMaxTempY = 0f;
        float prevMinTempY = 0f;
        float prevCenterOffset = 0f;
        // Column i spans dayMargin + i * dayWidth plus one dayWidth; the previous column's centre
        // and point heights carry over between iterations for the connecting lines.
        for (int i = 0; i != days.getForecastDays().size(); i++) {
            float start = dayMargin + i * dayWidth;
            float end = start + dayWidth;

            // Separators sit on the left edge of every column except the first.
            if (i != 0) {
                canvas.drawLine(start, 0, start, getHeight(), separatorPaint);
            }
            ForecastDayViewModel day = days.getForecastDays().get(i);
            canvas.save();

            float centerOffset = (end + start) / 2f;
            // Text is centred by taking the right edge of its measured bounds as its width.
            weekDayPaint.getTextBounds(day.getWeekDay(), 0, day.getWeekDay().length(), bounds);
            canvas.drawText(day.getWeekDay(), centerOffset - bounds.right / 2f, weekDayY, day.isWeekEnd() ? weekDayEndPaint : weekDayPaint);
            datePaint.getTextBounds(day.getDate(), 0, day.getDate().length(), bounds);
            canvas.drawText(day.getDate(), centerOffset - bounds.right / 2f, dateY, day.isWeekEnd() ? dateWeekEndPaint : datePaint);
            float iconLeft = centerOffset - iconSize / 2f;
            // The translation puts the origin at the icon's top-left for the font write call;
            // restore returns to view coordinates before the precipitation and temperature
            // drawing.
            canvas.translate(iconLeft, iconTop);
            WeatherIconsFont.write(getContext(), day.getWeather(), canvas, iconSize);
            canvas.restore();

            if (day.getPrec() > 1e-05F) {
                Drawable icon;
                // The icon is picked by thirds of the period's maximum: with maximum 9, amounts 2,
                // 5 and 6 get prec1Drawable, prev2Drawable and prec3Drawable.
                if (day.getPrec() < days.getMaxPrec() / 3f) {
                    icon = prec1Drawable;
                } else if (day.getPrec() < days.getMaxPrec() / 3f * 2f) {
                    icon = prev2Drawable;
                } else {
                    icon = prec3Drawable;
                }
                float precIconLeft = centerOffset - precipitationIconSize / 2f;
                icon.setBounds((int) precIconLeft, (int) precIconTop, (int) (precIconLeft + precipitationIconSize), (int) (precipitationIconSize + precIconTop));
                icon.draw(canvas);

                // The unit name comes from the repository's current precipitation unit with a
                // leading space; amount and unit are centred together, with the unit starting at
                // the amount's right edge.
                String unit = " " + getResources().getString(ServiceProvider.getRepository().getPrecipitationUnit().getNameId());
                precUnitPaint.getTextBounds(unit, 0, unit.length(), bounds);
                int unitSize = bounds.right;
                precPaint.getTextBounds(day.getPrecStr(), 0, day.getPrecStr().length(), bounds);
                float startOffset = centerOffset - (unitSize + bounds.right) / 2f;
                canvas.drawText(day.getPrecStr(), startOffset, precTop, precPaint);
                canvas.drawText(unit, startOffset + bounds.right, precTop, precUnitPaint);
            }

            // map temperatures linearly between tempTop (minimum) and chartTop (maximum)
            float maxTempY = (chartTop - tempTop) * (day.getMaxTemp() - minTemp) / (maxTemp - minTemp) + tempTop;
            // For example, with range 10 to 20, chartTop 100 and tempTop 300, a temperature of 15
            // maps to -200 * 5 / 10 + 300 = 200, midway.
            float minTempY = (chartTop - tempTop) * (day.getMinTemp() - minTemp) / (maxTemp - minTemp) + tempTop;

            canvas.drawCircle(centerOffset, maxTempY, pointSize / 2f, maxPaint);
            canvas.drawCircle(centerOffset, minTempY, pointSize / 2f, minPaint);
            // Lines join this column's points to the previous column's, so the first column gets
            // points only.
            if (i > 0) {
                canvas.drawLine(prevCenterOffset, prevMaxTempY, centerOffset, maxTempY, maxPaint);
                canvas.drawLine(prevCenterOffset, prevMinTempY, centerOffset, minTempY, minPaint);
            }
            tempPaint.getTextBounds(day.getMaxTempStr(), 0, day.getMaxTempStr().length(), bounds);
            // The maximum label sits tempMargin above its point and the minimum label tempMargin
            // below its point; subtracting tempFontTop turns each label's top into a baseline.
            canvas.drawText(day.getMaxTempStr(), centerOffset - bounds.right / 2f, maxTempY - tempMargin - tempHeight - tempFontTop, tempPaint);
            tempPaint.getTextBounds(day.getMinTempStr(), 0, day.getMinTempStr().length(), bounds);
            canvas.drawText(day.getMinTempStr(), centerOffset - bounds.right / 2f, minTempY + tempMargin - tempFontTop, tempPaint);

            prevCenterOffset = centerOffset;
            prevMaxTempY = maxTempY;
            prevMinTempY = minTempY;
        }
    }
}
