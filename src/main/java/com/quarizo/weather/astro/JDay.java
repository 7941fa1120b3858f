package com.quarizo.weather.astro;

/**
 * The JulianDay of one UTC date (its julianDay is 0h UT) under the API the BodyPosition set calls.
 * Angles of the day are radians from 0h UT: π is noon UT.
 */
public final class JDay extends JulianDay implements Constants {

    private JDay(double julianDay) {
        super(julianDay);
    }

    /**
     * Julian date of a time in milliseconds since the Unix epoch; its whole part turns at noon UT.
     */
    public static double jd(long time) {
        return time / (double) DAY + J1970;
    }

    /**
     * The UTC date that holds time.
     */
    public static JDay get(long time) {
        return new JDay(jd(java.lang.Math.floorDiv(time, DAY) * DAY));
    }

    /**
     * 0h UT of this date in milliseconds since the Unix epoch.
     */
    public long getTime() {
        return java.lang.Math.round((julianDay - J1970) * DAY);
    }

    public Values getTimeValues(long time) {
        return getTimeValues((time - getTime()) / (double) DAY * PI2);
    }

    public Values getTimeValues(double dayAngle) {
        OrbitalElements e = stateAt(dayAngle);
        Values values = new Values(e.century, e.centurySquared, e.centuryCubed, e.onePlusCentury,
                e.moonLongitude, e.sunAnomaly, e.moonAnomaly, e.mercuryLongitude, e.venusLongitude,
                e.marsLongitude, e.jupiterLongitude, e.saturnLongitude, e.uranusLongitude,
                e.neptuneLongitude, e.nodeLongitude);
        values.gst = e.siderealTime;
        values.elements = e;
        return values;
    }

    public JDay inc() {
        return new JDay(julianDay + 1.0);
    }

    public JDay dec() {
        return new JDay(julianDay - 1.0);
    }
}
