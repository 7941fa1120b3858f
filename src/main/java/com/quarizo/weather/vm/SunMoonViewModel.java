/*
 * Carries formatted sun and moon texts: daylight hours, moon phase, sunrise, sunset and the next
 * new and full moon. It also keeps those two moon events as long dates and a MoonData pair of
 * illumination and angle. Every field is final and set by the public constructor, so each instance
 * is a fixed snapshot.
 */
package com.quarizo.weather.vm;

public class SunMoonViewModel {

    /**
     * Holds two raw doubles that are passed in from outside; their range and units come from the
     * caller.
     */
    public static class MoonData {

        private final double illumination;
        private final double angle;

        public MoonData(double illumination, double angle) {
            this.illumination = illumination;
            this.angle = angle;
        }

        public double getIllumination() {
            return illumination;
        }

        public double getAngle() {
            return angle;
        }
    }

    /**
     * These strings arrive already formatted, and nothing here parses or checks them.
     */
    private final String daylightHours, phaseMoon, sunrise, sunset;
    private final String nextNewMoon, nextFullMoon;
    /**
     * These long dates are kept next to the display strings so callers can use the exact moment,
     * for example to sort or compare, without parsing text.
     */
    private final long nextNewMoonDate, nextFullMoonDate;
    private final MoonData moonData;

    public SunMoonViewModel(String daylightHours, String phaseMoon, String sunrise, String sunset,
        String nextNewMoon, String nextFullMoon, long nextNewMoonDate, long nextFullMoonDate,
        MoonData moonData) {
        this.daylightHours = daylightHours;
        this.phaseMoon = phaseMoon;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.nextNewMoon = nextNewMoon;
        this.nextFullMoon = nextFullMoon;
        this.nextNewMoonDate = nextNewMoonDate;
        this.nextFullMoonDate = nextFullMoonDate;
        this.moonData = moonData;
    }

    public String getDaylightHours() {
        return daylightHours;
    }

    public String getPhaseMoon() {
        return phaseMoon;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getNextNewMoon() {
        return nextNewMoon;
    }

    public String getNextFullMoon() {
        return nextFullMoon;
    }

    public long getNextNewMoonDate() {
        return nextNewMoonDate;
    }

    public long getNextFullMoonDate() {
        return nextFullMoonDate;
    }

    public MoonData getMoonData() {
        return moonData;
    }
}
