/*
 * Draws the sun and moon as markers on a circle, with an arched horizon line across the centre.
 * setCity builds sun and moon position calculators for a place, and setTime reruns them. Each
 * body's angle is the fraction of time elapsed between its last rise or set and the next event,
 * placed on the upper half of the circle while the body is up and on the lower half while it is
 * down. Rise and set periods are cached until the time leaves them, and the moon shape is rebuilt
 * lazily in onDraw. Any calculation failure clears the positions, and nothing is drawn until
 * setCity succeeds again.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.astro.BodyKeyEvent;
import com.quarizo.weather.astro.BodyPosition;
import com.quarizo.weather.astro.DayBodyKeyEvents;
import com.quarizo.weather.astro.JDay;
import com.quarizo.weather.astro.MoonPosition;
import com.quarizo.weather.astro.Place;
import com.quarizo.weather.astro.SunPosition;
import com.quarizo.weather.astro.Values;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.model.City;
import com.quarizo.weather.vm.WeatherIconViewModel;

import org.joda.time.DateTimeZone;

public class SunMoonView extends AbstractMoonView {

    private final int[] delimColors;
    private final float spotSize; // размер точки Луны/Солнца
    /**
     * Half the sun glyph size; the glyph is drawn at 2 * sunSize.
     */
    private final float sunSize;
    /**
     * Half the moon dimension, passed to calculateMoonPath.
     */
    private final float moonSize;
    private final Path delimPath;

    private SunPosition sunPosition; // положение Солнца
    private MoonPosition moonPosition; // положение Луны

    private BodyPeriod sunTimes;    // период в течение которого Солнце восходит или заходит
    private BodyPeriod moonTimes;   // период в течение которого Луна восходит или заходит

    private boolean calcMoonPath;   // флаг перерасчета формы видимой части Луны
    private float spotAngle;    // угол свечения точки Луны/Солнца
    /**
     * Radians in canvas terms: 0 points right and angles grow clockwise, so pi is left and 3pi/2
     * is the top.
     */
    private float sunAngle;
    private float moonAngle;
    /**
     * Circle radius, five sixths of half the smaller side, set in onSizeChanged.
     */
    private int radius;
    private int cx;
    private int cy;
    private final Paint moonPaint;
    private final Paint circlePaint;
    private final Paint delimPaint;

    public SunMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout-editor preview has no caller to supply a city, so a fixed sample place and
        // time 0 are used.
        if (isInEditMode()) {
            City city = new City(1, "Томск", "", 56.5, 85, 120, "Asia/Tomsk", "");
            setCity(city, 0, DateTimeZone.UTC);
        }

        int textColorPrimary = ViewUtils.resolveColor(context, android.R.attr.textColorPrimary);
        // Fully transparent copy of the text colour, used at both ends of the horizon gradient so
        // the line fades out.
        int colorEmpty = Color.argb(0, Color.red(textColorPrimary), Color.green(textColorPrimary), Color.blue(textColorPrimary));

        float density = getResources().getDisplayMetrics().density;
        moonPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        moonPaint.setStyle(Paint.Style.FILL);
        moonPaint.setColor(ViewUtils.resolveColor(context, R.attr.colorOnPrimary));
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(textColorPrimary);
        circlePaint.setStrokeWidth(density);

        delimPath = new Path();
        delimPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        delimPaint.setStyle(Paint.Style.STROKE);
        delimPaint.setStrokeWidth(density);
        delimColors = new int[]{colorEmpty, textColorPrimary, colorEmpty};

        spotSize = getContext().getResources().getDimension(R.dimen.sun_moon_spot_size) / 2;
        sunSize = getContext().getResources().getDimension(R.dimen.sun_moon_sun_size) / 2;
        moonSize = getContext().getResources().getDimension(R.dimen.sun_moon_moon_size) / 2;
    }

    /**
     * A null city or a failed calculation leaves sunPosition null, which makes onDraw draw nothing
     * and setTime return early. Clearing both periods forces them to be recalculated for the new
     * place.
     */
    public void setCity(City city, long time, DateTimeZone timeZone) {
        if (city != null) {
            Place place = new Place(city.getLatitude(), city.getLongitude(), city.getAltitude());
            sunPosition = new SunPosition(place, timeZone);
            moonPosition = new MoonPosition(place, timeZone);
            sunTimes = null;
            moonTimes = null;
            try {
                initPositions(time);
                calcAngles(time);
            } catch (Throwable e) {
                sunPosition = null;
                moonPosition = null;
                moonPath = null;

                // Records the failing time alongside the logged exception.
                FirebaseCrashlytics.getInstance().setCustomKey("init_sun_moon_date", time);
                WeatherApplication.log(getClass(), "Error set city sun/moon", e);
            }
        } else {
            sunPosition = null;
            moonPosition = null;
            moonPath = null;
        }
        invalidate();
    }

    /**
     * Does anything only after a successful setCity; a failure clears the state the same way
     * setCity does.
     */
    public void setTime(long currentTime) {
        if (sunPosition == null) {
            return;
        }

        try {
            initPositions(currentTime);
            calcAngles(currentTime);
        } catch (Throwable e) {
            sunPosition = null;
            moonPosition = null;
            moonPath = null;

            FirebaseCrashlytics.getInstance().setCustomKey("init_sun_moon_date", currentTime);
            WeatherApplication.log(getClass(), "Error set time sun/moon", e);
        }
        invalidate();
    }

    /**
     * The sun position must be computed first because calcPhase takes it as input.
     */
    private void initPositions(long time) {
        JDay jday = JDay.get(time);
        Values values = jday.getTimeValues(time);
        sunPosition.calcPos(jday, values); // высчитываем данные относительно Солнца
        moonPosition.calcPos(jday, values); // высчитываем данные относительно Луны
        moonPosition.calcPhase(jday, sunPosition); // высчитываем фазу Луны

        if (sunTimes == null || time < sunTimes.start || time > sunTimes.end) {
            //  период в течение которого Солнце восходит или заходит не задан или текущее время выходит за рамки
            sunTimes = calcBodyPeriod(jday, time, sunPosition);
        }
        if (moonTimes == null || time < moonTimes.start || time > moonTimes.end) {
            //  период в течение которого Луна восходит или заходит не задан или текущее время выходит за рамки
            moonTimes = calcBodyPeriod(jday, time, moonPosition);
        }
        // The moon shape depends on the new phase, so it is rebuilt once, on the next onDraw.
        calcMoonPath = true;
    }

    /**
     * The period runs from the latest rise or set before time to the next event after it; up is
     * true when the latest event was a rise.
     */
    private BodyPeriod calcBodyPeriod(JDay jday, long time, BodyPosition position) {
        DayBodyKeyEvents events = new DayBodyKeyEvents(position, jday); // вычисляем основные точки прохождения
        BodyKeyEvent prev = events.getPrev(time); // восход или заход
        BodyKeyEvent next = events.getNext(time); // следующая противоположная точка
        return new BodyPeriod(prev.type == BodyKeyEvent.Type.RISE, prev.date, next.date);
    }

    private void calcAngles(long time) {
        sunAngle = getAngle(sunTimes, time);
        moonAngle = getAngle(moonTimes, time);
    }

    /**
     * Maps the period onto half a turn. Down periods span 0 to pi (right, bottom, left) and up
     * periods span pi to 2pi (left, top, right), so the body keeps moving clockwise across period
     * boundaries.
     */
    private float getAngle(BodyPeriod bodyTimes, long time) {
        double rotate = 0;
        if (bodyTimes.up) { // тело над линией горизонта
            rotate += Math.PI;
        }
        return prop(bodyTimes.start, bodyTimes.end, rotate, rotate + Math.PI, time);
    }

    /**
     * Linear interpolation. For example, an up period from 6:00 to 18:00 at 12:00 gives pi + pi *
     * 0.5 = 3pi/2, the top of the circle.
     */
    private float prop(long start, long end, double from0, double to0, long currentTime) {
        return (float) (from0 + (to0 - from0) * (currentTime - start) / (end - start));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        // For example, a 300x200 view gives centre (150, 100), centerRadius 100 and, with integer
        // division, radius 83.
        cx = getWidth() / 2;
        cy = getHeight() / 2;
        int centerRadius = Math.min(cx, cy);
        radius = centerRadius * 5 / 6;

        float moonPathSize = (float) centerRadius / 2;
        float moonPathSizeC = moonPathSize / 2;
        float delimHeight = getContext().getResources().getDimension(R.dimen.sun_moon_delim_height);
        delimPath.reset();
        // The horizon line spans moonPathSize on each side of the centre (50 pixels in that
        // example) and rises to delimHeight in the middle; its gradient is transparent at both
        // ends.
        delimPath.moveTo(cx - moonPathSize, cy);
        delimPath.rCubicTo(0, 0, moonPathSizeC, -delimHeight, moonPathSize, -delimHeight); // draw arch to up
        delimPath.rCubicTo(moonPathSizeC, 0, moonPathSize, delimHeight, moonPathSize, delimHeight); // draw arch to down
        delimPaint.setShader(new LinearGradient(cx - moonPathSize, cy, cx + moonPathSize, cy, delimColors, null, Shader.TileMode.CLAMP));

        // Angle subtended by a chord of length spotSize at the circle radius, in degrees for
        // drawArc; it is the gap left on each side of both bodies.
        spotAngle = (float) Math.toDegrees(2 * Math.asin((spotSize / radius) / 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (sunPosition == null) {
            return; // координаты Луны/Солнца не заданы
        }
        if (calcMoonPath) {
            // The flag limits the call to once per new position; the angle passed is the bright
            // limb angle minus the parallactic angle.
            calculateMoonPath(moonSize, moonPosition.getIllumination(), moonPosition.getBrightLimbAngle() - moonPosition.getParallacticAngle(), true);
            calcMoonPath = false;
        }

        float sunDegreeAngle = (float) Math.toDegrees(sunAngle);
        float moonDegreeAngle = (float) Math.toDegrees(moonAngle);
        // Adding a full turn makes moon minus sun the clockwise distance from the sun to the moon,
        // so sun 300° with moon 60° becomes 300° and 420°.
        if (moonDegreeAngle < sunDegreeAngle) { //always clockwise
            moonDegreeAngle += 360f;
        }

        //draw circle
        float segmentSweep = moonDegreeAngle - spotAngle - (sunDegreeAngle + spotAngle);
        // The first arc runs clockwise from the sun to the moon and the second from the moon back
        // to the sun, each trimmed by spotAngle at both ends. An arc is skipped when the bodies
        // are closer than two gaps.
        if (segmentSweep > 0) {
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, sunDegreeAngle + spotAngle, segmentSweep, false, circlePaint);
        }
        segmentSweep = sunDegreeAngle + 360f - spotAngle - (moonDegreeAngle + spotAngle);
        if (segmentSweep > 0) {
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, moonDegreeAngle + spotAngle, segmentSweep, false, circlePaint);
        }
        canvas.drawPath(delimPath, delimPaint);

        //draw moon
        canvas.save();
        canvas.translate((float) (cx + radius * Math.cos(moonAngle)), (float) (cy + radius * Math.sin(moonAngle)));
        canvas.drawPath(moonPath, moonPaint);
        canvas.restore();

        //draw sun
        canvas.save();
        // Subtracting sunSize on both axes moves the drawing origin half the glyph size up and
        // left of the sun's point on the circle.
        canvas.translate((float) (cx - sunSize + radius * Math.cos(sunAngle)),
                (float) (cy - sunSize + radius * Math.sin(sunAngle)));
        WeatherIconsFont.write(getContext(), WeatherIconViewModel.CLEAR, canvas, (int) sunSize * 2);
        canvas.restore();
    }

    /**
     * A rise or set period. up is true when it began with a rise, so the body is above the horizon
     * throughout; start and end use the same time units as the values passed to setTime.
     */
    private static class BodyPeriod {
        private final boolean up;
        private final long start;
        private final long end;

        BodyPeriod(boolean up, long start, long end) { // период в течение которого Солнце/Луны восходит или заходит
            this.up = up;
            this.start = start;
            this.end = end;
        }
    }
}
