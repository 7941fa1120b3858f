/*
 * Checks the sun and moon calculations against reference times and angles: local sunrise and
 * sunset in several zones, polar day and night, agreement of transit, rise and set between the
 * calculator and the day-event paths, the UTC day the calculator picks, and the moon's phase,
 * illumination and disk angles. Times are compared in minutes with a tolerance, angles in degrees,
 * and all instants are built as UTC milliseconds.
 */
package com.quarizo.weather.astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarizo.weather.model.DatePeriod;

import java.lang.reflect.Field;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sun and moon as the app asks for them. Expected times are almanac values, checked against
 * NOAA's solar calculator; the Moon against Meeus's worked examples and published phase times.
 */
@RunWith(RobolectricTestRunner.class) // AstroCalculator keeps its days in a SparseArray
@Config(application = android.app.Application.class)
public class AstroTest {

    /**
     * One minute in milliseconds, the unit of every time tolerance here.
     */
    private static final long MINUTE = 60_000L;

    private static long utc(String time) {
        // The appended Z makes the text read as UTC whatever the machine's zone.
        return DateTime.parse(time + "Z").getMillis();
    }

    private static void assertMinutes(String what, long expected, long actual, double minutes) {
        // The difference is converted to minutes and compared with zero, so a tolerance of 1
        // allows a minute either way.
        assertEquals(what, 0, (actual - expected) / (double) MINUTE, minutes);
    }

    /** As ExactFragment: the JDay of the local noon, rise and set as times after local midnight. */
    private static void assertRiseSet(double lat, double lon, String zone, String date, String rise, String set) {
        DateTimeZone tz = DateTimeZone.forID(zone);
        // The date's fields are kept but read in the given zone, giving local midnight as UTC
        // milliseconds.
        long midnight = DateTime.parse(date).withZoneRetainFields(tz).getMillis();
        DatePeriod times = new SunPosition(new Place(lat, lon, 0), tz)
                .getRiseAndSetTimes(JDay.get(midnight + 12 * 60 * MINUTE));
        String where = zone + " " + date;
        assertMinutes(where, DateTime.parse(date + "T" + rise).withZoneRetainFields(tz).getMillis(),
                midnight + times.getStart(), 1);
        assertMinutes(where, DateTime.parse(date + "T" + set).withZoneRetainFields(tz).getMillis(),
                midnight + times.getEnd(), 1);
    }

    @Test
    public void sunriseAndSunsetInLocalTime() {
        // Northern and southern cities on both sides of Greenwich, on long and short days, each
        // within one minute.
        assertRiseSet(55.7558, 37.6173, "Europe/Moscow", "2024-06-21", "03:44", "21:18");
        assertRiseSet(51.5074, -0.1278, "Europe/London", "2024-12-21", "08:04", "15:53");
        assertRiseSet(40.7128, -74.0060, "America/New_York", "2024-06-21", "05:25", "20:31");
        assertRiseSet(-33.8688, 151.2093, "Australia/Sydney", "2024-06-21", "07:00", "16:54");
    }

    @Test
    public void polarDayAndNightHaveNoRiseOrSet() {
        SunPosition sun = new SunPosition(new Place(78.2232, 15.6267, 0), DateTimeZone.forID("Arctic/Longyearbyen"));
        // At 78° N the sun stays up at midsummer and down at midwinter.
        JDay midsummer = JDay.get(utc("2024-06-21T12:00"));
        DatePeriod day = sun.getRiseAndSetTimes(midsummer);
        // With no rise the start is -1 and the end a full day, so a polar day covers the whole
        // day; polar night swaps the two.
        assertEquals(-1L, day.getStart());
        assertEquals(Constants.DAY, day.getEnd());
        DatePeriod night = sun.getRiseAndSetTimes(JDay.get(utc("2024-12-21T12:00")));
        assertEquals(Constants.DAY, night.getStart());
        assertEquals(-1L, night.getEnd());
        // As SunMoonView: the sun rose before the midnight sun began and sets after it ends
        DayBodyKeyEvents events = new DayBodyKeyEvents(sun, midsummer);
        // The nearest rise and set lie weeks away, so the events before and after noon must be
        // found outside the given day: the last rise in spring and the first set in late summer.
        BodyKeyEvent prev = events.getPrev(utc("2024-06-21T12:00"));
        BodyKeyEvent next = events.getNext(utc("2024-06-21T12:00"));
        assertEquals(BodyKeyEvent.Type.RISE, prev.type);
        assertTrue(utc("2024-04-16T12:00") < prev.date && prev.date < utc("2024-04-19T00:00"));
        assertEquals(BodyKeyEvent.Type.SET, next.type);
        assertTrue(utc("2024-08-23T12:00") < next.date && next.date < utc("2024-08-25T00:00"));
    }

    @Test
    public void sunRisesSetsAndCulminatesAtTheSameInstantsForEveryPath() {
        Place moscow = new Place(55.7558, 37.6173, 0);
        AstroCalculator calculator = new AstroCalculator();
        calculator.setPlace(moscow, DateTimeZone.forID("Europe/Moscow"));
        calculator.setTime(utc("2024-06-21T08:00"));
        calculator.calculate();
        AstroCalculator.Event noon = calculator.getSunNearestTransit();
        assertMinutes("transit", utc("2024-06-21T09:31:14"), noon.getTime(), 1);
        // At transit the altitude is 90° minus latitude plus the sun's declination at the
        // solstice: 90 - 55.7558 + 23.438 = 57.68°.
        assertEquals(90 - 55.7558 + 23.438, Math.toDegrees(noon.getAltitude()), 0.05);
        // North of the sun's declination the noon sun stands due south, azimuth 180°.
        assertEquals(180, Math.toDegrees(noon.getAzimuth()), 0.1);
        DayBodyKeyEvents events = new DayBodyKeyEvents(calculator.getSunPosition(), JDay.get(utc("2024-06-21T08:00")));
        // Rise and set are the events just before and after the calculator's transit, so both
        // paths must agree on the same day.
        assertMinutes("rise", utc("2024-06-21T00:44:36"), events.getPrev(noon.getTime()).date, 1);
        assertMinutes("set", utc("2024-06-21T18:18:13"), events.getNext(noon.getTime()).date, 1);
        // the later set's own transit search (Body, JulianDay) on the same sun
        SunPosition sun = calculator.getSunPosition();
        // The transit search started from the transit's own JDay must land on the same instant as
        // the calculator's.
        assertMinutes("Body transit", noon.getTime(), sun.findTransit(JDay.get(noon.getTime())), 1);
        sun.advance();
        assertEquals(Math.toDegrees(noon.getAltitude()), Math.toDegrees(sun.altitude), 0.05);
    }

    @Test
    public void calculatorTakesTheDayOfTheUtcDateAcrossNoonUtc() throws Exception {
        AstroCalculator calculator = new AstroCalculator();
        calculator.setPlace(new Place(55.7558, 37.6173, 0), DateTimeZone.forID("Europe/Moscow"));
        // No result shows the day (only its obliquity would differ), so the test reads it
        Field day = AstroCalculator.class.getDeclaredField("jDay");
        day.setAccessible(true);
        // One time after and one before noon UTC; each must give the start of its own UTC date, so
        // the day does not roll over at noon as a Julian day does.
        calculator.setTime(utc("2024-06-21T13:00"));
        assertEquals(utc("2024-06-21T00:00"), ((JDay) day.get(calculator)).getTime());
        calculator.setTime(utc("2024-06-22T06:00"));
        assertEquals(utc("2024-06-22T00:00"), ((JDay) day.get(calculator)).getTime());
    }

    private static MoonPosition moonAt(long time) {
        Place place = new Place(55.7558, 37.6173, 0);
        // UTC is enough here since only positions and phase are read, not local times.
        SunPosition sun = new SunPosition(place, DateTimeZone.UTC);
        MoonPosition moon = new MoonPosition(place, DateTimeZone.UTC);
        JDay day = JDay.get(time);
        Values values = day.getTimeValues(time);
        // The sun is computed first because calcPhase takes the sun, whose position must already
        // be for this time.
        sun.calcPos(day, values);
        moon.calcPos(day, values);
        moon.calcPhase(day, sun);
        return moon;
    }

    @Test
    public void moonPhaseAtPublishedFullAndNewMoons() {
        // phase runs 1/29.53 a day: 1e-4 is about 4 minutes
        MoonPosition full = moonAt(utc("2024-01-25T17:54"));
        // 0.5 is full in a phase cycle that runs from 0 at new moon.
        assertEquals(0.5, full.getPhase(), 1e-4);
        assertEquals(1.0, full.getIllumination(), 3e-3); // 4.8° off the ecliptic: lit to 99.8%
        assertEquals("full", full.getPhaseName());
        MoonPosition fresh = moonAt(utc("2024-02-09T22:59"));
        // A new moon may come out just under 1 or just over 0; shifting by 0.5, taking the
        // remainder and shifting back maps both near 0, e.g. 0.99995 gives 1.49995 % 1 - 0.5 =
        // -0.00005.
        assertEquals(0.0, (fresh.getPhase() + 0.5) % 1 - 0.5, 1e-4);
        assertEquals(0.0, fresh.getIllumination(), 3e-3);
        assertEquals("new", fresh.getPhaseName());
        // A phase a quarter of the way round gets its own name.
        assertEquals("first_quarter", moonAt(utc("2024-02-16T15:01")).getPhaseName());
    }

    @Test
    public void moonDiskAnglesOfMeeusExamples() {
        // 1992 April 12, 0h TD (Meeus 48.a, 53.a), seen where the Moon stands in the zenith
        AstroCalculator calculator = new AstroCalculator();
        // The place is chosen so the moon stands at the zenith, which the altitude check near 90°
        // confirms.
        calculator.setPlace(new Place(13.7684, -65.51, 0), DateTimeZone.UTC);
        // 59 s before midnight UTC is taken as 0h dynamical time, which ran that far ahead of UTC
        // then.
        calculator.setTime(utc("1992-04-11T23:59:01"));
        calculator.calculate();
        MoonPosition moon = calculator.getMoonPosition();
        assertEquals(90, Math.toDegrees(moon.getAltitude()), 0.3);
        // Illumination follows from the phase angle: (1 + cos 69.0756°) / 2 = (1 + 0.3572) / 2 =
        // 0.6786, the value checked next.
        assertEquals(69.0756, Math.toDegrees(moon.getPhaseAngle()), 0.1);
        assertEquals(0.6786, moon.getIllumination(), 0.001);
        // 285° is written as 285 - 360 = -75°, so the result is expected near -75°, not 285°.
        assertEquals(285.0 - 360, Math.toDegrees(moon.getBrightLimbAngle()), 0.2);
        assertEquals(15.08, Math.toDegrees(moon.getPositionAngle()), 0.1);
    }
}
