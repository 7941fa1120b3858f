/*
 * Turns a WeatherModel, a City and a moment into the strings and view models a weather screen
 * shows: current conditions, an hourly strip with a clock dial, a forecast of up to fourteen days
 * with per-day detail, a month calendar and a month summary. Raw model values pass first through
 * the unit the repository currently selects for temperature, pressure, wind or precipitation, then
 * through the rounding helpers, and only then into view model constructors. Day or night is
 * decided per moment from sun rise and set times computed for the city's place and time zone.
 * Forecast days are built first, and fillForecastDayParts adds their detail on demand, reusing the
 * next day's moon phase dates where it can.
 */
package com.quarizo.weather.vm;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.DoubleStream;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.quarizo.weather.R;
import com.quarizo.weather.astro.JDay;
import com.quarizo.weather.astro.MoonPosition;
import com.quarizo.weather.astro.Place;
import com.quarizo.weather.astro.SunPosition;
import com.quarizo.weather.astro.Values;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.DatePeriod;
import com.quarizo.weather.model.FloatPair;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.model.WeekEndKt;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.StaticDateFormat;
import com.quarizo.weather.screen.main.MainState;
import com.quarizo.weather.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Every member is static; apart from the repository settings read at each conversion, the class
 * keeps no state beyond three static formatters.
 */
public class WeatherUtils {
    /**
     * Besides naming the week length, DAYS_IN_WEEK caps the month summary, whose lines are merged
     * until at most DAYS_IN_WEEK + 1 of them remain.
     */
    public static final int DAYS_IN_WEEK = 7;
    /**
     * Splits precipitation into three bands for calcDifference: exactly zero, above zero but below
     * LIMIT, and LIMIT or more.
     */
    private static final double LIMIT = 1.0 / 120.0;

    /**
     * Used by getMonthName and getShortMonthName, which capitalise the first character of the
     * result themselves.
     */
    private static final StaticDateFormat monthNameFormat = new StaticDateFormat("LLLL", true);
    private static final StaticDateFormat shortMonthNameFormat = new StaticDateFormat("LLL", true);
    /**
     * Supplies the weekday header letters of the month calendar.
     */
    private static final StaticDateFormat dayOfWeekFormat = new StaticDateFormat("EEEEE");

    /**
     * An event other than NO wins over cloudiness; otherwise the cloudiness kind at the same
     * moment is described. Unlike the overload below, the text is returned without capitalising
     * its first letter.
     */
    public static String getWeatherText(Context context, WeatherModel model, long time) {
        WeatherEvent event = model.getEvent(time);
        return event != null && event != WeatherEvent.NO ?
                getEventText(context, event) : getCloudinessText(context, model.getCloudinessKind(time));
    }

    /**
     * Same choice as above, but from values already in hand, and the first letter is upper-cased.
     */
    public static String getWeatherText(Context context, WeatherEvent event, Cloudiness cloudiness) {
        return upperCaseFirstLatter(event != null && event != WeatherEvent.NO ?
                getEventText(context, event) : getCloudinessText(context, cloudiness));
    }

    /**
     * Any cloudiness outside the four listed kinds falls back to the clear text; a null value
     * throws NullPointerException, as every switch on a null enum does.
     */
    private static String getCloudinessText(Context context, Cloudiness cloudiness) {
        switch (cloudiness) {
            case CLEAR:
                return context.getString(R.string.cloudiness_clear);
            case PARTLY:
                return context.getString(R.string.cloudiness_partly);
            case CLOUDY:
                return context.getString(R.string.cloudiness_cloudy);
            case OVERCAST:
                return context.getString(R.string.cloudiness_overcast);
            default:
                return context.getString(R.string.cloudiness_clear);
        }
    }

    private static String getEventText(Context context, WeatherEvent event) {
        return context.getString(getEventResId(event));
    }

    /**
     * Events not listed, NO among them, map to the event_no string; a null event throws
     * NullPointerException from the switch.
     */
    public static int getEventResId(WeatherEvent event) {
        switch (event) {
            case FOG_WEAK:
                return R.string.event_fog_weak;
            case FOG:
                return R.string.event_fog;
            case FOG_STRONG:
                return R.string.event_fog_strong;
            case RAIN_WEAK:
                return R.string.event_rain_weak;
            case RAIN:
                return R.string.event_rain;
            case RAIN_STRONG:
                return R.string.event_rain_strong;
            case SNOW_WEAK:
                return R.string.event_snow_weak;
            case SNOW:
                return R.string.event_snow;
            case SNOW_STRONG:
                return R.string.event_snow_strong;
            case RAIN_AND_SNOW:
                return R.string.event_rain_and_snow;
            case RAIN_AND_SNOW_WEAK:
                return R.string.event_rain_and_snow_weak;
            case RAIN_AND_SNOW_STRONG:
                return R.string.event_rain_and_snow_stong;
            case STORM:
                return R.string.event_storm;
            case HAIL:
                return R.string.event_hail;
            case BLIZZARD:
                return R.string.event_blizzard;
            default:
                return R.string.event_no;
        }
    }

    /**
     * Converts to the user's temperature unit, then rounds to a whole number and appends a degree
     * sign.
     */
    public static String getTemperatureString(float temperature) {
        return getTemperatureString(temperature, true);
    }

    /**
     * Package-private so callers can drop the degree sign; createCurrentsViewModel does this for
     * the comfort value.
     */
    static String getTemperatureString(float temperature, boolean degree) {
        return getTemperatureStringRaw(ServiceProvider.getRepository().getTemperatureUnit().convert(temperature), degree);
    }

    /**
     * Takes a value already in the display unit, so no conversion is applied.
     */
    public static String getTemperatureStringRaw(float temperature) {
        return getTemperatureStringRaw(temperature, true);
    }

    /**
     * Math.round rounds halves up: 21.5 gives "22°", and -0.5 gives "0°" rather than "-1°".
     */
    private static String getTemperatureStringRaw(float temperature, boolean degree) {
        return round0Str(temperature) + (degree ? "°" : "");
    }

    /**
     * One decimal place, used for the hourly values; for example 12.34 gives "12.3°".
     */
    private static String getTemperatureStringWithDot(float temperature) {
        return round1Str(ServiceProvider.getRepository().getTemperatureUnit().convert(temperature)) + "°";
    }

    /**
     * Pressure at the moment and the city's altitude, converted to the selected pressure unit.
     */
    private static float getPressure(WeatherModel model, long time, City city) {
        return ServiceProvider.getRepository().getPressureUnit().convert(model.getPressure(time, city.getAltitude()));
    }

    /**
     * Same as above, but averaged over the period.
     */
    private static float getPressure(WeatherModel model, DatePeriod period, City city) {
        return ServiceProvider.getRepository().getPressureUnit().convert(model.getAvgPressure(period, city.getAltitude()));
    }

    private static String round0Str(float f) {
        return String.valueOf(Math.round(f));
    }

    /**
     * Scales by ten, rounds and divides back: 12.34 becomes 123.4, rounds to 123 and returns 12.3;
     * the float result may carry binary noise when printed.
     */
    private static float round1(float f) {
        return ((float) Math.round(f * 10)) / 10;
    }

    /**
     * As round1 but by a hundred: 0.126 becomes 12.6, rounds to 13 and returns 0.13.
     */
    private static float round2(float f) {
        return ((float) Math.round(f * 100)) / 100;
    }

    private static String round1Str(float f) {
        return String.valueOf(round1(f));
    }

    private static String round2Str(float f) {
        return String.valueOf(round2(f));
    }

    /**
     * Rise and set times are computed for the day that contains time; the instant is then shifted
     * by the zone's offset at that moment, so the period is asked about the city's local wall
     * time.
     */
    public static boolean isNight(City city, long time) {
        DateTimeZone zone = DateTimeZone.forID(city.getTimezone());
        DatePeriod riseAndSetTimes = getSunRiseAndSetTimes(city, zone, time);
        return riseAndSetTimes.isNight(time + zone.getOffset(time));
    }

    /**
     * A new Place and SunPosition are built on each call, so nothing carries over between cities
     * or zones.
     */
    private static DatePeriod getSunRiseAndSetTimes(City city, DateTimeZone zone, long time) {
        Place place =  new Place(city.getLatitude(), city.getLongitude(), city.getAltitude());
        SunPosition sunPosition = new SunPosition(place, zone);
        JDay jDay = JDay.get(time);
        return sunPosition.getRiseAndSetTimes(jDay);
    }

    /**
     * Produces one entry per local calendar day, starting at today's local midnight and stopping
     * after fourteen days, or earlier when the model's period does not reach that far. maxPrec
     * tracks the wettest day so the view can scale its precipitation bars.
     */
    public static ForecastDaysViewModel createForecastDays(Context context, City city, WeatherModel model) {
        DateTimeZone zone = DateTimeZone.forID(city.getTimezone());
        DatePeriod period = model.getPeriod();
        // withTimeAtStartOfDay gives local midnight in the city's zone, so each day spans 23 or 25
        // hours on daylight-saving change days.
        DateTime start = new DateTime(ServiceProvider.getCurrentTime(), zone).withTimeAtStartOfDay();
        DateTime end = start.plusDays(14).withTimeAtStartOfDay();
        // Truncates to the local midnight on or before the model's end. Example: if the model ends
        // ten days from today at noon, end becomes that day's midnight and ten days are produced;
        // if the model ends before tomorrow's midnight, the loop never runs and the list is empty.
        if (!period.contains(end.getMillis())) {
            end = new DateTime(period.getEnd(), zone).withTimeAtStartOfDay();
        }
        List<ForecastDayViewModel> list = new ArrayList<>(14);
        float maxPrec = 0f;
        while (start.getMillis() < end.getMillis()) {
            DateTime next = start.plusDays(1).withTimeAtStartOfDay();
            DatePeriod periodDay = new DatePeriod(start.getMillis(), next.getMillis());
            float totalPrecipitation = getTotalPrecipitation(model, periodDay);
            if (totalPrecipitation > maxPrec) {
                maxPrec = totalPrecipitation;
            }
            ForecastDayViewModel viewModel = getForecastDayViewModel(context, city, model, zone, periodDay);
            list.add(viewModel);
            start = next;
        }
        // The maximum is rounded with the same unit rule as the per-day values, so the scale and
        // the bars agree.
        return new ForecastDaysViewModel(list, round0Prec(maxPrec));
    }
    /**
     * Builds the compact summary for one day: min and max temperature, average cloudiness, the
     * day's event, weekday and date labels in the city's zone, and total precipitation. The
     * integer min and max come straight from the model, while the two strings go through the
     * temperature unit conversion. Night is judged at the middle of the period.
     */
    public static ForecastDayViewModel getForecastDayViewModel(Context context, City city, WeatherModel model, DateTimeZone zone, DatePeriod periodDay) {
        float totalPrecipitation = getTotalPrecipitation(model, periodDay);
        FloatPair pair = model.getMinMaxTemperature(periodDay);
        Cloudiness cloudiness = model.getAvgCloudinessKind(periodDay);
        WeatherEvent event = model.getEvent(periodDay);
        long mid = periodDay.getMiddle();
        String date = DateTimeFormat.forPattern(context.getString(R.string.short_week_day)).
                withZone(zone).print(periodDay.getStart());
        DateTime dateTime = new DateTime(periodDay.getStart(), zone);
        ForecastDayViewModel viewModel = new ForecastDayViewModel(
                periodDay, cloudiness, event, isNight(city, mid),
                upperCaseFirstLatter(date),
                WeekEndKt.isWeekEnd(dateTime),
                DateTimeFormat.
                        forPattern(context.getString(R.string.date)).
                        withZone(zone).print(periodDay.getStart()),
                Math.round(pair.getFirst()), Math.round(pair.getSecond()),
                getTemperatureString(pair.getFirst()),
                getTemperatureString(pair.getSecond()),
                round0Prec(totalPrecipitation),
                round0PrecStr(totalPrecipitation)
        );
        return viewModel;
    }

    /**
     * Fills the detailed parts only once: when day already has parts it is returned untouched.
     * Otherwise the same object is mutated with the weather text, average pressure, wind and
     * humidity at mid-day, sun and moon data and the four day parts, and then returned. Passing
     * nextDay's sun and moon data lets new and full moon dates found for the later day be reused
     * here.
     */
    public static ForecastDayViewModel fillForecastDayParts(Context context, City city, WeatherModel model,
                                                            ForecastDayViewModel day, ForecastDayViewModel nextDay) {
        ForecastDayViewModel viewModel;
        if (day.getParts() == null) {
            DateTimeZone zone = DateTimeZone.forID(city.getTimezone());
            DatePeriod periodDay = day.getPeriod();
            long mid = periodDay.getMiddle();
            day.setParts(
                    getWeatherText(context, day.getEvent(), day.getCloudiness()),
                    round0Str(getPressure(model, day.getPeriod(), city)),
                    getWind(getWindSpeedAndDirection(model, mid)),
                    round0Str(model.getRelativeHumidity(mid, city.getAltitude())),
                    createSunMoonViewModel(context, city, day.getPeriod(), zone, nextDay != null ? nextDay.getSunMoon() : null),
                    getForecastDayParts(city, model, new DateTime(day.getPeriod().getStart(), zone))
            );
        }
        viewModel = day;
        return viewModel;
    }

    /**
     * Inches keep two decimals because whole inches would be too coarse; other units round to
     * whole numbers. Example: 0.126 in gives 0.13, and 3.6 mm gives 4.
     */
    private static float round0Prec(float prec) {
        return ServiceProvider.getRepository().getPrecipitationUnit() == IRepository.PrecipitationUnit.INCH ?
                round2(prec) : Math.round(prec);
    }

    private static String round0PrecStr(float prec) {
        return ServiceProvider.getRepository().getPrecipitationUnit() == IRepository.PrecipitationUnit.INCH ?
                round2Str(prec) : round0Str(prec);
    }

    /**
     * Like round0Prec, but non-inch units keep one decimal: 2.46 mm gives 2.5.
     */
    private static float round1Prec(float prec) {
        return ServiceProvider.getRepository().getPrecipitationUnit() == IRepository.PrecipitationUnit.INCH ?
                round2(prec) : round1(prec);
    }

    private static String round1PrecStr(float prec) {
        return ServiceProvider.getRepository().getPrecipitationUnit() == IRepository.PrecipitationUnit.INCH ?
                round2Str(prec) : round1Str(prec);
    }

    /**
     * Sun and moon are positioned at the end of periodDay, as the local variable start holds
     * periodDay.getEnd(). makeTime treats the rise and set values as millisecond offsets added to
     * the day's start.
     */
    private static SunMoonViewModel createSunMoonViewModel(Context context, City city, DatePeriod periodDay, DateTimeZone zone, SunMoonViewModel nextDay) {
        Place place =  new Place(city.getLatitude(), city.getLongitude(), city.getAltitude());
        SunPosition sunPosition = new SunPosition(place, zone);
        MoonPosition moonPosition = new MoonPosition(place, zone);

        long start = periodDay.getEnd();
        JDay jDay = initPositions(start, sunPosition, moonPosition);
        DatePeriod sunDatePeriod = sunPosition.getRiseAndSetTimes(jDay);

        // When the set offset is later than the rise offset, daylight is their difference.
        // Otherwise the gap from set to rise is taken out of the day's length: rise at 20 h and
        // set at 4 h give 24 h minus 16 h, or 8 h of daylight.
        long sunDayLength;
        if (sunDatePeriod.getEnd() > sunDatePeriod.getStart())
            sunDayLength = sunDatePeriod.getEnd() - sunDatePeriod.getStart();
        else
            sunDayLength = periodDay.getLength() - (sunDatePeriod.getStart() - sunDatePeriod.getEnd());

        // getNextPhase moves separate sun and moon objects while it searches, so moonPosition
        // keeps the end-of-day state that the phase name, illumination and limb angle below are
        // read from.
        SunPosition sunPositionTmp = new SunPosition(place, zone);
        MoonPosition moonPositionTmp = new MoonPosition(place, zone);
        boolean is24 = DateFormat.is24HourFormat(context);
        DateTimeFormatter hoursMinutesFormat = DateTimeFormat.
                forPattern(context.getString(is24 ? R.string.hour_min_time_24 : R.string.hour_min_time_12)).withZone(zone);
        DateTimeFormatter dateTimeFormat = DateTimeFormat.
                forPattern(context.getString(is24 ? R.string.date_hour_time_24 : R.string.date_hour_time_12)).withZone(zone);

        long nextNewMoonDate;
        String nextNewMoon;
        // A next new moon already found for the following day is reused when it still lies after
        // this day's end, which skips the search; otherwise it is searched from this day's end.
        if (nextDay != null && nextDay.getNextNewMoonDate() > start) {
            nextNewMoonDate = nextDay.getNextNewMoonDate();
            nextNewMoon = nextDay.getNextNewMoon();
        } else {
            nextNewMoonDate = getNextPhase(start, 0, moonPosition, sunPositionTmp, moonPositionTmp);
            nextNewMoon = dateTimeFormat.print(nextNewMoonDate);
        }
        long nextFullMoonDate;
        String nextFullMoon;
        // Same reuse rule for the full moon, searched with phase 0.5 instead of 0.
        if (nextDay != null && nextDay.getNextFullMoonDate() > start) {
            nextFullMoonDate = nextDay.getNextFullMoonDate();
            nextFullMoon = nextDay.getNextFullMoon();
        } else {
            nextFullMoonDate = getNextPhase(start, 0.5, moonPosition, sunPositionTmp, moonPositionTmp);
            nextFullMoon = dateTimeFormat.print(nextFullMoonDate);
        }

        // The moon phase string is looked up by building its resource name at runtime, so each
        // phase name the MoonPosition can return needs a matching moon_phase_ string resource.
        SunMoonViewModel viewModel = new SunMoonViewModel(
                makePeriod(context, sunDayLength, periodDay.getLength()),
                context.getString(context.getResources().
                        getIdentifier("moon_phase_" + moonPosition.getPhaseName(), "string", context.getPackageName())),
                makeTime(hoursMinutesFormat, sunDatePeriod.getStart(), periodDay.getStart()),
                makeTime(hoursMinutesFormat, sunDatePeriod.getEnd(), periodDay.getStart()),
                nextNewMoon,
                nextFullMoon,
                nextNewMoonDate,
                nextFullMoonDate,
                new SunMoonViewModel.MoonData(moonPosition.getIllumination(), moonPosition.getBrightLimbAngle() - moonPosition.getParallacticAngle())
        );
        return viewModel;
    }

    /**
     * The sun must be positioned before calcPhase is called, since the moon phase is derived from
     * the sun's position for the same JDay and time values.
     */
    private static JDay initPositions(long start, SunPosition sunPosition, MoonPosition moonPosition) {
        JDay jDay = JDay.get(start);
        Values values = jDay.getTimeValues(start);
        sunPosition.calcPos(jDay, values);
        moonPosition.calcPos(jDay, values);
        moonPosition.calcPhase(jDay, sunPosition);
        return jDay;
    }

    /**
     * Gives "-" for an offset that is negative or 24 hours or more, for example when the sun does
     * not rise or set that day.
     */
    public static String makeTime(DateTimeFormatter fmt, long time, long periodDayStart) {
        return time >= 0 && time < DateUtils.HOUR_IN_MILLIS * 24 ? fmt.print(periodDayStart + time) : "-";
    }

    /**
     * Clamps the length to the range from zero to the day's length, then splits it: 30,600,000 ms
     * gives 8 hours and 30 minutes.
     */
    public static String makePeriod(Context context, long time, long dayPeriodTime) {
        if (time < 0)
            time = 0;
        else if (time > dayPeriodTime)
            time = dayPeriodTime;
        int hrs = (int) (time / DateUtils.HOUR_IN_MILLIS);
        int min = (int) ((time % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
        return context.getString(R.string.period_hours, hrs, min);
    }

    // Iteratively steps towards the moment when the moon reaches searchPhase, until the step is under a minute.
    private static long getNextPhase(long start, double searchPhase, MoonPosition moonPosition, SunPosition sunPosition, MoonPosition moonPositionTmp) {
        // moonPosition must already be positioned at start; callers pass 0 to find the new moon
        // and 0.5 for the full moon.
        double phase = moonPosition.getPhase();
        if (phase == searchPhase) {
            return start;
        }
        double delta = searchPhase - phase;
        int sign = 1;
        while (true) {
            // The step is the fraction of the cycle still to travel in the current direction,
            // times 29.530588853 days. Example: phase 0.25 seeking 0.5 steps about 7.38 days
            // forward; if that lands at 0.51, delta is -0.01, the sign turns negative and the next
            // step is about 0.3 days back. The first step is always forward, since sign starts at
            // 1.
            double period = ((delta * sign + 1) % 1) * 29.530588853 * DateUtils.DAY_IN_MILLIS;
            long time = start + sign * (long) period;
            initPositions(time, sunPosition, moonPositionTmp);
            phase = moonPositionTmp.getPhase();
            delta = searchPhase - phase;
            // Moves forward when the phase still to reach is less than half a cycle ahead,
            // otherwise backward, so each step takes the shorter way round.
            sign = (delta + 1) % 1 < 0.5 ? 1 : -1;
            // Stops once the last step was no longer than a minute and returns the moment reached.
            if (Math.abs(start - time) <= DateUtils.MINUTE_IN_MILLIS) {
                return time;
            }
            start = time;
        }
    }

    /**
     * Splits the local day from start into four parts: 0–6 h, 6–12 h, 12–18 h, and 18 h up to the
     * next local midnight, so the last part absorbs a daylight-saving hour change. start must be
     * the day's local midnight for the parts to line up.
     */
    private static List<ForecastDayPartViewModel> getForecastDayParts(City city, WeatherModel model, DateTime start) {
        List<ForecastDayPartViewModel> list = new ArrayList<>(4);
        DateTime next;
        for (int i = 0; i < 4; i ++) {
            if (i == 3)
                next = start.plusDays(1).withTimeAtStartOfDay();
            else
                next = start.plusHours(6);
            DatePeriod period = new DatePeriod(start.getMillis(), next.getMillis());
            start = next;

            FloatPair minMaxTemperature = model.getMinMaxTemperature(period);
            // Part 0 shows its minimum, part 2 its maximum, and parts 1 and 3 the midpoint of
            // their min and max.
            float temp = i == 0 ? minMaxTemperature.getFirst() : i == 2 ? minMaxTemperature.getSecond() :
                    (minMaxTemperature.getFirst() + minMaxTemperature.getSecond()) / 2;
            float totalPrecipitation = getTotalPrecipitation(model, period);
            long mid = period.getMiddle();
            ForecastDayPartViewModel model2 = new ForecastDayPartViewModel(
                    model.getAvgCloudinessKind(period),
                    model.getEvent(period),
                    isNight(city, mid),
                    getTemperatureString(temp),
                    getWind(getWindSpeedAndDirection(model, mid)),
                    round0Str(getPressure(model, period, city)),
                    round1Prec(totalPrecipitation),
                    round1PrecStr(totalPrecipitation),
                    round0Str(model.getRelativeHumidity(mid, city.getAltitude())));
            list.add(model2);
        }
        return list;
    }

    /**
     * Builds an hourly strip from twelve hours before the current local hour to two days after it,
     * which is 60 slots on a day without a clock change. Alongside the labels and values it
     * records where each new date starts, where the weather icon changes, and which slot holds the
     * current moment and how far through it the moment is.
     */
    public static HoursViewModel createHours(Context context, MainState state) {
        City city = state.getCity();
        WeatherModel model = state.getModel();

        DateTimeZone zone = DateTimeZone.forID(city.getTimezone());
        boolean is24 = DateFormat.is24HourFormat(context);
        DateTimeFormatter dateFormat = DateTimeFormat.forPattern(context.getString(R.string.hour_date)).withZone(zone);
        DateTimeFormatter hoursFormat = DateTimeFormat.forPattern(context.getString(is24 ?
                R.string.hour_time_24 : R.string.hour_time_12)).withZone(zone);
        DateTimeFormatter hoursSupFormat = DateTimeFormat.forPattern(context.getString(is24 ?
                R.string.hour_time_sup_24 : R.string.hour_time_sup_12)).withZone(zone);

        long time = state.getNow();
        DateTime now = new DateTime(time, zone);
        // Truncates the current time to the whole local hour so every slot starts on the hour.
        DateTime hourStart = now.withTime(now.getHourOfDay(), 0, 0, 0);
        DateTime start = hourStart.minusHours(12);
        DateTime end = hourStart.plusDays(2);
        List<String> hours = new ArrayList<>(60);
        List<String> hoursSup = new ArrayList<>(60);
        List<HoursViewModel.Value> values = new ArrayList<>(60);
        List<HoursViewModel.Date> dates = new ArrayList<>(3);
        List<HoursViewModel.WeatherIcon> weatherIcons = new ArrayList<>();
        DateTime next;
        int currentHourIndex = 0;
        float currentHourProgress = 0;
        while (start.getMillis() < end.getMillis()) {
            next = start.plusHours(1);
            DatePeriod periodHour = new DatePeriod(start.getMillis(), next.getMillis());
            // Example: with now at 14:45 the 14:00 slot is found, its index is kept and the
            // progress is 0.75.
            if (periodHour.contains(time)) {
                currentHourIndex = hours.size();
                currentHourProgress = (time - periodHour.getStart()) * 1f / periodHour.getLength();
            }
            long startMillis = periodHour.getStart();
            // The final slot is skipped here, so it gets a label and a value but can never start a
            // new date or icon marker.
            if (next.getMillis() < end.getMillis()) {
                String dateStr = dateFormat.print(startMillis);
                // A date marker is added only when the formatted date differs from the last one,
                // so each date appears once, at the index of its first hour.
                if (dates.isEmpty() || !dates.get(dates.size() - 1).getDateStr().equals(dateStr)) {
                    dates.add(new HoursViewModel.Date(hours.size(), dateStr));
                }
                WeatherIconViewModel weatherIcon = new WeatherIconViewModel(
                        model.getCloudinessKind(startMillis),
                        model.getEvent(startMillis),
                        isNight(city, startMillis));
                // An icon marker is added only when the icon differs from the previous one, so a
                // run of equal hours shares one icon.
                if (weatherIcons.isEmpty() || !WeatherIconsFont.equals(weatherIcons.get(weatherIcons.size() - 1).getIconViewModel(), weatherIcon)) {
                    weatherIcons.add(new HoursViewModel.WeatherIcon(hours.size(), weatherIcon));
                }
            }
            hours.add(hoursFormat.print(startMillis));
            hoursSup.add(hoursSupFormat.print(startMillis));
            float temp = model.getTemperature(startMillis);
            // The string is the converted temperature with one decimal, while the numeric value is
            // the raw model temperature rounded to one decimal.
            values.add(new HoursViewModel.Value(getTemperatureStringWithDot(temp), round1(temp)));
            start = next;
        }
        // The clock part may be null when the model does not cover the clock's twelve hours.
        return new HoursViewModel(createClockViewModel(context, now, state.getCity(), state.getModel()),
                hours, hoursSup, values, dates, weatherIcons, currentHourIndex, currentHourProgress);
    }

    /**
     * Snaps the current hour down to a multiple of three, so 14:20 starts the dial at 12:00. It
     * returns null when either the start or the end twelve hours later lies outside the model's
     * period.
     */
    public static ClockViewModel createClockViewModel(Context context, DateTime now, City city, WeatherModel model) {
        DateTime start = now.withTime(now.getHourOfDay() / 3 * 3, 0, 0 ,0);
        if (!model.getPeriod().contains(start.getMillis()))
            return null;
        // Indexes the current three-hour block: a start at 12 h gives (4 + 7) % 4 = 3, 15 h gives
        // 0, 3 h gives 0 and 6 h gives 1.
        int period = (start.getHourOfDay() / 3 + 7) % 4;
        List<String> hours = new ArrayList<>(4);
        DateTimeZone zone = DateTimeZone.forID(city.getTimezone());
        DateTimeFormatter hoursFormat = DateTimeFormat.forPattern(context.getString(DateFormat.is24HourFormat(context) ?
                R.string.hour_clock_24 : R.string.hour_clock_12)).withZone(zone);
        List<DateTime> boundaries = new ArrayList<>(5);
        DateTime end = start;
        for (int i = 0; i < 4; i ++) {
            boundaries.add(end);
            hours.add(hoursFormat.print(end));
            // Steps three hours by setting the hour directly and carrying over to the next day
            // when it passes 24, so each boundary stays on a multiple of three hours even across a
            // clock change.
            int nextHour = end.getHourOfDay() + 3;
            end = end.plusDays(nextHour / 24).withTime(nextHour % 24, 0, 0, 0);
        }
        boundaries.add(end);
        if (!model.getPeriod().contains(end.getMillis()))
            return null;
        List<String> values = new ArrayList<>(4);
        DatePeriod periodHour;
        for (int i = 0; i < 4; i ++) {
            periodHour = new DatePeriod(boundaries.get(i).getMillis(), boundaries.get(i + 1).getMillis());
            float start3 = model.getTemperature(periodHour.getStart());
            float end3 = model.getTemperature(periodHour.getEnd());
            FloatPair minMaxTemperature = model.getMinMaxTemperature(periodHour);
            // startMin holds when the sector's minimum lies below both of its end temperatures,
            // and endMax when its maximum lies above both.
            boolean startMin = minMaxTemperature.getFirst() < start3 && minMaxTemperature.getFirst() < end3;
            boolean endMax = minMaxTemperature.getSecond() > start3 && minMaxTemperature.getSecond() > end3;
            // When a sector has both an interior minimum and an interior maximum, one ending
            // before noon shows the minimum and one ending later shows the maximum. With only one
            // interior extreme that extreme is shown, and with none the temperature at the middle.
            float temp = startMin && endMax ?
                    (boundaries.get(i + 1).getHourOfDay() < 12 ? minMaxTemperature.getFirst() : minMaxTemperature.getSecond()) :
                    startMin ? minMaxTemperature.getFirst() : endMax ? minMaxTemperature.getSecond() :
                            model.getTemperature(periodHour.getMiddle());
            values.add(getTemperatureString(temp));
        }

        long span = end.getMillis() - start.getMillis();

        // Samples the span 49 times, at 48 equal steps, so the colour scale is fitted to the
        // dial's own temperatures.
        long scaleStep = span / 48;
        ScaleData scaleData = new ScaleData(IntStream.range(0, 49).
                mapToDouble(i -> model.getTemperature(start.getMillis() + i * scaleStep)));

        // 13 colours at 12 equal steps, both ends included.
        long colorStep = span / 12;
        int[] colors = IntStream.range(0, 13).
                map(i -> scaleData.getColor(model.getTemperature(start.getMillis() + i * colorStep))).toArray();

        // 24 equal slots with positions 0, 0.5, ... 11.5 on a twelve-unit dial, each getting the
        // icon for its own slot.
        long iconStep = span / 24;
        List<Pair<Double, WeatherIconViewModel>> list = IntStream.range(0, 24).
                mapToObj(
                        i -> {
                            long startPeriod = start.getMillis() + i * iconStep;
                            long endPeriod = start.getMillis() + (i + 1) * iconStep;
                            return Pair.make(i / 2.0, new DatePeriod(startPeriod, endPeriod));
                        }).
                map(v -> Pair.make(v.getFirst(), createWeatherIconViewModel(v.getSecond(), model, city))).
                toList();

        // Removes each icon equal to the one before it, so every remaining entry marks a change
        // and keeps the earliest position of its run.
        int ix = 0;
        while (ix < list.size() - 1) {
            Pair<Double, WeatherIconViewModel> v0 = list.get(ix);
            Pair<Double, WeatherIconViewModel> v1 = list.get(ix + 1);
            if (WeatherIconsFont.equals(v0.getSecond(), v1.getSecond())) {
                list.remove(ix + 1);
            } else {
                ix ++;
            }
        }
        // Repeats an icon halfway whenever the gap to the next entry, or to 12 for the last one,
        // exceeds five units. A single icon at 0 ends at positions 0, 3, 6 and 9.
        ix = 0;
        while (ix < list.size()) {
            Pair<Double, WeatherIconViewModel> v = list.get(ix);
            double start3 = v.getFirst();
            double end3 = ix < list.size() - 1 ? list.get(ix + 1).getFirst() : 12.0;
            if (end3 - start3 > 5.0) {
                list.add(ix + 1, Pair.make((start3 + end3) / 2, v.getSecond()));
            } else {
                ix ++;
            }
        }

        return new ClockViewModel(city.getName(), now.getHourOfDay(), now.getMinuteOfHour(), period, colors, hours, values, list);
    }

    /**
     * The weather part is null when there is no model or the model's period does not cover the
     * state's current time.
     */
    public static CityWeatherViewModel createCityWeatherViewModel(MainState state) {
        return new CityWeatherViewModel(state.getCity().getId(), state.getCity().getName(),
                state.getModel() != null && state.getModel().getPeriod().contains(state. getNow()) ?
                        createWeatherViewModel(state) : null);
    }

    private static WeatherViewModel createWeatherViewModel(MainState state) {
        return createWeatherViewModel(state.getCity(), state.getModel(), state.getNow());
    }

    /**
     * Every value is taken at now, and night is judged for the same moment.
     */
    public static WeatherViewModel createWeatherViewModel(City city, WeatherModel model, long now) {
        return new WeatherViewModel(
                model.getTemperature(now),
                model.getCloudinessKind(now),
                model.getEvent(now),
                isNight(city, now));
    }

    /**
     * Values come from the current-conditions record, but night is judged at ServiceProvider's
     * current time, not at a time passed in.
     */
    public static WeatherViewModel createWeatherViewModel(City city, CityCurrent cityCurrent) {
        return new WeatherViewModel(
                cityCurrent.getTemperature(),
                cityCurrent.getCloudiness(),
                cityCurrent.getEvent(),
                isNight(city, ServiceProvider.getCurrentTime()));
    }

    public static CityWeatherViewModel createCityWeatherViewModel(City city, CityCurrent cityCurrent) {
        return new CityWeatherViewModel(city.getId(), city.getName(), createWeatherViewModel(city, cityCurrent));
    }

    /**
     * Day-of-month numbers are turned back into dates by adding the day number minus one to
     * startDate, so startDate must be the first of the month for the weekday names to match. A
     * merged line such as days 3 to 5 gets "3–5" and a range of two weekday names.
     */
    public static MonthSummaryDataViewModel createMonthSummaryLine(Context context, DateTimeZone zone, DateTime startDate, MonthSummaryViewModel.Data data) {
        String firstWeekDay = upperCaseFirstLatter(
                DateTimeFormat.forPattern(context.getString(R.string.short_week_day)).
                        withZone(zone).print(startDate.plusDays(data.startDate - 1).getMillis()));
        String lastWeekDay = upperCaseFirstLatter(
                DateTimeFormat.forPattern(context.getString(R.string.short_week_day)).
                        withZone(zone).print(startDate.plusDays(data.endDate - 1).getMillis()));
        String columnDate = data.startDate == data.endDate ? String.valueOf(data.startDate) :
                String.valueOf(data.startDate) + "–" + data.endDate;
        String columnWeekDay = data.startDate != data.endDate ? firstWeekDay + "–" + lastWeekDay : firstWeekDay;
        return new MonthSummaryDataViewModel(columnDate, columnWeekDay,
                new WeatherIconViewModel(data.cloudiness, data.event, false),
                getTemperatureString(data.minTemp), getTemperatureString(data.maxTemp));
    }

    /**
     * Adds the zone's offset to the instant before formatting, so the formatter is handed the
     * city's local wall time as millis. An empty result would throw from charAt(0).
     */
    public static String getMonthName(DateTime dateTime) {
        long utcMillis = dateTime.getMillis();
        long millis = dateTime.getZone().convertUTCToLocal(utcMillis);
        String name = monthNameFormat.format(millis);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public static String getShortMonthName(DateTime dateTime) {
        long utcMillis = dateTime.getMillis();
        long millis = dateTime.getZone().convertUTCToLocal(utcMillis);
        String name = shortMonthNameFormat.format(millis);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Without a city the formatter keeps Joda's default zone.
     */
    public static String getCurrentsDate(Context context, City city, long time) {
        DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern(context.getString(R.string.currents_date));
        DateTimeFormatter zoneFormat = city != null ? dateTimeFormat.withZone(DateTimeZone.forID(city.getTimezone())) : dateTimeFormat;
        return zoneFormat.print(time);
    }

    /**
     * Only the speed is converted to the selected unit; the direction passes through unchanged.
     */
    private static FloatPair getWindSpeedAndDirection(WeatherModel model, long mid) {
        FloatPair windSpeedAndDirection = model.getWindSpeedAndDirection(mid);
        return new FloatPair(ServiceProvider.getRepository().getWindSpeedUnit().
                convert(windSpeedAndDirection.getFirst()), windSpeedAndDirection.getSecond());
    }

    private static float getTotalPrecipitation(WeatherModel model, DatePeriod period) {
        return ServiceProvider.getRepository().getPrecipitationUnit().convert(model.getTotalPrecipitation(period));
    }

    /**
     * Maps degrees to one of 16 sectors of 22.5°: 100° gives 4.44, which rounds to 4, and 350°
     * gives 15.56, which rounds to 16 and wraps to 0. A null direction yields null text.
     */
    public static String getWindDirectionText(Context context, Float direction) {
        return direction != null ? getWindDirectionText(context, Math.round(direction / (360f / 16))  % 16) : null;
    }

    /**
     * The text is looked up by building its resource name at runtime from the sector number.
     */
    private static String getWindDirectionText(Context context, int directionLetter) {
        return context.getResources().getString(context.getResources().
                getIdentifier("wind_direction_" + directionLetter, "string", context.getPackageName()));
    }

    /**
     * The direction is dropped when the speed rounds to zero: 0.4 shows "0" with no direction,
     * while 0.5 rounds up to 1 and keeps it.
     */
    private static Pair<String, Float> getWind(FloatPair windSpeedAndDirection) {
        int speed = Math.round(windSpeedAndDirection.getFirst());
        return Pair.make(round0Str(windSpeedAndDirection.getFirst()),
                speed > 0 ? windSpeedAndDirection.getSecond(): null);
    }

    /**
     * Used for the dial's icon slots; night is judged at the middle of the period.
     */
    private static WeatherIconViewModel createWeatherIconViewModel(DatePeriod periodHour, WeatherModel model, City city) {
        return new WeatherIconViewModel(
                model.getAvgCloudinessKind(periodHour),
                model.getEvent(periodHour),
                isNight(city, periodHour.getMiddle()));
    }

    /**
     * Returns null without a model; wind, comfort and humidity are all taken at now.
     */
    public static CurrentsViewModel createCurrentsViewModel(Context context, City city, WeatherModel model, long now) {
        if (model == null)
            return null;
        FloatPair windSpeedAndDirection = getWindSpeedAndDirection(model, now);
        float comfort = model.getComfort(now);
        CurrentsViewModel currentsViewModel = new CurrentsViewModel(
                round0Str(getPressure(model, now, city)),
                getWind(windSpeedAndDirection),
                context.getString(R.string.slash_s, getTemperatureString(comfort, false)),
                round0Str(model.getRelativeHumidity(now, city.getAltitude())));
        return currentsViewModel;
    }

    /**
     * A one-character string is upper-cased whole, and an empty string comes back empty; a null
     * string throws. toUpperCase follows the default locale.
     */
    public static String upperCaseFirstLatter(String s) {
        if (s.length() > 1)
            return s.substring(0, 1).toUpperCase() + s.substring(1);
        else
            return s.toUpperCase();
    }

    /**
     * One cell per local day from startDate until the month changes, then a weekday header row
     * that starts on the locale's first day of the week. The leading blank count is computed from
     * startDate's weekday, so startDate must be the first of the month.
     */
    public static MonthCalendarViewModel createMonthCalendarViewModel(City city, DateTime startDate, WeatherModel model) {
        List<MonthCalendarDayViewModel> list = new ArrayList<>(31);

        DateTime start = startDate;
        int month = start.getMonthOfYear();
        DateTime nextDate;
        while (start.getMonthOfYear() == month) {
            nextDate = start.plusDays(1).withTimeAtStartOfDay();
            DatePeriod periodDay = new DatePeriod(start.getMillis(), nextDate.getMillis());
            FloatPair pair = model.getMinMaxTemperature(periodDay);
            Cloudiness cloudiness = model.getAvgCloudinessKind(periodDay);
            WeatherEvent event = model.getEvent(periodDay);
            MonthCalendarDayViewModel viewModel =
                    new MonthCalendarDayViewModel(periodDay.getStart(), String.valueOf(start.getDayOfMonth()),
                            cloudiness, event, isNight(city, periodDay.getMiddle()),
                            getTemperatureString(pair.getFirst()), getTemperatureString(pair.getSecond()));
            list.add(viewModel);
            start = nextDate;
        }

        List<Pair<String, Boolean>> weekDays = new ArrayList<>(7);
        Calendar cal = Calendar.getInstance();
        int firstDayOfWeek = cal.getFirstDayOfWeek();
        for (int i = 0; i < 7; i ++) {
            // Calendar numbers days 1 (Sunday) to 7 (Saturday). With a Monday start (2), i = 0
            // gives (0 + 2 + 6) % 7 + 1 = 2, Monday, and i = 6 gives 14 % 7 + 1 = 1, Sunday.
            cal.set(Calendar.DAY_OF_WEEK, (i + firstDayOfWeek + 6) % 7 + 1);
            weekDays.add(new Pair<>(dayOfWeekFormat.format(cal.getTime()).toUpperCase(), Boolean.valueOf(WeekEndKt.isWeekEnd(cal))));
        }
        // Joda numbers Monday 1 to Sunday 7, while Calendar uses Sunday 1; adding 8 converts
        // between the two and keeps the result non-negative. A month starting on Wednesday (3)
        // with a Monday start (2) gives 9 % 7 = 2 blank cells; with a Sunday start (1) it gives 3.
        int space = (startDate.getDayOfWeek() - firstDayOfWeek + 8) % 7;
        return new MonthCalendarViewModel(space, weekDays, list);
    }

    /**
     * Builds one line per local day of the month from startDate, then merges the most similar
     * neighbours down to DAYS_IN_WEEK + 1 lines. It also stores one rounded temperature per hour
     * of the month for a graph.
     */
    public static MonthSummaryViewModel createMonthSummary(WeatherModel model, DateTime startDate) {
        ArrayList<MonthSummaryData> summaryLinesForPage = new ArrayList<>(31);
        DateTime next;
        int month = startDate.getMonthOfYear();
        int day = 0;
        DateTime start;
        for (start = startDate; start.getMonthOfYear() == month; start = next) {
            next = start.plusDays(1).withTimeAtStartOfDay();
            DatePeriod periodDay = new DatePeriod(start.getMillis(), next.getMillis());
            FloatPair minMaxTemperature = model.getMinMaxTemperature(periodDay);
            float cloud = model.getAvgCloudiness(periodDay);
            day = start.getDayOfMonth();
            MonthSummaryData line = new MonthSummaryData(
                    periodDay,
                    model.getAvgPrecipitation(periodDay),
                    cloud,
                    day, day,
                    Cloudiness.get(cloud),
                    model.getEvent(periodDay),
                    minMaxTemperature.getFirst(),
                    minMaxTemperature.getSecond());
            summaryLinesForPage.add(line);
        }

        // Merges the two most similar neighbouring lines until the summary fits on a page.
        while (summaryLinesForPage.size() > DAYS_IN_WEEK + 1) {
            // Finds the neighbouring pair with the smallest calcDifference score; on a tie the
            // earlier pair wins, because only a strictly smaller score moves i.
            int i = 0;
            for (int j = 1; j < summaryLinesForPage.size() - 1; j++) {
                if (comparePositions(i, j, summaryLinesForPage) > 0)
                    i = j;
            }
            MonthSummaryData tmpData0 = summaryLinesForPage.get(i);
            MonthSummaryData tmpData1 = summaryLinesForPage.get(i + 1);
            // The merged line covers both periods. Its precipitation and cloudiness are averaged
            // again over the union, while its temperatures are the extremes of the two lines.
            DatePeriod unionPeriod = new DatePeriod(tmpData0.period.getStart(), tmpData1.period.getEnd());

            float cloud = model.getAvgCloudiness(unionPeriod);
            MonthSummaryData unionLine = new MonthSummaryData(
                    unionPeriod,
                    model.getAvgPrecipitation(unionPeriod),
                    cloud,
                    tmpData0.startDate, tmpData1.endDate,
                    Cloudiness.get(cloud),
                    model.getEvent(unionPeriod),
                    Math.min(tmpData0.minTemp, tmpData1.minTemp),
                    Math.max(tmpData0.maxTemp, tmpData1.maxTemp));
            summaryLinesForPage.set(i, unionLine);
            summaryLinesForPage.remove(i + 1);
        }

        // The month's length in hours, which is 720 for a 30-day month without a clock change and
        // one more or one less in a month with one.
        int hours = (int) ((start.getMillis() - startDate.getMillis()) / DateUtils.HOUR_IN_MILLIS);
        byte[] byteValues = new byte[hours];
        long time = startDate.getMillis();
        for (int i = 0; i < hours; i ++) {
            // The cast keeps only the low eight bits, so only rounded temperatures from -128 to
            // 127 come through unchanged.
            byteValues[i] = (byte) Math.round(model.getTemperature(time));
            time += DateUtils.HOUR_IN_MILLIS;
        }

        // Copies each line into a plain Data, leaving behind the precipitation and cloud fields
        // used only for merging.
        return new MonthSummaryViewModel(Stream.of(summaryLinesForPage).map(o -> new MonthSummaryViewModel.Data(o.period, o.startDate, o.endDate,
                o.cloudiness, o.event, o.minTemp, o.maxTemp)).collect(Collectors.toList()), byteValues);
    }

    /**
     * Positive when the pair starting at i scores a larger difference than the pair starting at j.
     */
    private static int comparePositions(int i, int j, ArrayList<MonthSummaryData> summaryLinesForPage) {
        double difference0 = calcDifference(summaryLinesForPage.get(i), summaryLinesForPage.get(i + 1));
        double difference1 = calcDifference(summaryLinesForPage.get(j), summaryLinesForPage.get(j + 1));
        return Double.compare(difference0, difference1);
    }

    /**
     * Scores how unlike two neighbouring lines are; lower means a better merge. The precipitation
     * weight grows as the two lines fall further apart among the three bands: 1 for both dry, 2
     * for both below LIMIT, 3 for both at or above LIMIT, 4 for dry against light, 7 for light
     * against heavier, and 10 for dry against heavier.
     */
    private static double calcDifference(MonthSummaryData d0, MonthSummaryData d1) {
        double precDiffWeight;
        if (d0.prec == 0) {
            if (d1.prec == 0)
                precDiffWeight = 1.0;
            else if (d1.prec < LIMIT)
                precDiffWeight = 4.0;
            else
                precDiffWeight = 10.0;
        } else {
            if (d0.prec < LIMIT) {
                if (d1.prec == 0)
                    precDiffWeight = 4.0;
                else if (d1.prec < LIMIT)
                    precDiffWeight = 2.0;
                else
                    precDiffWeight = 7.0;
            } else {
                if (d1.prec == 0)
                    precDiffWeight = 10.0;
                else if (d1.prec < LIMIT)
                    precDiffWeight = 7.0;
                else
                    precDiffWeight = 3.0;
            }
        }

        // Days the merged line would span; the square root of it makes wide ranges costlier, so
        // merging spreads across the month.
        double delta = d1.endDate - d0.startDate + 1;
        double maxTemp = Math.abs(d0.maxTemp - d1.maxTemp);
        double minTemp = Math.abs(d0.minTemp - d1.minTemp);
        double cloud = Math.abs(d0.cloud - d1.cloud);

        // Example: two dry single days give 1 × √2 ≈ 1.41; maxima 20 and 22 and minima 10 and 11
        // add (2 + 1) / 10 = 0.3; cloud 40 against 65 adds 1.0; the total is about 2.71.
        double s = precDiffWeight * Math.sqrt(delta) +  (maxTemp + minTemp) / 10 + cloud / 25;
        return s;
    }

    /**
     * Extends the summary line with the period, precipitation and cloud values needed to score and
     * merge neighbours.
     */
    private static class MonthSummaryData extends MonthSummaryViewModel.Data {
        final DatePeriod period;
        final float prec;
        final float cloud;
        MonthSummaryData(DatePeriod period, float prec, float cloud, int startDate, int endDate, Cloudiness cloudiness,
                         WeatherEvent event, float minTemp, float maxTemp) {
            super(period, startDate, endDate, cloudiness, event, minTemp, maxTemp);
            this.period = period;
            this.prec = prec;
            this.cloud = cloud;
        }
    }

    /**
     * Maps a temperature to a colour linearly: from COLD_COLOR at the range's minimum to
     * AVRG_COLOR at the mean of the samples, and on to WARM_COLOR at its maximum.
     */
    public static class ScaleData {
        private static final int COLD_COLOR = Color.rgb(81, 160, 221);
        private static final int AVRG_COLOR = Color.rgb(242, 242, 242);
        private static final int WARM_COLOR = Color.rgb(255, 190, 61);
        private final double averageTemp;
        private final double[] koefL;
        private final double[] koefR;
        public ScaleData(DoubleStream temperatures) {
            // Gathers minimum, maximum, sum and count in one pass over the stream; an empty stream
            // leaves the count at zero, which makes the average NaN.
            double[] minMaxTempaverage = temperatures.collect(
                    () -> new double[] {Double.MAX_VALUE, -Double.MAX_VALUE, 0.0, 0.0},
                    (arr, v) -> {
                        arr[0] = Math.min(arr[0], v);
                        arr[1] = Math.max(arr[1], v);
                        arr[2] += v;
                        arr[3] ++;
                    });
            double minTemperature = minMaxTempaverage[0];
            double maxTemperature = minMaxTempaverage[1];
            double averageTemperature = minMaxTempaverage[2];

            // Widens the range by one degree on each side until it spans at least ten, keeping it
            // centred: 15 to 18 becomes 11 to 22. The average still comes from the samples.
            while (maxTemperature - minTemperature < 10.0) {
                minTemperature --;
                maxTemperature ++;
            }
            averageTemp = averageTemperature / minMaxTempaverage[3];

            // Both distances are positive for a non-empty stream: if all samples are equal the
            // widening moves the ends apart, and otherwise the mean lies strictly between them.
            double dl = (averageTemp - minTemperature);
            double dr = (maxTemperature - averageTemp);
            // Per-channel slope from COLD_COLOR to AVRG_COLOR, so the minimum temperature lands
            // exactly on COLD_COLOR.
            koefL = new double[] {
                    (Color.red(AVRG_COLOR) - Color.red(COLD_COLOR)) / dl,
                    (Color.green(AVRG_COLOR) - Color.green(COLD_COLOR)) / dl,
                    (Color.blue(AVRG_COLOR) - Color.blue(COLD_COLOR)) / dl,
                    };
            // Per-channel slope from AVRG_COLOR to WARM_COLOR, so the maximum temperature lands
            // exactly on WARM_COLOR.
            koefR = new double[] {
                    - (Color.red(AVRG_COLOR) - Color.red(WARM_COLOR)) / dr,
                    - (Color.green(AVRG_COLOR) - Color.green(WARM_COLOR)) / dr,
                    - (Color.blue(AVRG_COLOR) - Color.blue(WARM_COLOR)) / dr,
            };
        }

        public int getColor(double temperature) {
            // The left slopes apply at or below the average and the right slopes above it, so the
            // colour is continuous at the average itself.
            double[] koef = temperature <= averageTemp ? koefL: koefR;
            int redValue = (int) (Color.red(AVRG_COLOR) + (temperature - averageTemp) * koef[0]);
            int greenValue = (int) (Color.green(AVRG_COLOR) + (temperature - averageTemp) * koef[1]);
            int blueValue = (int) (Color.blue(AVRG_COLOR) + (temperature - averageTemp) * koef[2]);
            return Color.rgb(redValue, greenValue, blueValue);
        }
    }
}
