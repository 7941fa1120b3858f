/*
 * Builds and draws the day cells of a horizontally scrolling calendar. createItem turns a DateTime
 * into a DayItem that holds the week-day name, the day-of-month number and, on the first of a
 * month, a month and year label, with every x position worked out in advance, so drawItem only
 * paints the stored strings. getNextItem and getPrevItem produce neighbouring cells one day apart,
 * and recreateItem rebuilds a cell for the same date in the adapter's current zone. The
 * constructor fixes one vertical layout from font metrics and dimension resources, and every cell
 * shares it.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.quarizo.weather.R;
import com.quarizo.weather.vm.WeatherUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DaysCalendarAdapter extends ScrollingCalendarView.Adapter<DaysCalendarAdapter.DayItem> {

    private final TextPaint dayPaint;
    private final TextPaint monthPaint;
    private final TextPaint datePaint;
    private final TextPaint selectionPaint;
    private final float padding;
    private final float size;
    /**
     * Cell height in pixels, rounded up; markLine is measured from it.
     */
    private final int height;
    /**
     * Vertical centre of the selection circle, which is also the centre line of the date number.
     */
    private final float markLine;
    /**
     * Baseline of the week-day name and of the year label.
     */
    private final float dayTop;
    /**
     * Baseline of the date number and of the month label.
     */
    private final float dateTop;
    private final Paint markPaint;
    /**
     * Not final because setTimeZone replaces it with a copy in the new zone.
     */
    private DateTimeFormatter dayFormatter;

    public DaysCalendarAdapter(Context context, ScrollingCalendarView parent) {
        dayPaint = parent.getPaint();
        // The date, month and selection paints are copies of the parent's paint, so they share its
        // text size; only their colors change below.
        datePaint = new TextPaint(dayPaint);
        monthPaint = new TextPaint(dayPaint);
        selectionPaint = new TextPaint(datePaint);
        int textColorSecondary = ViewUtils.resolveColor(context, android.R.attr.textColorSecondary);
        datePaint.setColor(textColorSecondary);
        monthPaint.setColor(textColorSecondary);
        selectionPaint.setColor(ViewUtils.resolveColor(context, R.attr.colorPrimaryVariant));

        markPaint = new Paint();
        markPaint.setColor(ViewUtils.resolveColor(context, android.R.attr.textColorPrimary));

        padding = context.getResources().getDimension(R.dimen.date_m);
        float margin = context.getResources().getDimension(R.dimen.date_mt);
        size = context.getResources().getDimension(R.dimen.date_size);

        Paint.FontMetrics metrics = dayPaint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        // metrics.top is negative, so subtracting it puts the week-day text top one padding below
        // the cell top; with padding 8 and top -16 the baseline is 24.
        dayTop = padding - metrics.top;
        // Stacks padding, one text line, margin, the circle of diameter size and padding; for
        // example padding 8, margin 4, size 32 and a 20 px line give 72.
        height = (int) Math.ceil(textHeight + margin + size + padding * 2f);
        // The circle's centre sits half its size above the bottom padding, so 72 - 8 - 16 = 48 in
        // that example.
        markLine = height - padding - size / 2f;
        datePaint.getFontMetrics(metrics);
        // The metrics now hold the date paint's values, and (bottom + top) / 2 is the offset from
        // the baseline to the text's middle, so subtracting it centres the date digits on
        // markLine.
        dateTop = markLine - (metrics.bottom + metrics.top) / 2f;

        dayFormatter = DateTimeFormat.forPattern(context.getString(R.string.short_week_day));
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void drawItem(Canvas canvas, DayItem item, boolean selected, int alpha) {
        // The month goes on the date row and the year on the week-day row, both left of the day;
        // the circle is drawn before the date so the number stays on top of it.
        if (item.month != null) {
            canvas.drawText(item.month, item.monthX, dateTop, monthPaint);
            canvas.drawText(item.year, item.yearX, dayTop, monthPaint);
        }
        canvas.drawText(item.day, item.dayX, dayTop, dayPaint);
        if (selected) canvas.drawCircle(item.getCenterOffset(), markLine, size / 2f, markPaint);
        canvas.drawText(item.date, item.dateX, dateTop, selected ? selectionPaint : datePaint);
    }

    @Override
    public DayItem getNextItem(DayItem last) {
        // withTimeAtStartOfDay keeps every item at midnight, so each step moves exactly one
        // calendar day.
        return createItem(last.dateTime.plusDays(1).withTimeAtStartOfDay());
    }

    @Override
    public DayItem getPrevItem(DayItem last) {
        return createItem(last.dateTime.minusDays(1).withTimeAtStartOfDay());
    }

    @Override
    protected DayItem recreateItem(DayItem last) {
        // Keeps the calendar date but anchors it at the start of that day in getTimeZone(), so the
        // item's millis follow the current zone.
        return createItem(last.dateTime.toLocalDate().toDateTimeAtStartOfDay(getTimeZone()));
    }

    protected DayItem createItem(DateTime dateTime) {

        // X positions are measured from the cell's left edge; without a label the centre is one
        // padding plus half the circle in.
        float centerX = padding + size / 2f;

        String monthStr = null;
        String yearStr = null;
        float monthStartX = 0f;
        float yearStartX = 0f;
        if (dateTime.getDayOfMonth() == 1) {
            // the first day of a month gets a month/year label before it, shifting the day to the right
            monthStr = WeatherUtils.getShortMonthName(dateTime);
            yearStr = String.valueOf(dateTime.getYear());
            float monthWidth = datePaint.measureText(monthStr);
            float yearWidth = datePaint.measureText(yearStr);
            // The wider of month and year sets the label column, the narrower one is centred in
            // it, and the day centre moves past the column by its width plus padding; with padding
            // 8, size 32, month 30 px and year 36 px, yearStartX is 8, monthStartX is 11 and
            // centerX is 24 + 36 + 8 = 68.
            if (monthWidth > yearWidth) {
                monthStartX = padding;
                centerX += monthWidth + padding;
                yearStartX = (monthWidth - yearWidth) / 2f + padding;
            } else {
                yearStartX = padding;
                centerX += yearWidth + padding;
                monthStartX = (yearWidth - monthWidth) / 2f + padding;
            }
        }

        String dayStr = WeatherUtils.upperCaseFirstLatter(dayFormatter.print(dateTime));
        float dayTextWidth = dayPaint.measureText(dayStr);
        float dayX = centerX - dayTextWidth / 2f;
        String dateStr = String.valueOf(dateTime.getDayOfMonth());
        float dateTextWidth = datePaint.measureText(dateStr);
        float dateX = centerX - dateTextWidth / 2f;
        // centerOffset truncates the centre, and endOffset rounds up the right edge, which lies
        // half a circle plus padding past it; with centerX 68 that is 92.
        int centerOffset = (int) centerX;
        int endOffset = (int) Math.ceil(size / 2f + centerX + padding);

        return new DayItem(dateTime.getMillis(), endOffset, centerOffset,
                dateTime, dayStr, dayX, dateStr, dateX, monthStr, yearStr,
                monthStartX, yearStartX);
    }

    @Override
    public void setTimeZone(DateTimeZone timeZone) {
        super.setTimeZone(timeZone);
        // The formatter is rebuilt after the base class stores the zone, so week-day names print
        // in the same zone as the items.
        dayFormatter = dayFormatter.withZone(getTimeZone());
    }

    /**
     * Fixed data for one cell. month and year stay null except on the first of a month, and
     * drawItem uses that null to skip the label.
     */
    public static class DayItem extends ScrollingCalendarView.Item {
        final DateTime dateTime;
        final String day;
        final float dayX;
        final String date;
        final float dateX;
        final String month;
        final String year;
        final float monthX;
        final float yearX;

        DayItem(long millis, int endOffset, int centerOffset,
                DateTime dateTime, String day, float dayX, String date, float dateX,
                String month, String year, float monthX, float yearX) {
            super(millis, endOffset, centerOffset);
            this.dateTime = dateTime;
            this.day = day;
            this.dayX = dayX;
            this.date = date;
            this.dateX = dateX;
            this.month = month;
            this.year = year;
            this.monthX = monthX;
            this.yearX = yearX;
        }

        public DateTime getDateTime() {
            return dateTime;
        }
    }
}
