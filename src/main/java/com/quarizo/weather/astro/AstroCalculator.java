/*
 * Computes sun and moon positions for a place and time, and finds the transit event nearest to
 * that time. setPlace builds the two body positions and clears cached transits, and setTime picks
 * the day. calculate and the nearest-transit getters then work on that day, so setPlace and
 * setTime must come first. Each body keeps a cached left and right transit bracketing the time,
 * reused until the time leaves that bracket. Day objects are cached by UTC date.
 */
package com.quarizo.weather.astro;

import android.util.SparseArray;

import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import org.joda.time.DateTimeZone;

public class AstroCalculator {

    private long time;
    /**
     * Day cache keyed by the whole part of the shifted Julian date; entries are never removed.
     */
    private final SparseArray<JDay> jDays = new SparseArray<>();
    private JDay jDay;
    private Values values;

    private SunPosition sunPosition;
    private MoonPosition moonPosition;

    private Event sunTransitLeft;
    private Event sunTransitRight;

    private Event moonTransitLeft;
    private Event moonTransitRight;

    public AstroCalculator() {

    }

    /**
     * Cached transits depend on the place, so they are cleared here; setTime keeps them.
     */
    public void setPlace(Place place, DateTimeZone date) {
        sunPosition = new SunPosition(place, date);
        moonPosition = new MoonPosition(place, date);

        sunTransitLeft = null;
        sunTransitRight = null;

        moonTransitLeft = null;
        moonTransitRight = null;
    }

    public SunPosition getSunPosition() {
        return sunPosition;
    }

    public MoonPosition getMoonPosition() {
        return moonPosition;
    }

    /**
     * Установка текущего времени для расчетов
     *
     * @param time время в миллисекундах
     */
    public void setTime(long time) {
        this.time = time;
        jDay = getJDay(time);
        values = jDay.getTimeValues(time);
    }

    /**
     * Вычисление положения Солнца и Луны на текущее время
     */
    public void calculate() {
        sunPosition.calcPos(jDay, values);
        moonPosition.calcPos(jDay, values);

        // Runs after both positions, since it takes the freshly computed sun position.
        moonPosition.calcDiskOrientationAngles(jDay, values, sunPosition);
    }

    public Event getSunNearestTransit() {
        return getNearestTransit(sunPosition, this::getSunTransitLeft,
                this::getSunTransitRight,
                (left, right) -> {
                    sunTransitLeft = left;
                    sunTransitRight = right;
        });
    }

    public Event getMoonNearestTransit() {
        return getNearestTransit(moonPosition, this::getMoonTransitLeft,
                this::getMoonTransitRight,
                (left, right) -> {
                    moonTransitLeft = left;
                    moonTransitRight = right;
        });
    }

    private Event getNearestTransit(BodyPosition position,
                                    Supplier<Event> getLeft,
                                    Supplier<Event> getRight,
                                    BiConsumer<Event, Event> setter) {
        Event left = getLeft.get();
        Event right = getRight.get();
        // Recomputes only when a bracket end is missing or the time lies outside the bracket; a
        // time equal to either end still reuses it.
        if (left == null || right == null ||
                time < left.time || right.time < time) {
            // Find transits
            findBorderTransit(position, setter);
        }
        left = getLeft.get();
        right = getRight.get();
        // Ties go to the right transit: with transits at 100 and 300, time 200 returns the right
        // one and time 180 returns the left.
        return time - left.time < right.time - time ? left : right;
    }

    private void findBorderTransit(BodyPosition position,
                                   BiConsumer<Event, Event> setter) {
        // Long.MAX_VALUE marks a day with no event for the body, and in that case both neighbours
        // are searched, starting from the adjacent days.
        long eventTime = position.getEventTimestamp(jDay, 0);
        if (eventTime != Long.MAX_VALUE) {
            position.calcEventPos();
            Event transit = new Event(eventTime, position.getAltitude(), position.getAzimuth());
            // When today's event comes before the time, it becomes the left end and the next day
            // with an event gives the right end; otherwise today's event is the right end.
            if (eventTime < time) {
                Event right = findTransit(position, JDay::inc);
                setter.accept(transit, right);
            } else {
                Event left = findTransit(position, JDay::dec);
                setter.accept(left, transit);
            }
        } else {
            setter.accept(findTransit(position, JDay::dec),
                    findTransit(position, JDay::inc));
        }
    }

    private Event findTransit(BodyPosition position, Function<JDay, JDay> f) {
        // Starts from the adjacent day, not the current one, and steps a day at a time in the
        // direction f moves until a day has an event.
        JDay day = f.apply(jDay);
        while (true) {
            long eventTime = position.getEventTimestamp(day, 0);
            if (eventTime != Long.MAX_VALUE) {
                position.calcEventPos();
                return new Event(eventTime, position.getAltitude(), position.getAzimuth());
            }
            day = f.apply(day);
        }
    }

    private Event getSunTransitLeft() {
        return sunTransitLeft;
    }

    private Event getSunTransitRight() {
        return sunTransitRight;
    }

    private Event getMoonTransitLeft() {
        return moonTransitLeft;
    }

    private Event getMoonTransitRight() {
        return moonTransitRight;
    }

    private JDay getJDay(long time) {
        // Keyed by the UTC date, as JDay.get takes it: the Julian date's whole part turns at noon
        // UTC, so it is moved half a day to turn at midnight.
        double jd = JDay.jd(time) + 0.5;
        // Casting truncates the positive value, so every time within one UTC day maps to the same
        // key.
        JDay jDay = jDays.get((int) jd);
        if (jDay == null) {
            jDay = JDay.get(time);
            jDays.put((int) jd, jDay);
        }
        return jDay;
    }

    /**
     * A transit moment, with the body's altitude and azimuth read right after calcEventPos.
     */
    public static class Event {
        private long time;
        private double altitude;
        private double azimuth;

        public Event(long time, double altitude, double azimuth) {
            this.time = time;
            this.altitude = altitude;
            this.azimuth = azimuth;
        }

        public long getTime() {
            return time;
        }

        public double getAltitude() {
            return altitude;
        }

        public double getAzimuth() {
            return azimuth;
        }
    }
}
