/*
 * Lays out a month as a grid with seven columns: a header row of weekday names, then one row per
 * week. The first day is placed dayOffset columns in, and weekend columns get an accent colour.
 * setMonthCalendar sets the day count, offset and row count. onMeasure turns the row count into a
 * height, and onLayout turns the width into cellWidth, which drawing and touch handling both use.
 * A press on a day cell moves the background drawable over that cell and records the day's date
 * for getSelectedDate.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarizo.weather.R;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.vm.MonthCalendarDayViewModel;
import com.quarizo.weather.vm.MonthCalendarViewModel;

import java.util.List;

public class MonthCalendarView extends View {

    private int cellWidth;
    private int paddedHeight;
    private int paddedWidth;

    private final Paint separatorPaint;
    private final TextPaint weekDayPaint;
    private final TextPaint weekDayEndPaint;
    private final TextPaint datePaint;
    private final TextPaint dateWeekEndPaint;
    private final TextPaint tempMaxPaint;
    private final TextPaint tempMinPaint;

    /**
     * Row heights are fixed here from font metrics and dimensions, so later style changes do not
     * affect the grid.
     */
    private final int margin;
    private final int iconSize;
    private final int weekDayHeight;
    private final float dateHeight;
    private final float tempMaxHeight;
    private final float tempMinHeight;
    private final int dayHeight;

    private int daysInMonth;
    private int dayOffset; // number of days from the begin of the week to the begin of the month
    private int lineCount;

    private long selectedDate;
    private MonthCalendarViewModel viewModel;

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();

        separatorPaint = new Paint();
        separatorPaint.setAntiAlias(true);
        separatorPaint.setDither(true);
        separatorPaint.setStyle(Paint.Style.STROKE);
        separatorPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.separator));
        separatorPaint.setColor(ViewUtils.resolveColor(context, R.attr.colorAppSeparator));

        int accentColor = ViewUtils.resolveColor(context, R.attr.colorAppWeekEnd);

        this.weekDayPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Small_Label, weekDayPaint);
        weekDayPaint.setTextAlign(Paint.Align.CENTER);
        this.weekDayEndPaint = new TextPaint(weekDayPaint);
        weekDayEndPaint.setColor(accentColor);

        this.datePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Small_Label, datePaint);
        datePaint.setTextAlign(Paint.Align.LEFT);
        this.dateWeekEndPaint = new TextPaint(datePaint);
        dateWeekEndPaint.setColor(accentColor);

        this.tempMaxPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Data, tempMaxPaint);
        tempMaxPaint.setTextAlign(Paint.Align.CENTER);
        this.tempMinPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Data_Label, tempMinPaint);
        tempMinPaint.setTextAlign(Paint.Align.CENTER);

        margin = resources.getDimensionPixelSize(R.dimen.calendar_margin);
        this.iconSize = resources.getDimensionPixelSize(R.dimen.month_line_icon_s);

        weekDayHeight = (int) (weekDayPaint.descent() - weekDayPaint.ascent()) + 2 * margin;
        dateHeight = datePaint.descent() - datePaint.ascent();
        tempMaxHeight = tempMaxPaint.descent() - tempMaxPaint.ascent();
        tempMinHeight = tempMinPaint.descent() - tempMinPaint.ascent();
        // One week row holds the date line, the icon, two temperature lines, three margins and the
        // separator stroke, truncated to whole pixels.
        dayHeight = (int) (dateHeight + iconSize + tempMaxHeight + tempMinHeight + 3 * margin + separatorPaint.getStrokeWidth());
    }

    public void setMonthCalendar(MonthCalendarViewModel monthCalendarViewModel) {
        this.viewModel = monthCalendarViewModel;
        this.daysInMonth = monthCalendarViewModel.getDays().size();
        this.dayOffset = monthCalendarViewModel.getDayOffset();
        // Leading empty cells count toward the rows. For example, 31 days with an offset of 5 fill
        // 36 cells, and ceil(36 / 7) = 6 rows. The model must not be null, because its days are
        // read right away.
        this.lineCount = (int) Math.ceil((daysInMonth + dayOffset) / 7.0f);
        requestLayout();
        // A month of as many rows keeps the size, and a layout alone would not redraw it.
        invalidate();
    }

    public long getSelectedDate() {
        return selectedDate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Touch points are turned into content coordinates below the header row before being
            // divided into columns and rows.
            int triggeredDayOfWeek = (int) Math.floor((event.getX() - getPaddingLeft()) / cellWidth);
            int triggeredWeek = (int) Math.floor((event.getY() - getPaddingTop() - weekDayHeight) / dayHeight);
            if (triggeredDayOfWeek < 0 || triggeredDayOfWeek > 6 || triggeredWeek < 0 || triggeredWeek > lineCount - 1) {
                // A press outside the grid is consumed without selecting anything, and the default
                // handling is skipped, so no click follows.
                return true;
            }
            // Cell index minus the offset gives a 1-based day. With offset 2, row 0 and column 4,
            // the day is 0 + 4 - 2 + 1 = 3. Blank cells before day 1 or after the last day are
            // rejected below.
            int triggeredDay = (triggeredWeek * 7) + triggeredDayOfWeek - dayOffset + 1;
            if (triggeredDay < 1 || triggeredDay > daysInMonth) {
                return true;
            }

            int drawDayLeft = getPaddingLeft() + triggeredDayOfWeek * cellWidth;
            int drawDayTop = weekDayHeight + triggeredWeek * dayHeight  + getPaddingTop();
            // The background is placed in view coordinates, so padding is added back. This needs
            // the view to have a background drawable.
            getBackground().setBounds(drawDayLeft, drawDayTop, drawDayLeft + cellWidth, drawDayTop + dayHeight);

            // The date is stored before super.onTouchEvent runs, so click handlers that fire
            // afterward can read it through getSelectedDate.
            selectedDate = viewModel.getDays().get(triggeredDay - 1).getDate();
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewModel == null) {
            return;
        }

        canvas.save();
        // From here on, drawing uses content coordinates, which match the ones onTouchEvent
        // computes.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawDaysOfWeek(canvas);
        drawDays(canvas);
        canvas.restore();
    }

    private void drawDaysOfWeek(Canvas canvas) {
        // Subtracting the average of ascent and descent centres the text vertically in the header.
        float textY = weekDayHeight / 2f - (weekDayPaint.ascent() + weekDayPaint.descent()) / 2f;
        List<Pair<String, Boolean>> weekDays = viewModel.getWeekDays();
        for (int i = 0; i < weekDays.size(); i++) {
            canvas.drawText(weekDays.get(i).getFirst(), i * cellWidth + cellWidth / 2f, textY,  weekDays.get(i).getSecond() ? weekDayEndPaint : weekDayPaint);
            // Each column gets a vertical separator on its left edge, running from just below the
            // header text to the bottom.
            canvas.drawLine(i * cellWidth, textY + margin / 2f, i * cellWidth, getHeight(), separatorPaint);
        }
    }

    private void drawDays(Canvas canvas) {
        int dayTop = weekDayHeight;
        List<MonthCalendarDayViewModel> days = viewModel.getDays();
        // dayNum is the column of the current day. It starts at the offset and wraps after
        // Saturday's column.
        int dayNum = dayOffset;
        for (int i = 0; i < days.size(); i++, dayNum++) {
            MonthCalendarDayViewModel dayViewModel = days.get(i);

            // draw cell frame
            if (i == 0 || dayNum == 0) {
                canvas.drawLine(0, dayTop, getWidth(), dayTop, separatorPaint);
            }

            // draw date
            float textX;
            float textY;
            int drawDayLeft = dayNum * cellWidth;
            Rect bounds = new Rect(drawDayLeft, dayTop, drawDayLeft + cellWidth, dayTop + dayHeight);
            textY = dayTop + dateHeight + margin / 4f;
            // The weekend colour is chosen by column, so the week-day list needs an entry for each
            // of the seven columns.
            canvas.drawText(dayViewModel.getDateStr(), bounds.left + margin / 1.5f, textY, viewModel.getWeekDays().get(dayNum).getSecond() ? dateWeekEndPaint : datePaint);

            // draw weather icon
            textY += margin / 2f;
            canvas.save();
            canvas.translate(bounds.left + (bounds.width() - iconSize) / 2f, textY);
            WeatherIconsFont.write(getContext(), dayViewModel.getWeather(), canvas, iconSize);
            canvas.restore();
            textY += tempMaxHeight + iconSize;

            // draw max temp
            textX = bounds.left + bounds.width() / 2f;
            canvas.drawText(dayViewModel.getMaxTempStr(), textX, textY, tempMaxPaint);
            textY += tempMinHeight + margin / 2f;

            // draw min temp
            canvas.drawText(dayViewModel.getMinTempStr(), textX, textY, tempMinPaint);

            // After the seventh column the row moves down, and dayNum is set to -1 so that the
            // loop increment brings it back to 0.
            if (dayNum == 6) {
                dayTop += dayHeight;
                dayNum = -1;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the parent does not fix the height, it is the header plus all rows, within the
        // vertical padding that drawing and touch are shifted by.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // For example, with no padding, a 40 px header, 5 rows and a 100 px row height, the
            // height is 540 px.
            measuredHeight = getPaddingTop() + weekDayHeight + lineCount * dayHeight + getPaddingBottom();
        }
        // The width always comes from the parent, and it is split into columns in onLayout.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!changed) {
            return;
        }

        int w = right - left;
        int h = bottom - top;

        int contentWidth = w - getPaddingRight() - getPaddingLeft();
        int contentHeight = h - getPaddingBottom() - getPaddingTop();
        if (contentWidth != paddedWidth || contentHeight != paddedHeight) {
            paddedWidth = contentWidth;
            paddedHeight = contentHeight;
            // Integer division leaves any extra pixels at the right edge; a content width of 725
            // px gives cells of 103 px with 4 px left over.
            cellWidth = contentWidth / 7;
        }
    }
}
