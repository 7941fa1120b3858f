/*
 * Shows the sky, weather and sun/moon data for one selected instant at the current city. A day
 * calendar and an hourly scale both drive and follow a single selected timestamp: scrolling either
 * one calls setSelectedTs, resyncs the other and re-runs updateData. updateData asks SkyModel for
 * the weather model covering that instant, fills the binding, and recomputes sunrise, sunset and
 * the next moon phases. SkyModel caches models keyed by the start of a month in the city zone,
 * asks the presenter to load missing ones and preloads the neighbouring period near an edge.
 * CalendarsAnimator fades both calendars in on touch and hides them after a delay.
 */
package com.quarizo.weather.screen.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.LongSparseArray;
import android.util.LruCache;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.transition.TransitionSet;

import com.quarizo.weather.R;
import com.quarizo.weather.astro.JDay;
import com.quarizo.weather.astro.MoonPosition;
import com.quarizo.weather.astro.Place;
import com.quarizo.weather.astro.SunPosition;
import com.quarizo.weather.astro.Values;
import com.quarizo.weather.databinding.FragmentExactBinding;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.DatePeriod;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.sky.SkyRenderer;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.view.DaysCalendarAdapter;
import com.quarizo.weather.view.ScrollingCalendarView;
import com.quarizo.weather.view.ShareUtils;
import com.quarizo.weather.view.TextDrawable;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.vm.CityWeatherViewModel;
import com.quarizo.weather.vm.WeatherUtils;
import com.quarizo.weather.vm.WeatherViewModel;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ExactFragment extends MainNavigationFragment {

    /**
     * Both keys are written only when the selection is not "now"; SAVE_TS holds the wall-clock
     * time of saving so that onCreate can drop a stale selection.
     */
    private static final String SELECTED_TS = "SELECTED_TS";
    private static final String SAVE_TS = "SAVE_TS";
    /**
     * A selection within 5 minutes of the state's now counts as "now"; the same tolerance decides
     * when a pending targetTs has been reached.
     */
    private static final long NOW_DELTA = TimeUnit.MINUTES.toMillis(5);
    /**
     * A saved selection is restored only if the state was saved no more than 15 minutes ago.
     */
    private static final long RESTORE_TS_DELTA = TimeUnit.MINUTES.toMillis(15);
    private static final String SUN_MOON_LAYOUT = "sun_moon_layout";

    private FragmentExactBinding binding;

    private ScrollingCalendarView calendarView;

    private ExactDaysCalendarAdapter daysAdapter;
    private TimesCalendarAdapter timesAdapter;
    private CalendarsAnimator calendarsAnimator;

    private SkyModel skyModel;

    /**
     * Positions for the selected day; the Tmp pair below is scratch space for getNextPhase, so its
     * search never overwrites the moon phase read for the phase name.
     */
    private SunPosition sunPosition;
    private MoonPosition moonPosition;
    private DateTimeFormatter phaseDateFormatter;
    private DateTimeFormatter timeFormatter;
    private DateTimeFormatter dateTimeFormatter;

    private SunPosition sunPositionTmp;
    private MoonPosition moonPositionTmp;

    private WeatherViewModel weather;

    private long selectedTs;
    private boolean selectedNow;

    /**
     * Destination of a programmatic smooth scroll started by moveToTs. While it is non-null,
     * SkyModel.setTime does not push intermediate scroll times to the SkyRenderer; it is cleared
     * when the selection comes within NOW_DELTA of it or on any touch down.
     */
    private Long targetTs;

    private TextDrawable tempIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to the state's now. Example: state saved 10 minutes ago restores SELECTED_TS;
        // saved 20 minutes ago falls back to now. SELECTED_TS is always present when SAVE_TS is,
        // since both are put together.
        long ts = presenter.getState().getNow();
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_TS)) {
            long saveTs = savedInstanceState.getLong(SAVE_TS);
            if (ServiceProvider.getCurrentSystemTime() - saveTs <= RESTORE_TS_DELTA) {
                ts = savedInstanceState.getLong(SELECTED_TS);
            }
        }
        setSelectedTs(ts);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exact, container, false);

        boolean sunMoonLayout = savedInstanceState != null
                && savedInstanceState.getBoolean(SUN_MOON_LAYOUT, false);
        setSunMoonLayout(sunMoonLayout);

        calendarView = fragmentContext.getScrollingCalendarView();

        // The icon inherits the toolbar title text appearance; it is shown as the menu icon with
        // the temperature while the sun/moon layout is active.
        Context iconContext = new ContextThemeWrapper(calendarView.getContext(), android.R.style.TextAppearance_Material_Widget_Toolbar_Title);
        tempIcon = new TextDrawable(iconContext);

        daysAdapter = new ExactDaysCalendarAdapter(
                binding.getRoot().getContext(), calendarView);
        timesAdapter = new TimesCalendarAdapter(binding.scale);

        // The animator's constructor reads calendarView and binding.scale, so both must already be
        // set here.
        calendarsAnimator = new CalendarsAnimator();

        // skyModel must exist before updateCity, which calls skyModel.clear() and reads the
        // adapters' time zones.
        skyModel = new SkyModel();

        binding.scale.setAdapter(timesAdapter);
        updateCity();
        // Set after updateCity because updateCity clears the sky model, including its state model.
        skyModel.setStateModel(presenter.getState().getModel());
        if (presenter.getState().getCity() != null) {
            updateData();
        }
        presenter.syncToolbar();

        // Each sun/moon time shown can be tapped to jump the selection to that instant through
        // moveToTs.
        binding.sunMoon.sunRiseView.setOnClickListener(ViewUtils.delayClick(() -> moveToTs(binding.getSunRiseTs())));
        binding.sunMoon.sunSetView.setOnClickListener(ViewUtils.delayClick(() -> moveToTs(binding.getSunSetTs())));
        binding.sunMoon.moonFullView.setOnClickListener(ViewUtils.delayClick(() -> moveToTs(binding.getMoonNextFullTs())));
        binding.sunMoon.moonNewView.setOnClickListener(ViewUtils.delayClick(() -> moveToTs(binding.getMoonNextNewTs())));

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Touch handlers and the hidden calendar alpha are only set up while the fragment is
        // visible; onHiddenChanged covers visibility changes in between, and onStop mirrors this
        // check.
        if (!isHidden()) {
            calendarsAnimator.start();
        }
    }

    @Override
    public void onStop() {
        if (!isHidden()) {
            calendarsAnimator.stop();
        }
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            calendarsAnimator.stop();
        } else {
            calendarsAnimator.start();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (presenter.getState().getCity() != null) {
            createMenuView(inflater, menu, getViewIcon());
        }
    }

    @Override
    Drawable onViewItemSelected() {
        // Toggles between weather and sun/moon layouts. The logged name is the layout being
        // switched to: sunMoon true means the weather layout is next.
        boolean sunMoon = binding.getSunMoonLayout();
        setSunMoonLayout(!sunMoon);
        logLayoutEvent(sunMoon ? "weather" : "sun_moon");
        // The returned icon offers the other layout: the temperature text in sun/moon layout, the
        // sun/moon drawable otherwise.
        return getViewIcon();
    }

    private Drawable getViewIcon() {
        if (binding.getSunMoonLayout()) {
            updateTempIcon();
            return tempIcon;
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.ic_sun_moon);
        }
    }

    private void updateTempIcon(){
        // Falls back to the R.string.t placeholder when no weather is known, e.g. after updateData
        // hits an error.
        tempIcon.setText(weather != null ? weather.getTemp() : getResources().getString(R.string.t));
    }

    private void setSunMoonLayout(boolean set) {
        // The layout flag is mirrored into the SkyRenderer's full-protection setting every time it
        // changes.
        binding.setSunMoonLayout(set);
        SkyRenderer.getInstance().setFullProtection(set);
    }

    private boolean isSelectedNow() {
        return selectedNow;
    }

    private void syncAdapters(boolean locked) {
        syncAdapters(locked, false);
    }

    private void syncAdapters(boolean locked, boolean smoothScroll) {
        syncDayAdapter(locked);

        // Example: selected 14:45 gives the 14:00 scale item and a time factor of 0.75, so the
        // scale is positioned three quarters into that hour.
        long ts = selectedTs;
        ScaleCalendarAdapter.ScaleItem tsItem = timesAdapter.createItem(ts);
        float timeFactor = (ts - tsItem.getTs()) / 1f / DateUtils.HOUR_IN_MILLIS;
        timesAdapter.setScrollItem(tsItem, timeFactor, smoothScroll);
    }

    private void syncDayAdapter(boolean locked) {
        long ts = selectedTs;
        DaysCalendarAdapter.DayItem tsItem = daysAdapter.createItem(ts);
        DaysCalendarAdapter.DayItem nextItem = daysAdapter.getNextItem(tsItem);
        // Dividing by the real gap to the next day item keeps the factor in 0..1 on 23- or 25-hour
        // days.
        float timeFactor = (ts - tsItem.getTs()) / 1f / (nextItem.getTs() - tsItem.getTs());

        // The day item is offset by half a day. Example: 06:00 gives factor 0.25, so the previous
        // day is used with 0.75; 18:00 gives 0.75, so the same day is used with 0.25.
        if (timeFactor < 0.5) {
            DaysCalendarAdapter.DayItem currentItem = daysAdapter.getPrevItem(tsItem);
            daysAdapter.setScrollItem(currentItem, timeFactor + 0.5f, locked);
        } else {
            daysAdapter.setScrollItem(tsItem, timeFactor - 0.5f, locked);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A "now" selection is not saved, so after restore it follows the current time again.
        if (!isSelectedNow()) {
            outState.putLong(SELECTED_TS, selectedTs);
            outState.putLong(SAVE_TS, ServiceProvider.getCurrentSystemTime());
        }
        outState.putBoolean(SUN_MOON_LAYOUT, binding.getSunMoonLayout());
    }

    @Override
    public void reselect() {
        // Forces the "now" state so the next updateStateTime moves the selection to the state's
        // now.
        selectedNow = true;
        presenter.updateStateTime();
    }

    @Override
    public void updateCity() {
        // Old currents and cached models are dropped before the new city is read, including when
        // the city is null.
        skyModel.clear();
        binding.setCurrents(null);

        City city = presenter.getState().getCity();
        SkyRenderer.getInstance().setCity(city);
        if (city != null) {
            DateTimeZone oldTimeZone = daysAdapter.getTimeZone();
            DateTimeZone newTimeZone = DateTimeZone.forID(city.getTimezone());
            daysAdapter.setTimeZone(newTimeZone);
            timesAdapter.setTimeZone(newTimeZone);

            // Keeps the local wall-clock time when switching zones: 15:00 in the old city becomes
            // 15:00 in the new one. A "now" selection keeps its absolute instant instead.
            if (!isSelectedNow() && oldTimeZone != null) {
                DateTime old = new DateTime(selectedTs, oldTimeZone);
                DateTime tsDT = old.withZoneRetainFields(newTimeZone);
                setSelectedTs(tsDT.getMillis());
            }
            syncAdapters(false);

            Place place = new Place(city.getLatitude(), city.getLongitude(), city.getAltitude());

            sunPosition = new SunPosition(place, newTimeZone);
            moonPosition = new MoonPosition(place, newTimeZone);

            sunPositionTmp = new SunPosition(place, newTimeZone);
            moonPositionTmp = new MoonPosition(place, newTimeZone);

            // All three formatters follow the device's 12/24-hour setting and print in the city's
            // zone.
            String dateHourTimeFormat = getContext().getString(DateFormat.is24HourFormat(getContext()) ? R.string.date_hour_time_24 : R.string.date_hour_time_12);
            phaseDateFormatter = DateTimeFormat.forPattern(dateHourTimeFormat).withZone(newTimeZone);

            String hourMinTimeFormat = getContext().getString(DateFormat.is24HourFormat(getContext()) ? R.string.hour_min_time_24 : R.string.hour_min_time_12);
            timeFormatter = DateTimeFormat.forPattern(hourMinTimeFormat).withZone(newTimeZone);

            String dateTimeFormat = getContext().getString(DateFormat.is24HourFormat(getContext()) ? R.string.date_time_24 : R.string.date_time_12);
            dateTimeFormatter = DateTimeFormat.forPattern(dateTimeFormat).withZone(newTimeZone);

            binding.sunMoon.sunMoonView.setCity(city, selectedTs, newTimeZone);
        }
    }

    @Override
    public void clearCity() {
        SkyRenderer.getInstance().setCity(null);

        // Without a city the selection returns to now; skyModel is checked because clearCity may
        // run before onCreateView created it.
        setSelectedTs(presenter.getState().getNow());

        if (skyModel != null) {
            skyModel.clear(selectedTs);
        }

        binding.setSunRise(null);
        binding.setSunSet(null);
        binding.setDayLength(null);
        binding.setMoonNextFull(null);
        binding.setMoonNextNew(null);
        binding.setMoonPhase(null);

        binding.sunMoon.sunMoonView.setCity(null, 0, null);
    }

    @Override
    public void setCityWeather(CityWeatherViewModel model) {
        // Live city weather is applied only while the selection is "now"; for other times
        // updateData fills these fields from the sky model.
        if (isSelectedNow()) {
            weather = model.getWeather();
            if (weather != null) {
                binding.setTemp(weather.getTempNoDegree());
                binding.setEvent(WeatherUtils.getWeatherText(getContext(), weather.getEvent(), weather.getCloudiness()));
            } else {
                binding.setError(getResources().getString(R.string.no_data));
            }
            if (binding.getSunMoonLayout()) {
                updateTempIcon();
            }
        }
    }

    @Override
    public void updateStateTime() {
        if (isSelectedNow()) {
            moveToTs(presenter.getState().getNow());
        }
    }

    private void moveToTs(long ts) {
        // setSelectedTs runs before targetTs is replaced, so it compares against any previous
        // target.
        setSelectedTs(ts);
        if (!isHidden()) {
            calendarsAnimator.show();
        }
        SkyRenderer.getInstance().setNow(selectedTs);
        // Set before the smooth scroll starts so the scroll callbacks see a pending target and the
        // renderer stays on the destination.
        targetTs = selectedTs;
        syncAdapters(true, true);
    }

    @Override
    public void updateWeatherModel() {
        skyModel.setStateModel(presenter.getState().getModel());
        updateData();
    }

    private void updateData() {
        long ts = selectedTs;

        String error = null;

        // setTime may also start a load or preload and switch the renderer's model before the
        // status is checked.
        ModelStatus status = skyModel.setTime(ts);
        WeatherModel current = skyModel.getCurrent();
        // ERROR and LOADING show a message; OK with at least one field valid at ts fills the
        // fields; OK with nothing valid shows no_data.
        if (status == ModelStatus.ERROR) {
            error = getResources().getString(R.string.error_data);
            presenter.hideLoadingProgress();
        } else if (status == ModelStatus.LOADING) {
            error = getResources().getString(R.string.loading_data);
            presenter.showLoadingProgress();
        } else if (current.isValidTemperature(ts)
                || current.isValidCloudiness(ts)
                || current.isValidPressure(ts)
                || current.isValidWind(ts)) {
            if (current != null) {
                weather = WeatherUtils.createWeatherViewModel(presenter.getState().getCity(), current, ts);

                // Each value is shown only if valid at ts; the currents block needs both pressure
                // and wind.
                if (current.isValidTemperature(ts)) {
                    binding.setTemp(weather.getTempNoDegree());
                } else {
                    binding.setTemp(null);
                }
                if (current.isValidCloudiness(ts)) {
                    binding.setEvent(WeatherUtils.getWeatherText(getContext(), weather.getEvent(), weather.getCloudiness()));
                } else {
                    binding.setEvent(null);
                }
                if (current.isValidPressure(ts) && current.isValidWind(ts)) {
                    binding.setCurrents(WeatherUtils.createCurrentsViewModel(
                            getContext(),
                            presenter.getState().getCity(),
                            current, ts));
                } else {
                    binding.setCurrents(null);
                }
            } else {
                binding.setTemp(null);
                binding.setEvent(null);
                binding.setCurrents(null);
            }
            presenter.hideLoadingProgress();
        } else {
            error = getResources().getString(R.string.no_data);
            presenter.hideLoadingProgress();
        }
        // Any error clears every weather field and the weather view model, so the temperature icon
        // shows its placeholder.
        if (error != null) {
            weather = null;
            binding.setTemp(null);
            binding.setCurrents(null);
            binding.setEvent(null);
            binding.setError(error);
        } else {
            binding.setError(null);
        }
        // Sun/moon data and the date label are refreshed whatever the weather status is.
        binding.sunMoon.sunMoonView.setTime(ts);
        updateSunMoonData();
        setDate(ts);

        if (binding.getSunMoonLayout()) {
            updateTempIcon();
        }
    }

    private void setDate(long ts) {
        String date = null;
        if (presenter.getState().getCity() != null) {
            // Label rules: "now" text when selected now; otherwise today, yesterday or tomorrow
            // relative to the current time in the city zone, plus the time; otherwise the full
            // date and time.
            if (isSelectedNow()) {
                date = getResources().getString(R.string.bottom_menu_exact);
            } else {
                DateTime now = new DateTime(ServiceProvider.getCurrentTime(), DateTimeZone.forID(presenter.getState().getCity().getTimezone())).withTimeAtStartOfDay();
                // Both sides are compared as day starts in the city zone, so only the calendar day
                // matters.
                DateTime timeSelected = now.withMillis(ts).withTimeAtStartOfDay();
                if (timeSelected.equals(now)) { //today
                    date = getResources().getString(R.string.exact_today, timeFormatter.print(ts));
                } else if (timeSelected.equals(now.minusDays(1).withTimeAtStartOfDay())) { //yesterday
                    date = getResources().getString(R.string.exact_yesterday, timeFormatter.print(ts));
                } else if (timeSelected.equals(now.plusDays(1).withTimeAtStartOfDay())) { //tomorrow
                    date = getResources().getString(R.string.exact_tomorrow, timeFormatter.print(ts));
                } else {
                    date = dateTimeFormatter.print(ts); //date
                }
            }
        }
        binding.setDate(date);
    }

    private void updateSunMoonData() {

        City city = presenter.getState().getCity();
        if (city == null) return;

        // Day bounds are taken in the city zone; delta is the day length, 23 or 25 hours on
        // daylight-saving days.
        DateTime dateTime = new DateTime(selectedTs, DateTimeZone.forID(city.getTimezone()));
        DateTime current = dateTime.withTimeAtStartOfDay();
        DateTime next = current.plusDays(1).withTimeAtStartOfDay();
        long currentStart = current.getMillis();
        long nextStart = next.getMillis();
        long delta = nextStart - currentStart;

        // Positions are computed at the midpoint of the selected day; the returned JDay is reused
        // for the rise/set times.
        JDay jDay = initPositions(currentStart + delta / 2, sunPosition, moonPosition);

        DatePeriod sunRiseAndSetTimes = sunPosition.getRiseAndSetTimes(jDay);

        // Rise and set come back as offsets from the day start. An offset outside 0..one day means
        // no event that day, so the tap target is cleared; makeTime then gets the unrounded value.
        long sunRiseTime = sunRiseAndSetTimes.getStart();
        if (sunRiseTime < 0 || sunRiseTime >= DateUtils.DAY_IN_MILLIS) {
            binding.setSunRiseTs(null);
        } else {
            sunRiseTime = roundTsToMin(sunRiseTime);
            binding.setSunRiseTs(currentStart + sunRiseTime);
        }
        binding.setSunRise(WeatherUtils.makeTime(timeFormatter, sunRiseTime, currentStart));

        long sunSetTime = sunRiseAndSetTimes.getEnd();
        if (sunSetTime < 0 || sunSetTime >= DateUtils.DAY_IN_MILLIS) {
            binding.setSunSetTs(null);
        } else {
            sunSetTime = roundTsToMin(sunSetTime);
            binding.setSunSetTs(currentStart + sunSetTime);
        }
        binding.setSunSet(WeatherUtils.makeTime(timeFormatter, sunSetTime, currentStart));

        // When sunset offset is before sunrise, daylight wraps around: rise 20h, set 4h on a 24h
        // day gives 24 - 16 = 8 hours.
        long dayLength = sunRiseAndSetTimes.getEnd() > sunRiseAndSetTimes.getStart() ?
                sunRiseAndSetTimes.getEnd() - sunRiseAndSetTimes.getStart() :
                delta - (sunRiseAndSetTimes.getStart() - sunRiseAndSetTimes.getEnd());
        binding.setDayLength(WeatherUtils.makePeriod(getContext(), dayLength, delta));

        // On the phase scale full moon is 0.5 and new moon is 0.0; both are searched from the
        // selected instant and rounded to the minute.
        long nextMoonFullPhase = roundTsToMin(getNextPhase(dateTime.getMillis(), 0.5));
        binding.setMoonNextFull(phaseDateFormatter.print(nextMoonFullPhase));
        binding.setMoonNextFullTs(nextMoonFullPhase);
        long nextMoonNewPhase = roundTsToMin(getNextPhase(dateTime.getMillis(), 0.0));
        binding.setMoonNextNew(phaseDateFormatter.print(nextMoonNewPhase));
        binding.setMoonNextNewTs(nextMoonNewPhase);

        // Every phase name needs a matching "moon_phase_" string resource; getIdentifier returns 0
        // for a missing one and getString then throws.
        binding.setMoonPhase(getContext().getString(getContext().getResources().getIdentifier(
                "moon_phase_" + moonPosition.getPhaseName(),
                "string",
                getContext().getPackageName())));
    }

    private long roundTsToMin(long ts) {
        // Rounds to the nearest minute: 90,000 ms is 1.5 minutes, rounds to 2, giving 120,000 ms.
        return (Math.round(ts / (double) DateUtils.MINUTE_IN_MILLIS)) * DateUtils.MINUTE_IN_MILLIS;
    }

    private JDay initPositions(long time, SunPosition sunPosition, MoonPosition moonPosition) {
        JDay day = JDay.get(time);
        Values values = day.getTimeValues(time);
        // The sun must be computed before the moon phase, since calcPhase reads the sun position.
        sunPosition.calcPos(day, values);
        moonPosition.calcPos(day, values);
        moonPosition.calcPhase(day, sunPosition);
        return day;
    }

    // Iteratively steps forward or back until the moon phase reaches the target within a minute
    private long getNextPhase(long start, double target) {
        // The starting phase comes from moonPosition as set by the last initPositions call in
        // updateSunMoonData.
        double currentValue = moonPosition.getPhase();
        if (currentValue == target) return start;

        // Mean synodic month in days, used to turn a phase fraction into a time step.
        final double PHASE_PERIOD = 29.530588853;

        int dir = 1;
        while (true) {
            // Fraction of the cycle to the target in the current direction. Example: phase 0.3,
            // target 0.5, dir 1 gives 0.2, about 5.9 days ahead; if that lands at 0.52, dir turns
            // -1 and the next step is 0.02, about 0.59 days back.
            double delta = ((target - currentValue) * dir + 1) % 1;
            long absDelta = (long) (delta * PHASE_PERIOD * DateUtils.DAY_IN_MILLIS);
            long next = dir * absDelta + start;

            initPositions(next, sunPositionTmp, moonPositionTmp);
            currentValue = moonPositionTmp.getPhase();
            // Steps forward when the target is less than half a cycle ahead, otherwise backward.
            dir = (target - currentValue + 1) % 1 < 0.5 ? 1 : -1;

            // Stops once a step moves the time by at most one minute.
            if (Math.abs(start - next) <= DateUtils.MINUTE_IN_MILLIS) {
                return next;
            }

            start = next;
        }
    }

    @Override
    public ScrollingCalendarView.Adapter getCalendarAdapter() {
        // The day calendar is offered only when a city is set.
        return presenter.getState().getCity() != null ? daysAdapter : null;
    }

    @Override
    public void onRefresh() {
        presenter.refreshWeatherModel();
        // Dropping the error marks lets clearErrors re-run setTime and request failed months
        // again.
        skyModel.clearErrors();
    }

    @Override
    public boolean isRefreshing() {
        return presenter.isModelRefreshing();
    }

    @Override
    public void onShare() {
        View content = null;
        // Shares a snapshot of whichever layout is visible; a non-now selection passes its date
        // string instead of a title.
        if (binding.getSunMoonLayout()) {
            content = binding.sunMoon.getRoot();
        } else {
            content = binding.weather.getRoot();
        }

        Bitmap bitmap = ShareUtils.getBitmap(null, content, false);

        String title = isSelectedNow() ? getString(R.string.bottom_menu_exact) : null;
        presenter.shareSky(title, bitmap,
                content.getLeft(), binding.getRoot().getBottom() - content.getBottom(),
                !isSelectedNow() ? WeatherUtils.getCurrentsDate(getContext(), presenter.getState().getCity(), selectedTs) : null);
    }

    @Override
    public void keyWeatherModelLoaded(long key, WeatherModel model) {
        skyModel.modelLoaded(key, model);
        // The loaded model is cached and becomes current if it covers the selected time before the
        // view refreshes.
        updateData();
    }

    @Override
    public void setupTransition(TransitionSet transition) {
        if (binding != null) {
            // The fragment root is kept out of the transition.
            transition.excludeTarget(binding.getRoot(), true);
        }
    }

    @Override
    public void updateSettings() {
        if (presenter.getState().getCity() != null) {
            updateData();
        }
    }

    private void setSelectedTs(long ts) {
        this.selectedTs = ts;
        // selectedNow is recomputed on every change against the state's now, so it goes stale
        // until the selection is set again.
        this.selectedNow = Math.abs(presenter.getState().getNow() - ts) <= NOW_DELTA;
        if (targetTs != null) {
            // The pending smooth-scroll target counts as reached once the selection is within
            // NOW_DELTA of it.
            if (Math.abs(targetTs - ts) <= NOW_DELTA) {
                targetTs = null;
            }
        }
    }

    /**
     * Result of SkyModel.setTime, which picks the message updateData shows.
     */
    private enum ModelStatus {
        OK,
        LOADING,
        ERROR
    }

    /**
     * Resolves the weather model for a time. stateModel comes from the presenter state, current is
     * the model given to the SkyRenderer, and ts is the last requested time. Models are keyed by
     * month start; loading and errors hold keys in flight or failed, so each key is requested at
     * most once until it loads, fails, or the caches are cleared.
     */
    private class SkyModel {
        private WeatherModel stateModel;
        private WeatherModel current;
        private long ts;
        private final LruCache<Long, WeatherModel> cache = new LruCache<>(100);
        private final LongSparseArray<Boolean> loading = new LongSparseArray<>();
        private final LongSparseArray<Boolean> errors = new LongSparseArray<>();

        WeatherModel getCurrent() {
            return current;
        }

        public void clear() {
            clear(ts);
        }

        /**
         * Also detaches the model from the SkyRenderer and resets the remembered time.
         */
        public void clear(long ts) {
            SkyRenderer.getInstance().setModel(null);

            current = null;
            stateModel = null;
            this.ts = ts;
            clearCaches();
        }

        void clearCaches() {
            cache.evictAll();
            loading.clear();
            errors.clear();
        }

        public void clearErrors() {
            errors.clear();
            if (presenter.getState().getCity() != null) {
                setTime(ts);
            }
        }

        /**
         * Resolution order: current still covers ts; the state model covers ts; no state model but
         * the state has an error; no city; cached month. Otherwise current is dropped and the
         * month is either reported failed or requested once and reported LOADING.
         */
        public ModelStatus setTime(long ts) {
            this.ts = ts;
            // While a programmatic move is pending, the renderer keeps showing the target time.
            if (targetTs == null) {
                SkyRenderer.getInstance().setNow(ts);
            }

            if (current != null && current.getPeriod().contains(ts)) {
                return setCurrentModel(null);
            }
            if (stateModel != null && stateModel.getPeriod().contains(ts)) {
                return setCurrentModel(stateModel);
            }
            if (stateModel == null && presenter.getState().getThrowable() != null) {
                return ModelStatus.ERROR;
            }
            // Also guards getKey, which reads the city's time zone.
            if (presenter.getState().getCity() == null) {
                return ModelStatus.ERROR;
            }
            long key = getKey(ts);
            WeatherModel model = cache.get(key);
            if (model != null) {
                return setCurrentModel(model);
            }
            if (this.current != null) {
                this.current = null;
                SkyRenderer.getInstance().setModel(null);
            }
            if (errors.get(key) != null) {
                return ModelStatus.ERROR;
            }
            if (loading.get(key) == null) {
                loading.put(key, true);
                presenter.loadWeatherModel(key);
            }
            return ModelStatus.LOADING;
        }

        private ModelStatus setCurrentModel(WeatherModel newCurrent) {
            // A null argument keeps current as it is, but the preload check still runs.
            if (newCurrent != null) {
                current = newCurrent;
                SkyRenderer.getInstance().setModel(current);
            }
            checkForPreload();
            return ModelStatus.OK;
        }

        private void checkForPreload() {
            if (current != null) {
                DatePeriod period = current.getPeriod();
                long preloadTs;
                // Near an edge, the month just outside the period is requested. Example: ts 10
                // hours after period start gives preloadTs = start - 1 ms, the key of the previous
                // month.
                if (ts - period.getStart() < DateUtils.DAY_IN_MILLIS) {
                    preloadTs = period.getStart() - 1;
                } else if (period.getEnd() - ts < DateUtils.DAY_IN_MILLIS) {
                    preloadTs = period.getEnd() + 1;
                } else {
                    return;
                }
                long key = getKey(preloadTs);
                // Skips keys already cached, failed or in flight.
                if (cache.get(key) == null && errors.get(key) == null && loading.get(key) == null) {
                    loading.put(key, true);
                    presenter.loadWeatherModel(key);
                }
            }
        }

        public void modelLoaded(long key, WeatherModel model) {
            // A null model marks the key as failed, so setTime reports ERROR for it until
            // clearErrors.
            loading.remove(key);
            if (model != null) {
                cache.put(key, model);
                onNewModel(model);
            } else {
                errors.put(key, true);
            }
        }

        public void setStateModel(WeatherModel stateModel) {
            this.stateModel = stateModel;
            onNewModel(stateModel);
        }

        private long getKey(long ts) {
            DateTimeZone timeZone = DateTimeZone.forID(presenter.getState().getCity().getTimezone());
            // Midnight of the first day of ts's month in the city zone, so every instant in one
            // month shares a key; needs a non-null city.
            return new DateTime(ts, timeZone).withDayOfMonth(1).withTimeAtStartOfDay().getMillis();
        }

        private void onNewModel(WeatherModel model) {
            // A new model replaces current only if it covers the last requested time.
            if (model != null && model.getPeriod().contains(ts)) {
                current = model;
                SkyRenderer.getInstance().setModel(current);
            }
        }

    }

    private class ExactDaysCalendarAdapter extends DaysCalendarAdapter {

        ExactDaysCalendarAdapter(Context context, ScrollingCalendarView calendarView) {
            super(context, calendarView);
        }

        @Override
        protected boolean onSelectItem(DayItem item) {
            // Selecting another day keeps the selected time of day: 14:30 stays 14:30 on the new
            // day.
            LocalTime timeOfDay = new LocalTime(selectedTs, getTimeZone());
            DateTime selected = item.getDateTime().withTime(timeOfDay);
            setSelectedTs(selected.getMillis());

            syncAdapters(true);
            updateData();
            // The render is refreshed right away instead of waiting for the next frame update.
            SkyRenderer.getInstance().updateImmediately();

            return true;
        }

        @Override
        protected void onScrollChanged() {
            calendarsAnimator.show();
        }

        DayItem createItem(long ts) {
            // Maps any instant to the start of its day in the adapter's zone.
            return createItem(new DateTime(ts, getTimeZone()).withTimeAtStartOfDay());
        }
    }

    private class TimesCalendarAdapter extends ScaleCalendarAdapter {

        TimesCalendarAdapter(ScrollingCalendarView calendarView) {
            super(calendarView);
        }

        @Override
        public ScaleItem getNextItem(ScaleItem currentItem) {
            // Neighbours are exactly one hour apart in milliseconds; createItem then snaps the
            // result to the hour in the zone.
            return createItem(currentItem.getTs() + DateUtils.HOUR_IN_MILLIS);
        }

        @Override
        public ScaleItem getPrevItem(ScaleItem currentItem) {
            return createItem(currentItem.getTs() - DateUtils.HOUR_IN_MILLIS);
        }

        @Override
        protected ScaleItem recreateItem(ScaleItem item) {
            return createItem(item.getTs());
        }

        ScaleItem createItem(long ts) {
            DateTime dateTime = new DateTime(ts, getTimeZone());
            int hour = dateTime.getHourOfDay();
            dateTime = dateTime.withTime(hour, 0, 0, 0);
            // Before updateCity sets timeFormatter, labels fall back to "hour:00".
            return createItem(dateTime.getMillis(), timeFormatter != null ? timeFormatter.print(dateTime.getMillis()) : hour + ":00");
        }

        @Override
        protected void onScrollChanged() {
            Pair<ScaleItem, Integer> info = getCenterItem();
            ScaleItem centerItem = info.getFirst();
            // With a zero offset the selection is 30 minutes before the center item's hour; the
            // pixel offset is scaled to time by the item width per hour. Example: width 120 px,
            // offset -60 px adds back 30 minutes.
            long ts = centerItem.getTs() - DateUtils.MINUTE_IN_MILLIS * 30;
            int timeOffset = info.getSecond();
            ts -= timeOffset * DateUtils.HOUR_IN_MILLIS / centerItem.getWidth();
            setSelectedTs(ts);
            // Only the day calendar is resynced, since the scale is the source of this change.
            syncDayAdapter(false);
            updateData();
            SkyRenderer.getInstance().updateImmediately();
            calendarsAnimator.show();
        }
    }

    /**
     * Fades the day calendar and hour scale in and out together; shown tracks the target state and
     * hideHandler hides them 3 seconds after the last show.
     */
    private class CalendarsAnimator {
        private static final String ALPHA_PROPERTY = "alpha";

        private final GestureDetector rootDetector;
        private final GestureDetector calendarDetector;
        private final AnimatorSet showAnimator;
        private final AnimatorSet hideAnimator;
        private final ObjectAnimator showCalendarAlpha;
        private final ObjectAnimator showScaleAlpha;

        private final Handler hideHandler = new Handler();

        private boolean shown;

        private static final int DURATION = 400;
        private static final int HIDE_DELAY = 3 * 1000;

        CalendarsAnimator() {
            showAnimator = new AnimatorSet();
            showAnimator.setDuration(DURATION)
                    .setInterpolator(new AccelerateInterpolator());
            // The show animators are kept so their start values can be reset to the current alpha.
            showCalendarAlpha = ObjectAnimator.ofFloat(calendarView, ALPHA_PROPERTY, 0.0f, 1.0f);
            showScaleAlpha = ObjectAnimator.ofFloat(binding.scale, ALPHA_PROPERTY, 0.0f, 1.0f);
            showAnimator.playTogether(showCalendarAlpha, showScaleAlpha);

            hideAnimator = new AnimatorSet();
            hideAnimator.setDuration(DURATION)
                    .setInterpolator(new AccelerateInterpolator());

            hideAnimator.playTogether(
                    ObjectAnimator.ofFloat(calendarView, ALPHA_PROPERTY, 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(binding.scale, ALPHA_PROPERTY, 1.0f, 0.0f));

            rootDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // A touch cancels any pending programmatic move so the renderer follows the
                    // selection again.
                    checkTargetTs();
                    return false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (shown) {
                        hide();
                    } else {
                        show();
                    }
                    return true;
                }
            });
            calendarDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    checkTargetTs();
                    return false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    show();
                    return false;
                }
            });
        }

        void start() {
            // Starts hidden: both views transparent and shown false.
            shown = false;
            calendarView.setAlpha(0.f);
            binding.scale.setAlpha(0.f);
            calendarView.setOnTouchListener((v, event) -> {
                return calendarDetector.onTouchEvent(event);
            });
            binding.scale.setOnTouchListener((v, event) -> {
                return calendarDetector.onTouchEvent(event);
            });
            binding.getRoot().setOnTouchListener((v, event) -> {
                // Events not consumed by the root detector are forwarded to the hour scale, so
                // drags anywhere on the root scroll it; a consumed tap is not forwarded.
                return !rootDetector.onTouchEvent(event) && binding.scale.onTouchEvent(event);
            });
        }

        void stop() {
            // Cancels the pending auto-hide and any running fade, makes the calendar opaque and
            // removes all three touch listeners.
            hideHandler.removeCallbacksAndMessages(null);
            showAnimator.cancel();
            hideAnimator.cancel();
            calendarView.setAlpha(1.f);
            calendarView.setOnTouchListener(null);
            binding.scale.setOnTouchListener(null);
            binding.getRoot().setOnTouchListener(null);
        }

        void show() {
            if (!shown) {
                hideAnimator.cancel();
                // Fading starts from the current alpha, so interrupting a hide does not jump to
                // transparent first.
                showCalendarAlpha.setFloatValues(calendarView.getAlpha(), 1.0f);
                showScaleAlpha.setFloatValues(binding.scale.getAlpha(), 1.0f);
                showAnimator.start();

                shown = true;
            }
            // Every call, shown or not, restarts the 3-second hide timer.
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler.postDelayed(this::hide, HIDE_DELAY);
        }

        private void hide() {
            hideHandler.removeCallbacksAndMessages(null);
            hideAnimator.start();

            shown = false;
        }

        private void checkTargetTs() {
            // Shows the selected time in the renderer again when the pending move is abandoned.
            if (targetTs != null) {
                targetTs = null;
                SkyRenderer.getInstance().setNow(selectedTs);
            }
        }
    }
}
