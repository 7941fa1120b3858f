/*
 * Shows a city's weather in two pagers, each paired with its own scrolling calendar strip: one
 * pager has a page per month, shown as a calendar grid or a summary list, and the other has a page
 * per day. Positions in both pagers count from a fixed start date in the city's time zone. Month
 * models come through the presenter and sit in a small LRU cache keyed by month-start millis. A
 * cache miss asks the presenter to load, and keyWeatherModelLoaded redraws the affected pages.
 * Selected positions and the visible pager survive recreation through the saved-state bundle, and
 * updateCity sizes and positions both pagers once onCreateView has built the adapters.
 */
package com.quarizo.weather.screen.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.OptionalInt;
import com.quarizo.weather.R;
import com.quarizo.weather.ads.AdBlock;
import com.quarizo.weather.databinding.FragmentMonthBinding;
import com.quarizo.weather.databinding.MonthSummaryLineViewBinding;
import com.quarizo.weather.databinding.MonthViewBinding;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.DatePeriod;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.view.DaysCalendarAdapter;
import com.quarizo.weather.view.RecycledPagerAdapter;
import com.quarizo.weather.view.ScrollingCalendarView;
import com.quarizo.weather.view.ShareUtils;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.vm.ForecastDayViewModel;
import com.quarizo.weather.vm.MonthSummaryViewModel;
import com.quarizo.weather.vm.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;

public class MonthFragment extends MainNavigationFragment {
	/**
	 * Bundle keys for the selected month position, the selected day position and whether the month
	 * pager is the one shown.
	 */
	private static final String CURRENT_MONTH = "current_month";
	private static final String CURRENT_DAY = "current_day";
	private static final String MONTH_LAYOUT = "month_layout";
	/**
	 * Months after the current one that the month pager includes, so the current month always sits
	 * at position monthCount - PLUS_MONTHS - 1.
	 */
	private static final int PLUS_MONTHS = 6;
	/**
	 * Position zero of both pagers: month position n is n months after this date and day position
	 * n is n days after it, both at start of day in the city's zone.
	 */
	private static final LocalDate EPOCH_START = new LocalDate(2010, 11, 1);

	private FragmentMonthBinding binding;
	private MonthPagerAdapter monthAdapter;
	private MonthCalendarAdapter calendarAdapter;
	private MonthDayViewPagerAdapter daysAdapter;
	private MonthDaysCalendarAdapter daysCalendarAdapter;

	private int monthCount;
	/**
	 * Empty until updateCity or a restored bundle sets a position; while empty, refresh, share,
	 * outdated checks and the calendar strip do nothing for that pager.
	 */
	private OptionalInt currentMonth = OptionalInt.empty();
	private OptionalInt currentDay = OptionalInt.empty();
	/**
	 * True shows the month pager and false shows the day pager; changeLayout switches it and the
	 * bundle keeps it.
	 */
	private boolean monthLayout = true;

	/**
	 * Holds up to 12 months keyed by month-start millis: a missing entry means not yet loaded,
	 * while an entry wrapping a null model is shown as an error.
	 */
	private final LruCache<Long, MonthWeatherModel> cache = new LruCache<>(12);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores only keys that were saved, so absent positions stay empty and the layout
		// defaults to the month pager.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(CURRENT_MONTH)) {
				currentMonth = OptionalInt.of(savedInstanceState.getInt(CURRENT_MONTH));
			}
			if (savedInstanceState.containsKey(CURRENT_DAY)) {
				currentDay = OptionalInt.of(savedInstanceState.getInt(CURRENT_DAY));
			}
			monthLayout = savedInstanceState.getBoolean(MONTH_LAYOUT, true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_month, container, false);

		// Both strip adapters drive the same scrolling calendar view; getCalendarAdapter picks the
		// one matching the visible pager.
		calendarAdapter = new MonthCalendarAdapter(fragmentContext.getScrollingCalendarView());
		daysCalendarAdapter = new MonthDaysCalendarAdapter(fragmentContext.getScrollingCalendarView());

		// The initial choice between calendar grid and summary list is read from the repository,
		// where onViewItemSelected stores it.
		monthAdapter = new MonthPagerAdapter(ServiceProvider.getRepository().isMonthCalendarLayout());
		binding.pager.setAdapter(monthAdapter);
		// The two lambdas map pager positions to strip items and strip items back to positions,
		// keeping pager and strip on the same month.
		calendarAdapter.setupWithPager(binding.pager,
				position -> calendarAdapter.createItem(getMonthDate(position)),
				item -> getMonthPos(item.dateTime));
		binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The presenter is told only when the refreshing state of the newly selected month
				// differs from the old one, for example when moving from a month still loading to
				// a loaded one.
				boolean prevSyncRefreshing = isRefreshing();
				currentMonth = OptionalInt.of(position);
				if (prevSyncRefreshing != isRefreshing()) {
					presenter.syncRefreshing();
				}
			}
		});

		daysAdapter = new MonthDayViewPagerAdapter(this);
		binding.daysPager.setAdapter(daysAdapter);
		daysCalendarAdapter.setupWithPager(binding.daysPager,
				position -> daysCalendarAdapter.createItem(getDayDate(position).getMillis()),
				item -> getDayPosition(item.getDateTime()));
		binding.daysPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Unlike the month pager, every day change resyncs the refresh indicator.
				currentDay = OptionalInt.of(position);
				presenter.syncRefreshing();
			}
		});

		// The binding uses this flag to show one pager and hide the other.
		binding.setMonthLayout(monthLayout);

		updateCity();

		addAdView(binding.adView, AdBlock.MONTHS_BANNER, AdBlock.MONTHS_LARGE_BANNER);

		return binding.getRoot();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Positions are written only when present, which matches the containsKey checks in
		// onCreate.
		currentMonth.executeIfPresent(value -> outState.putInt(CURRENT_MONTH, value));
		currentDay.executeIfPresent(value -> outState.putInt(CURRENT_DAY, value));
		outState.putBoolean(MONTH_LAYOUT, monthLayout);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The calendar/summary toggle is offered only in month layout; changeLayout invalidates
		// the menu so this runs again.
		if (monthLayout) {
			createMenuView(inflater, menu, getViewIcon());
		}
	}

	@Override
	Drawable onViewItemSelected() {
		// Flips between grid and summary, persists the choice and rebinds every page, then returns
		// the icon for the new state.
		boolean isCalendarLayout = monthAdapter.isCalendarLayout();
		monthAdapter.setCalendarLayout(!isCalendarLayout);
		ServiceProvider.getRepository().setMonthCalendarLayout(!isCalendarLayout);
		return getViewIcon();
	}

	private Drawable getViewIcon() {
		// The icon shows the mode a tap would switch to: the headline icon while the calendar grid
		// is active.
		return ContextCompat.getDrawable(getContext(), ServiceProvider.getRepository().isMonthCalendarLayout()
				? R.drawable.ic_view_headline : R.drawable.ic_calendar);
	}

	@Override
	public NestedScrollView getRootScrollView() {
		return binding.scroll;
	}

	@Override
	public void reselect() {
		// Jumps to the current month, animating only if the month pager is visible, then leaves
		// the day pager if it was shown.
		if (monthCount > 0) {
			binding.pager.setCurrentItem(monthCount - PLUS_MONTHS - 1, monthLayout);
			onBackPressed();
		}
	}

	@Override
	public boolean onBackPressed() {
		// In the day pager, back returns to the month pager and consumes the event; in month
		// layout it passes through.
		if (!monthLayout) {
			changeLayout(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean isBackIconShown() {
		return !monthLayout;
	}

	@Override
	public void updateCity() {
		// Cached models were keyed in the previous city's zone, so all of them are dropped before
		// anything is rebound.
		cache.evictAll();

		City city = presenter.getState().getCity();
		if (city != null) {
			DateTimeZone timeZone = DateTimeZone.forID(city.getTimezone());

			DateTime start = EPOCH_START.toDateTimeAtStartOfDay(timeZone);

			// End is the first day of the month PLUS_MONTHS ahead. If the current month is k
			// months after the start, monthsBetween gives k+6, monthCount is k+7, and position
			// monthCount-6-1 = k is the current month.
			DateTime end = new DateTime(ServiceProvider.getCurrentTime(), timeZone)
					.plusMonths(PLUS_MONTHS).withDayOfMonth(1).withTimeAtStartOfDay();

			monthCount = Months.monthsBetween(start, end).getMonths() + 1;
			monthAdapter.notifyDataSetChanged();

			calendarAdapter.setTimeZone(timeZone, start.getMillis(), end.getMillis());

			// The current month becomes the default only when nothing was selected or restored, so
			// a recreated screen keeps its page.
			if (currentMonth.isEmpty()) {
				currentMonth = OptionalInt.of(monthCount - PLUS_MONTHS - 1);
			}
			binding.pager.setCurrentItem(currentMonth.getAsInt());

			// The first day of the month PLUS_MONTHS+1 ahead, minus one day, is the last day of
			// the last month page, so both pagers end in the same month.
			DateTime dayEnd = new DateTime(ServiceProvider.getCurrentTime(), timeZone)
					.plusMonths(PLUS_MONTHS + 1).withDayOfMonth(1)
					.minusDays(1).withTimeAtStartOfDay();
			// Set before notifying because the day adapter's getCount is derived from maxDate.
			daysAdapter.setMaxDate(dayEnd);
			daysAdapter.notifyDataSetChanged();

			daysCalendarAdapter.setTimeZone(timeZone, start, dayEnd);

			// The default day is today from getCurrentSystemTime, counted in whole days from the
			// start in the city's zone.
			if (currentDay.isEmpty()) {
				currentDay = OptionalInt.of(Days.daysBetween(start,
						new DateTime(ServiceProvider.getCurrentSystemTime(), timeZone)).getDays());
			}
			binding.daysPager.setCurrentItem(currentDay.getAsInt());
		} else {
			clearCity();
		}
	}

	@Override
	public void clearCity() {
		// A zero count empties the month pager; the day pager's count drops to zero once maxDate
		// is null or there is no city.
		monthCount = 0;
		monthAdapter.notifyDataSetChanged();

		daysAdapter.notifyDataSetChanged();

		// Clearing the positions lets the next updateCity choose its defaults again.
		currentMonth = OptionalInt.empty();
		currentDay = OptionalInt.empty();

		daysAdapter.setMaxDate(null);
	}

	@Override
	public void onRefresh() {
		// Reloads from the server the month of the selected page, or in day layout the month that
		// contains the selected day.
		if (monthLayout) {
			currentMonth.executeIfPresent(position -> presenter.loadServerWeatherModel(getMonthDate(position)));
		} else {
			currentDay.executeIfPresent(position -> presenter.loadServerWeatherModel(getDayMonthDate(position)));
		}
	}

	@Override
	public boolean isRefreshing() {
		// True only when the visible pager has a selection and the presenter reports its month as
		// loading.
		return monthLayout ? (!currentMonth.isEmpty() &&
				presenter.isMonthRefreshing(getMonthDate(currentMonth.getAsInt())))
				: (!currentDay.isEmpty() &&
				presenter.isMonthRefreshing(getDayMonthDate(currentDay.getAsInt())));
	}

	private long getDayMonthDate(int position) {
		// The first of the day's month at start of day, which equals the getMonthDate key for that
		// month; for example the 17th maps to the 1st of the same month.
		return getDayDate(position).dayOfMonth().withMinimumValue().getMillis();
	}

	@Override
	public void onShare() {
		if (monthLayout) {
			// Finds the month page through the month-start millis tag set in setWeatherModel and
			// titles the share with the month name and year.
			currentMonth.executeIfPresent(position -> {
				DateTime date = new DateTime(getMonthDate(position), calendarAdapter.getTimeZone());
				presenter.share(null,
						WeatherUtils.getMonthName(date) + " " + date.getYear(),
						ShareUtils.getBitmap(null, binding.pager.findViewWithTag(date.getMillis())));
			});
		} else {
			// Looks up the day page by its start-of-day millis tag and titles the share with the
			// date formatted in the strip's zone.
			currentDay.executeIfPresent(position -> {
				long millis = getDayDate(position).getMillis();
				String date = DateTimeFormat
						.forPattern(getContext().getString(R.string.full_date))
						.withZone(daysCalendarAdapter.getTimeZone()).print(millis);
				presenter.share(null, date,
						ShareUtils.getBitmap(getContext(), binding.daysPager.findViewWithTag(millis)));
			});
		}
	}

	@Override
	public void updateSettings() {
		monthAdapter.notifyDataSetChanged();
		daysAdapter.notifyDataSetChanged();
	}

	@Override
	public void keyWeatherModelLoaded(long date, WeatherModel model) {
		// Even a null model is cached so the page can show an error. Only the month page at that
		// position is rebuilt, but all day pages refresh because any of them may fall in this
		// month.
		cache.put(date, new MonthWeatherModel(model));
		monthAdapter.updatePosition(getMonthPos(date));
		daysAdapter.notifyDataSetChanged();
	}

	/**
	 * Month start at the position, in the city's zone; a city must be set when this is called.
	 */
	private long getMonthDate(int position) {
		City city = presenter.getState().getCity();
		DateTimeZone timeZone = DateTimeZone.forID(city.getTimezone());
		return EPOCH_START.plusMonths(position).toDateTimeAtStartOfDay(timeZone).getMillis();
	}

	private DateTime getDayDate(int position) {
		City city = presenter.getState().getCity();
		DateTimeZone timeZone = DateTimeZone.forID(city.getTimezone());
		// Start of day for the position: position 0 is EPOCH_START and position 31 is 31 days
		// later.
		return EPOCH_START.plusDays(position).toDateTimeAtStartOfDay(timeZone);
	}

	private int getMonthPos(long time) {
		City city = presenter.getState().getCity();
		DateTimeZone timeZone = DateTimeZone.forID(city.getTimezone());
		// Converts millis to a month position in the city's zone, the inverse of getMonthDate.
		return getMonthPos(new DateTime(time, timeZone));
	}

	private int getMonthPos(DateTime dateTime) {
		// Counts whole months from the start in the date's own zone, so the month-start millis of
		// position n gives back n.
		return Months.monthsBetween(EPOCH_START.toDateTimeAtStartOfDay(dateTime.getZone()), dateTime).getMonths();
	}

	private int getDayPosition(DateTime dateTime) {
		// Counts whole days from the start, the inverse of getDayDate.
		return Days.daysBetween(EPOCH_START.toDateTimeAtStartOfDay(dateTime.getZone()), dateTime).getDays();
	}

	@Override
	public void checkOutdated() {
		// Checks only the month pager's selection, whichever pager is visible.
		currentMonth.executeIfPresent(position -> presenter.monthCheckOutdated(getMonthDate(position)));
	}

	@Override
	public ScrollingCalendarView.Adapter getCalendarAdapter() {
		// Returns null when the visible pager has no selected position.
		return monthLayout ? (currentMonth.isPresent() ? calendarAdapter : null) :
				(currentDay.isPresent() ? daysCalendarAdapter : null);
	}

	private void selectDate(long millis) {
		City city = presenter.getState().getCity();
		// Converts the tapped date to a day position, jumps there without animation, then switches
		// to the day pager.
		int position = getDayPosition(new DateTime(millis, DateTimeZone.forID(city.getTimezone())));
		binding.daysPager.setCurrentItem(position, false);
		changeLayout(false);
	}

	private void changeLayout(boolean monthLayout) {
		// Toolbar, refresh state and options menu all depend on the new flag, so each is refreshed
		// after it changes.
		this.monthLayout = monthLayout;
		binding.setMonthLayout(monthLayout);
		presenter.syncToolbar();
		presenter.syncRefreshing();
		getActivity().invalidateOptionsMenu();
	}

	private MonthWeatherModel getCachedWeatherModel(long millis) {
		// On a miss this requests a load and returns null, so the caller shows the not-loaded
		// state until keyWeatherModelLoaded fills the cache.
		MonthWeatherModel monthWeatherModel = cache.get(millis);
		if (monthWeatherModel == null) {
			presenter.loadWeatherModel(millis);
		}
		return monthWeatherModel;
	}

	/**
	 * The wrapper lets the cache record a failed load, since LruCache rejects null values.
	 */
	private static class MonthWeatherModel {
		final WeatherModel model;

		MonthWeatherModel(WeatherModel model) {
			this.model = model;
		}
	}

	private class MonthPagerAdapter extends RecycledPagerAdapter<ViewHolder> {
		/**
		 * -1 rebuilds every page; any other value rebuilds only the page at that position.
		 */
		private int updatingPosition;
		private boolean calendarLayout;

		MonthPagerAdapter(boolean calendarLayout) {
			this.calendarLayout = calendarLayout;
		}

		@Override
		protected MonthFragment.ViewHolder onCreateViewHolder(ViewGroup parent) {
			LayoutInflater layoutInflater = getLayoutInflater();
			MonthViewBinding viewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.month_view, parent, false);
			// Tapping a day in the grid opens the day pager at that date.
			viewBinding.calendar.setOnClickListener(v -> selectDate(viewBinding.calendar.getSelectedDate()));
			return new MonthFragment.ViewHolder(layoutInflater, viewBinding);
		}

		@Override
		protected void onBindViewHolder(MonthFragment.ViewHolder holder, int position) {
			// Records the position so getItemPosition can match this page against
			// updatingPosition.
			holder.setPosition(position);

			long time = getMonthDate(position);
			City city = presenter.getState().getCity();
			holder.setWeatherModel(this, getContext(), city,
					new DateTime(time, DateTimeZone.forID(city.getTimezone())),
					getCachedWeatherModel(time), calendarLayout);
		}

		@Override
		public int getItemPosition(Object object) {
			MonthFragment.ViewHolder viewHolder = (MonthFragment.ViewHolder) object;
			// POSITION_NONE makes ViewPager rebind the page. After updatePosition(5), only the
			// page at position 5 is rebuilt; after notifyDataSetChanged, every page is.
			return updatingPosition == -1 || viewHolder.getPosition() == updatingPosition ? /*POSITION_NONE*/ -2 : /*POSITION_UNCHANGED*/-1;
		}

		@Override
		public void notifyDataSetChanged() {
			// Resets to -1 so that a plain notify always rebuilds every page.
			updatingPosition = -1;
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return monthCount;
		}

		void updatePosition(int position) {
			updatingPosition = position;
			// Calls the super method directly so the override does not reset updatingPosition.
			super.notifyDataSetChanged();
		}

		boolean isCalendarLayout() {
			return calendarLayout;
		}

		void setCalendarLayout(boolean calendarLayout) {
			this.calendarLayout = calendarLayout;
			notifyDataSetChanged();
		}

		void selectDate(long time) {
			MonthFragment.this.selectDate(time);
		}
	}

	/**
	 * Holds one month page and the summary line bindings it reuses across binds.
	 */
	private static class ViewHolder implements RecycledPagerAdapter.ViewHolder {
		private LayoutInflater inflater;
		private MonthViewBinding binding;
		private List<MonthSummaryLineViewBinding> lines;
		private int position;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		ViewHolder(LayoutInflater inflater, MonthViewBinding binding) {
			this.inflater = inflater;
			this.binding = binding;
		}

		@Override
		public View getView() {
			return binding.getRoot();
		}

		void setWeatherModel(MonthPagerAdapter adapter, Context context, City city, DateTime date,
							 MonthWeatherModel monthWeatherModel, boolean calendarLayout) {
			// The tag lets onShare find this page by month-start millis.
			binding.getRoot().setTag(date.getMillis());

			binding.setCalendarLayout(calendarLayout);

			// Three states: not loaded (neither data nor error), loaded (data) and loaded without
			// a model (error).
			if (monthWeatherModel != null) {
				if (monthWeatherModel.model != null) {
					if (calendarLayout) {
						binding.calendar.setMonthCalendar(WeatherUtils.createMonthCalendarViewModel(city, date, monthWeatherModel.model));
					} else {
						fillMonthSummary(adapter, context, city, date, monthWeatherModel.model);
					}
					binding.setData(true);
					binding.setError(false);
				} else {
					binding.setData(false);
					binding.setError(true);
				}
			} else {
				binding.setData(false);
				binding.setError(false);
			}
		}

		private void fillMonthSummary(MonthPagerAdapter adapter, Context context, City city,
									  DateTime date, WeatherModel weatherModel) {
			// The first fill binds the line views already in the layout; later fills reuse them.
			if (lines == null) {
				lines = new ArrayList<>(8);
				int count = binding.lines.getChildCount();
				for (int i = 0; i < count; i++) {
					View child = binding.lines.getChildAt(i);
					lines.add(DataBindingUtil.bind(child));
				}
			}
			MonthSummaryViewModel monthSummary = WeatherUtils.createMonthSummary(weatherModel, date);
			// Inflates lines until there are at least as many as summary entries; lines are never
			// removed.
			while (lines.size() < monthSummary.getData().size()) {
				MonthSummaryLineViewBinding lineViewBinding = DataBindingUtil.inflate(inflater, R.layout.month_summary_line_view,
						binding.lines, true);
				lines.add(lineViewBinding);
			}
			DateTimeZone zone = DateTimeZone.forID(city.getTimezone());
			int count = lines.size();
			int i = 0;
			for (MonthSummaryLineViewBinding view : lines) {
				MonthSummaryViewModel.Data data = monthSummary.getData().get(i);
				view.setData(WeatherUtils.createMonthSummaryLine(context, zone, date, data));
				// Every line except the last gets a separator, and tapping a line opens the day
				// pager at the start of its period.
				view.setSeparator(++i != count);
				view.getRoot().setOnClickListener(v -> adapter.selectDate(data.period.getStart()));
			}
		}
	}

	private class MonthDayViewPagerAdapter extends DayViewPagerAdapter {
		/**
		 * The last day shown; while it is null or there is no city, the pager has no pages.
		 */
		private DateTime maxDate;

		MonthDayViewPagerAdapter(MainNavigationFragment fragment) {
			super(fragment);
		}

		@Override
		public Pair<ForecastDayViewModel, Float> getForecastDayViewModel(int position) {
			// Builds the day from its month's cached model; on a miss a load is requested and a
			// null model with zero precipitation is returned.
			DateTime date = getDayDate(position);
			ForecastDayViewModel model = null;
			float precipitation = 0;
			MonthWeatherModel monthWeatherModel = getCachedWeatherModel(getDayMonthDate(position));
			City city = MonthFragment.this.presenter.getState().getCity();
			if (monthWeatherModel != null && monthWeatherModel.model != null) {
				// A one-day period from this start of day to the next.
				DatePeriod period = new DatePeriod(date.getMillis(), date.plusDays(1).getMillis());
				model = WeatherUtils.getForecastDayViewModel(MonthFragment.this.getContext(), city, monthWeatherModel.model,
						DateTimeZone.forID(city.getTimezone()), period);
				WeatherUtils.fillForecastDayParts(MonthFragment.this.getContext(), city, monthWeatherModel.model, model, null);
				precipitation = monthWeatherModel.model.getTotalPrecipitation(period);
			}
			return Pair.make(model, precipitation);
		}

		@Override
		public int getCount() {
			// The position of maxDate plus one, so maxDate itself is the last page.
			return (maxDate == null || MonthFragment.this.presenter.getState().getCity() == null) ? 0 : getDayPosition(maxDate) + 1;
		}

		void setMaxDate(DateTime maxDate) {
			this.maxDate = maxDate;
		}
	}

	@SuppressWarnings("SameParameterValue")
	private class MonthDaysCalendarAdapter extends DaysCalendarAdapter {
		MonthDaysCalendarAdapter(ScrollingCalendarView view) {
			super(view.getContext(), view);
		}

		DayItem createItem(long millis) {
			return createItem(new DateTime(millis, getTimeZone()));
		}

		/**
		 * Limits the strip to the days from start through end.
		 */
		void setTimeZone(DateTimeZone timeZone, DateTime start, DateTime end) {
			setTimeZone(timeZone);
			setLimits(createItem(start), createItem(end));
		}
	}

	private class MonthCalendarAdapter extends ScrollingCalendarView.Adapter<MonthItem> {
		private final int height;
		private final TextPaint paint;
		private final float top;
		private final float padding;
		private final float halfPadding;
		private final float rxy;
		private final TextPaint paintYear;
		private final TextPaint selectionPaint;
		private final Paint markPaint;

		MonthCalendarAdapter(ScrollingCalendarView calendarView) {
			// Item height comes from a dimension resource, and the text baseline is centred inside
			// it.
			height = (int) getResources().getDimension(R.dimen.month_calendar_height);

			Context context = calendarView.getContext();
			paint = calendarView.getPaint();
			// This changes the calendar view's own paint in place; the year and selection paints
			// are copies that differ only in colour.
			paint.setLetterSpacing(0);
			paintYear = new TextPaint(paint);
			paintYear.setColor(ViewUtils.resolveColor(context, android.R.attr.textColorSecondary));
			selectionPaint = new TextPaint(paint);
			selectionPaint.setColor(ViewUtils.resolveColor(context, R.attr.colorPrimaryVariant));

			markPaint = new Paint();
			markPaint.setColor(ViewUtils.resolveColor(context, android.R.attr.textColorPrimary));

			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// Centres text vertically; ascent is negative. With height 40, ascent -14 and descent
			// 4, the baseline is (40 - 4 + 14) / 2 = 25.
			top = (height - fontMetrics.descent - fontMetrics.ascent) / 2;

			padding = getResources().getDimension(R.dimen.month_calendar_padding);
			halfPadding = padding / 2;
			// A corner radius of half the highlight's height gives it rounded pill ends.
			rxy = (height - padding) / 2;
		}

		void setTimeZone(DateTimeZone timeZone, long start, long end) {
			setTimeZone(timeZone);

			setLimits(createItem(new DateTime(start, timeZone)),
					createItem(new DateTime(end, timeZone)));
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public void drawItem(Canvas canvas, MonthItem item, boolean selection, int position) {
			// The selected item gets a rounded highlight from just before the month text to half a
			// padding short of the item's right edge.
			if (selection) {
				canvas.drawRoundRect(item.monthOffset - halfPadding , halfPadding,
						item.getWidth() - halfPadding, height - halfPadding, rxy, rxy, markPaint);
			}
			canvas.drawText(item.month, item.monthOffset, top, selection ? selectionPaint : paint);
			// Only January items carry a year, drawn at the left before the month name.
			if (item.year != null) {
				canvas.drawText(item.year, padding, top, paintYear);
			}
		}

		@Override
		public MonthItem getNextItem(MonthItem current) {
			// Neighbours are one month apart at start of day in the item's zone.
			return createItem(current.dateTime.plusMonths(1).withTimeAtStartOfDay());
		}

		@Override
		public MonthItem getPrevItem(MonthItem current) {
			return createItem(current.dateTime.minusMonths(1).withTimeAtStartOfDay());
		}

		@Override
		protected MonthItem recreateItem(MonthItem item) {
			// Rebuilds the item at the start of the same local date in the adapter's current zone.
			return createItem(item.dateTime.toLocalDate().toDateTimeAtStartOfDay(getTimeZone()));
		}

		MonthItem createItem(long millis) {
			return createItem(new DateTime(millis, getTimeZone()));
		}

		private MonthItem createItem(DateTime date) {
			String monthName = WeatherUtils.getMonthName(date);
			float width = padding;
			String year;
			// January items are widened by the year text plus two paddings. With padding 8, year
			// width 30 and month width 40, the month offset is 8+30+16 = 54, the width is
			// ceil(54+40+8) = 102 and the centre is (int)(54+20) = 74.
			if (date.getMonthOfYear() == 1) {
				year = String.valueOf(date.getYear());
				width += paintYear.measureText(year) + padding * 2;
			} else {
				year = null;
			}
			float measureText = paint.measureText(monthName);
			return new MonthItem(date.getMillis(), (int) Math.ceil(width + measureText + padding),
					(int) (width + measureText / 2), date, monthName, width, year);
		}
	}

	/**
	 * A strip item carrying its date, month label, the x offset of that label and an optional
	 * year.
	 */
	private static class MonthItem extends ScrollingCalendarView.Item {
		final DateTime dateTime;
		final String month;
		final float monthOffset;
		final String year;

		MonthItem(long millis, int width, int center, DateTime dateTime, String month, float monthOffset, String year) {
			super(millis, width, center);
			this.dateTime = dateTime;
			this.month = month;
			this.monthOffset = monthOffset;
			this.year = year;
		}
	}

}
