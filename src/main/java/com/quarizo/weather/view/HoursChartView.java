package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.annimon.stream.Stream;
import com.quarizo.weather.R;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.vm.HoursViewModel;

import java.util.ArrayList;
import java.util.Collections;

public class HoursChartView extends View
        implements GestureDetector.OnGestureListener {
    private final TextPaint tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final TextPaint tempPaintPast;
    /**
     * Field initializers run before the constructor, so this copies only the flags of tempPaint,
     * not its style.
     */
    private final TextPaint hoursPaint = new TextPaint(tempPaint);
    private final TextPaint hoursPaintPast;
    private final TextPaint minutesPaint = new TextPaint(tempPaint);
    private final float tempHeight;
    private final float tempFontTop;
    private final float tempMargin;
    private final float hoursHeight;
    private final float hoursFontTop;
    private final float minutesFontTop;
    private final Paint pointPaint;
    private final Paint pointPaintPast;
    private final Paint chartPaint;
    private final Paint chartPaintPast;
    private final Paint linePaint;
    private final float pointRadius;
    private final float hourWidth;
    private final float chartBottomMargin;
    private final int iconSize;
    private final float iconTopMargin;
    private final float iconBottomMargin;
    private final TextPaint datePaint;
    private final float dateHeight;
    private final float dateFontBottom;

    private HoursViewModel hoursViewModel;
    private ArrayList<HoursViewModel.Date> reverseDates;

    private float minValue;
    private float deltaValue;
    private int width;

    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final int overScroll;

    public HoursChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Data, tempPaint);
        tempPaintPast = new TextPaint(tempPaint);
        tempPaintPast.setColor(ViewUtils.resolveColor(context, android.R.attr.textColorSecondary));
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Hours, hoursPaint);
        hoursPaintPast = new TextPaint(hoursPaint);
        hoursPaintPast.setColor(ViewUtils.resolveColor(context, android.R.attr.textColorSecondary));
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Minutes, minutesPaint);

        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        tempPaint.getFontMetrics(fontMetrics);
        tempHeight = fontMetrics.bottom - fontMetrics.top;
        tempFontTop = fontMetrics.top;
        tempMargin = getContext().getResources().getDimension(R.dimen.hours_chart_temp_margin);
        hoursPaint.getFontMetrics(fontMetrics);
        hoursHeight = fontMetrics.bottom - fontMetrics.top;
        hoursFontTop = fontMetrics.top;
        minutesPaint.getFontMetrics(fontMetrics);
        minutesFontTop = fontMetrics.top;

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(ViewUtils.resolveColor(context, R.attr.colorSecondary));
        pointPaintPast = new Paint(tempPaintPast);
        pointPaintPast.setStyle(Paint.Style.FILL);
        chartPaint = new Paint(pointPaint);
        chartPaint.setStyle(Paint.Style.STROKE);
        chartPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        chartPaintPast = new Paint(tempPaintPast);
        chartPaintPast.setStyle(Paint.Style.STROKE);
        linePaint = new Paint(chartPaint);
        linePaint.setColor(ViewUtils.resolveColor(context, R.attr.colorAppSeparator));

        // The dimension is a diameter; halving gives the radius.
        pointRadius = getContext().getResources().getDimension(R.dimen.hours_chart_point_radius) / 2;
        hourWidth = getContext().getResources().getDimension(R.dimen.hours_chart_hour_width);
        chartBottomMargin = getContext().getResources().getDimension(R.dimen.hours_chart_chart_bottom_margin);
        iconSize = (int) getContext().getResources().getDimension(R.dimen.hours_chart_icon_size);
        iconTopMargin = getContext().getResources().getDimension(R.dimen.hours_chart_icon_top_margin);
        iconBottomMargin = getContext().getResources().getDimension(R.dimen.hours_chart_icon_bottom_margin);

        datePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ViewUtils.fillTextPaintStyles(context, datePaint);
        datePaint.getFontMetrics(fontMetrics);
        dateHeight = getContext().getResources().getDimension(R.dimen.hours_chart_date_margin) +
                (fontMetrics.bottom - fontMetrics.top);
        dateFontBottom = fontMetrics.bottom;

        gestureDetector = new GestureDetectorSlopCorrected(context, this);
        // With long press enabled, the detector stops reporting scrolls after a held finger.
        // Disabling it keeps slow drags scrolling.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new OverScroller(context);
        // Over-scroll is one eighth of the screen width; for example, 1080 gives 135.
        overScroll = context.getResources().getDisplayMetrics().widthPixels / 8 ;
    }

    public void setHoursViewModel(HoursViewModel hoursViewModel) {
        this.hoursViewModel = hoursViewModel;
        if (null != hoursViewModel) {
            // A reversed copy lets drawDate's findFirst return the last date whose pos is at or
            // before the centre column, given dates in ascending pos order.
            reverseDates = new ArrayList<>(hoursViewModel.getDates());
            Collections.reverse(reverseDates);
            float maxValue = Integer.MIN_VALUE;
            minValue = Integer.MAX_VALUE;
            for (int i = 0; i < hoursViewModel.getTemps().size(); i++) {
                maxValue = Math.max(maxValue, hoursViewModel.getTemps().get(i).getValue());
                minValue = Math.min(minValue, hoursViewModel.getTemps().get(i).getValue());
            }
            // If all temperatures are equal, the range is widened by one on each side so
            // deltaValue is never zero. For example, all values 5 give min 4, max 6 and delta 2,
            // and every point sits midway between topY and bottomY.
            if (maxValue == minValue) {
                maxValue += 1;
                minValue -= 1;
            }
            deltaValue = maxValue - minValue;

            // This is the total content width, and scroll bounds are 0..width - getWidth().
            width = (int) Math.ceil(hoursViewModel.getTimes().size() * hourWidth);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hoursViewModel == null) {
            return;
        }

        // This advances the scroller and keeps redrawing while a fling or spring-back is running.
        if (scroller.computeScrollOffset()) {
            postInvalidateOnAnimation();
        }
        final int restoreCount = canvas.save();
        final int scrollX = scroller.getCurrX();
        float x = hourWidth / 2;
        float lastX = x;
        float lastY = 0;
        final float maxX = scrollX + getWidth();
        canvas.translate(-scrollX, 0);
        // The highest point leaves room above for the hour row, icon row, temperature label and
        // point radius.
        final float topY = hoursHeight + iconTopMargin + iconSize + iconBottomMargin + tempHeight + tempMargin + pointRadius;
        final float bottomY = getHeight() - dateHeight - chartBottomMargin;
        int separatorItem = 1;
        // Index 0 starts at the left edge and gets no separator. With a single icon group, the
        // position equals the column count and is never reached.
        int separatorPos = hoursViewModel.getWeatherIcons().size() > 1
                ? hoursViewModel.getWeatherIcons().get(1).getPos() : hoursViewModel.getTimes().size();
        for (int i = 0; i < hoursViewModel.getTimes().size(); i++) {
            final HoursViewModel.Value value = hoursViewModel.getTemps().get(i);
            // This maps minValue to bottomY and the maximum to topY, so warmer hours are drawn
            // higher. For example, with min 10 and delta 10, a value of 15 lands halfway.
            final float y = bottomY + (topY - bottomY) * (value.getValue() - minValue) / deltaValue;
            // The separator check runs before the right-edge break and the left-edge cull, so
            // separatorItem advances through every column and later boundaries stay aligned even
            // while earlier columns are offscreen.
            if (i == separatorPos) {
                final float separatorX = x - hourWidth / 2;
                canvas.drawLine(separatorX, 0, separatorX, getHeight() - dateHeight, linePaint);
                separatorItem++;
                if (separatorItem < hoursViewModel.getWeatherIcons().size()) {
                    separatorPos = hoursViewModel.getWeatherIcons().get(separatorItem).getPos();
                }
            }
            // The break tests the previous point, so one column past the right edge is still drawn
            // and the last visible segment runs off screen.
            if (lastX > maxX) {
                break;
            }
            // Columns more than one hourWidth left of the view are skipped, but lastX and lastY
            // still advance so the first drawn segment starts from the right point.
            if (x > scrollX - hourWidth) {
                final String time = hoursViewModel.getTimes().get(i);
                final String minutes = " " + hoursViewModel.getTimeSups().get(i);
                final float widthT = hoursPaint.measureText(time);
                final float xMinutes = x - (widthT + minutesPaint.measureText(minutes)) / 2;
                canvas.drawText(time, xMinutes, -hoursFontTop, i > hoursViewModel.getCurNumber() ? hoursPaint : hoursPaintPast);
                canvas.drawText(minutes, xMinutes + widthT, -minutesFontTop, minutesPaint);
                if (i > 0) {
                    // Segments ending after curNumber + 1 use the future paint, and segments
                    // ending at or before curNumber use the past paint. The segment into curNumber
                    // + 1 is split at curRatio; for example, 0.25 draws its first quarter in the
                    // past style.
                    if (i > hoursViewModel.getCurNumber() + 1) {
                        canvas.drawLine(lastX, lastY, x, y, chartPaint);
                    } else if (i <= hoursViewModel.getCurNumber()) {
                        canvas.drawLine(lastX, lastY, x, y, chartPaintPast);
                    } else {
                        final float xc = lastX + (x - lastX) * hoursViewModel.getCurRatio();
                        final float yc = lastY + (y - lastY) * hoursViewModel.getCurRatio();
                        canvas.drawLine(lastX, lastY, xc, yc, chartPaintPast);
                        canvas.drawLine(xc, yc, x, y, chartPaint);
                    }
                }
                canvas.drawCircle(x, y, pointRadius, i > hoursViewModel.getCurNumber() ? pointPaint : pointPaintPast);
                // fontTop is negative, so subtracting it turns the label's top edge into its
                // baseline.
                canvas.drawText(value.getString(), x - tempPaint.measureText(value.getString()) / 2,
                        y - tempMargin - tempHeight - tempFontTop,
                        i > hoursViewModel.getCurNumber() ? tempPaint : tempPaintPast);
            }
            lastX = x;
            lastY = y;
            x += hourWidth;
        }
        // Icons and date are drawn after restoring because they position themselves in view
        // coordinates.
        canvas.restoreToCount(restoreCount);
        drawIcons(canvas);
        drawDate(canvas);
    }

    private void drawIcons(Canvas canvas) {
        final float iconY = hoursHeight + iconTopMargin;
        final int scrollX = scroller.getCurrX();
        final int width = getWidth();
        final int iconsCount = hoursViewModel.getWeatherIcons().size();

        int minPos, maxPos, minX, maxX;
        for (int i = 0; i < iconsCount; i++) {
            minPos = hoursViewModel.getWeatherIcons().get(i).getPos();
            maxPos = i + 1 < iconsCount ? hoursViewModel.getWeatherIcons().get(i + 1).getPos() :
                    hoursViewModel.getTimes().size();
            // Each group's span is clamped to the visible window, so its icon stays centred over
            // the visible part of the group while scrolling.
            minX = (int) (minPos * hourWidth) - scrollX;
            minX = minX < 0 ? 0 : minX;
            maxX = (int) (maxPos * hourWidth) - scrollX;
            maxX = maxX > width ? width : maxX;

            // If the visible part is narrower than the icon, the icon keeps the group's end when
            // clipped on the left, and otherwise keeps the group's start.
            if (maxX - minX < iconSize) {
                if (minX == 0) {
                    minX = maxX - iconSize;
                } else {
                    maxX = minX + iconSize;
                }
            }
            // Groups entirely left of the view are skipped. Since positions ascend, the first
            // group starting past the right edge ends the loop.
            if (maxX >= 0) {
                if (minX > width) {
                    break;
                }
                canvas.save();
                // For example, minX 0, maxX 100 and iconSize 40 put the icon's left edge at 30.
                canvas.translate((maxX + minX - iconSize) / 2f, iconY);
                WeatherIconsFont.write(getContext(), hoursViewModel.getWeatherIcons().get(i).getIconViewModel(), canvas, iconSize);
                canvas.restore();
            }
        }

    }

    private void drawDate(Canvas canvas) {
        // This gives the column under the view's centre. For example, scroll 0, width 400 and
        // hourWidth 100 give 1.5, truncated to 1.
        final int curPos = (int) ((scroller.getCurrX() + getWidth() / 2) / hourWidth - 0.5);
        final HoursViewModel.Date curDate = Stream.ofNullable(reverseDates)
                .filter(d -> d.getPos() <= curPos).findFirst()
                .orElseGet(() -> new HoursViewModel.Date(0, ""));
        final String dateStr = curDate.getDateStr();
        canvas.drawText(dateStr, (getWidth() - datePaint.measureText(dateStr)) / 2,
                getHeight() - dateFontBottom, datePaint);
    }

    public void setScroll(int scroll, boolean animate) {
        scroller.startScroll(scroller.getCurrX(), 0,
                scroll - scroller.getCurrX(), 0);
        if (animate) {
            postInvalidateOnAnimation();
        } else {
            // Without animation, aborting jumps straight to the target.
            scroller.abortAnimation();
            invalidate();
        }
    }

    public int getScroll() {
        return scroller.getCurrX();
    }

    public int getScrollToNow() {
        if (hoursViewModel == null) {
            return 0;
        }
        // This puts the current hour's column at the left edge.
        return (int) (hoursViewModel.getCurNumber() * hourWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // A release outside 0..width - getWidth(), with no fling taken, springs back into
                // range.
                if (scroller.getCurrX() < 0 || scroller.getCurrX() >= width - getWidth()) {
                    scroller.springBack(scroller.getCurrX(), 0, 0, width - getWidth(), 0, 0);
                    postInvalidateOnAnimation();
                }
                break;
            default:
        }
        return result;
    }

    /**
     * Notified when a tap occurs with the down {@link MotionEvent}
     * that triggered it. This will be triggered immediately for
     * every down event. All other events should be preceded by this.
     *
     * @param e The down motion event.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // A touch stops any running fling or spring-back.
        scroller.forceFinished(true);
        return true;
    }

    /**
     * The user has performed a down {@link MotionEvent} and not performed
     * a move or up yet. This event is commonly used to provide visual
     * feedback to the user to let them know that their action has been
     * recognized i.e. highlight an element.
     *
     * @param e The down motion event
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Notified when a tap occurs with the up {@link MotionEvent}
     * that triggered it.
     *
     * @param e The up motion event that completed the first tap
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Notified when a scroll occurs with the initial {@link MotionEvent}
     * and the current {@link MotionEvent}. The distance in x and y is also
     * supplied for convenience.
     *
     * @param e1        The first down motion event that started the scroll.
     * @param e2        The move motion event that triggered the current onScroll.
     * @param distanceX The distance along the X axis that has been scrolled since the last
     *                  call to onScroll. This is NOT the distance between {@code e1}
     *                  and {@code e2}.
     * @param distanceY The distance along the Y axis that has been scrolled since the last
     *                  call to onScroll. This is NOT the distance between {@code e1}
     *                  and {@code e2}.
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // This stops the parent from taking over the horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        final int scrolledTo = scroller.getCurrX() + Math.round(distanceX);
        // Past either bound, drag distance is quartered to give resistance.
        if (scrolledTo < 0 || scrolledTo > width - getWidth()) {
            distanceX = distanceX / 4;
        }
        // Starting and at once aborting moves the position straight to the target, since
        // abortAnimation jumps to the final value.
        scroller.startScroll(scroller.getCurrX(), 0, Math.round(distanceX), 0);
        scroller.abortAnimation();
        postInvalidateOnAnimation();
        return true;
    }

    /**
     * Notified of a long press occurring with the initial on down {@link MotionEvent}
     * that trigged it.
     *
     * @param e The initial on down motion event that started the longpress.
     */
    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Notified of a fling event when it occurs with the initial on down {@link MotionEvent}
     * and the matching up {@link MotionEvent}. The calculated velocity is supplied along
     * the x and y axis in pixels per second.
     *
     * @param e1        The first down motion event that started the fling.
     * @param e2        The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second
     *                  along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second
     *                  along the y axis.
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // When already past an edge, a fling that pushes further out is refused. The gesture then
        // falls through to ACTION_UP in onTouchEvent, which springs back.
        if ((scroller.getCurrX() < 0 || scroller.getCurrX() >= width - getWidth()) &&
                scroller.getCurrX() * velocityX <= 0) {
            return false;
        }
        // Velocity is negated because a rightward finger moves content toward smaller scroll x.
        scroller.fling(scroller.getCurrX(), 0, Math.round(-velocityX), 0, 0,
                width - getWidth(), 0, 0, overScroll, 0);
        postInvalidateOnAnimation();
        return true;
    }
}
