/*
 * Translates between layout ids, view tags and binding objects for 28 layouts, using three lookup
 * tables that are filled once in static initializers and only read afterward. getDataBinder first
 * turns an R.layout value into a local index from 1 to 28 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks the root view's tag against the one string that index accepts before constructing
 * the matching binding class. getLayoutId runs the other way, from such a tag string back to the
 * R.layout value through InnerLayoutIdLookup, and convertBrIdToString reads names from
 * InnerBrLookup by small integer. collectDependencies hands back one further mapper from the base
 * adapters package.
 */
package com.quarizo.weather;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.databinding.ActivityLaunchBindingImpl;
import com.quarizo.weather.databinding.ActivityMainBindingImpl;
import com.quarizo.weather.databinding.ActivityPayBindingImpl;
import com.quarizo.weather.databinding.ActivitySearchBindingImpl;
import com.quarizo.weather.databinding.AdViewBindingImpl;
import com.quarizo.weather.databinding.CloudPrecBindingImpl;
import com.quarizo.weather.databinding.DateViewBindingImpl;
import com.quarizo.weather.databinding.DayPartViewBindingImpl;
import com.quarizo.weather.databinding.DayPartsViewBindingImpl;
import com.quarizo.weather.databinding.DaySumMoonViewBindingImpl;
import com.quarizo.weather.databinding.DaySummaryViewBindingImpl;
import com.quarizo.weather.databinding.DayViewBindingImpl;
import com.quarizo.weather.databinding.ExactSunmoonViewBindingImpl;
import com.quarizo.weather.databinding.ExactWeatherViewBindingImpl;
import com.quarizo.weather.databinding.FragmentExactBindingImpl;
import com.quarizo.weather.databinding.FragmentForecastBindingImpl;
import com.quarizo.weather.databinding.FragmentHoursBindingImpl;
import com.quarizo.weather.databinding.FragmentMonthBindingImpl;
import com.quarizo.weather.databinding.FragmentSendUserWeatherBindingImpl;
import com.quarizo.weather.databinding.MonthSummaryLineViewBindingImpl;
import com.quarizo.weather.databinding.MonthViewBindingImpl;
import com.quarizo.weather.databinding.NavCityActionViewBindingImpl;
import com.quarizo.weather.databinding.PaySkuDetailsViewBindingImpl;
import com.quarizo.weather.databinding.SearchRowItemBindingImpl;
import com.quarizo.weather.databinding.ShareFooterBindingImpl;
import com.quarizo.weather.databinding.ShareHeaderBindingImpl;
import com.quarizo.weather.databinding.TimeViewBindingImpl;
import com.quarizo.weather.databinding.WeatherWidgetConfigureBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper and answers its lookup calls; it keeps no per-instance state, so every
 * instance reads the same static tables and any number of instances behave identically.
 */
@SuppressWarnings({"WeakerAccess", "unchecked", "RedundantSuppression"})
public class DataBinderMapperImpl extends DataBinderMapper {
  // Local indices 1 through 28, one per layout, each used both as a value in
  // INTERNAL_LAYOUT_ID_LOOKUP and as a case label in getDataBinder. They must stay positive and
  // distinct: 0 is what SparseIntArray.get returns for an absent key, and the greater-than-0 test
  // in getDataBinder relies on that to recognise unknown layouts, while a duplicate value would be
  // a compile error in the switch.
  private static final int LAYOUT_ACTIVITYLAUNCH = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYPAY = 3;

  private static final int LAYOUT_ACTIVITYSEARCH = 4;

  private static final int LAYOUT_ADVIEW = 5;

  private static final int LAYOUT_CLOUDPREC = 6;

  private static final int LAYOUT_DATEVIEW = 7;

  private static final int LAYOUT_DAYPARTVIEW = 8;

  private static final int LAYOUT_DAYPARTSVIEW = 9;

  private static final int LAYOUT_DAYSUMMOONVIEW = 10;

  private static final int LAYOUT_DAYSUMMARYVIEW = 11;

  private static final int LAYOUT_DAYVIEW = 12;

  private static final int LAYOUT_EXACTSUNMOONVIEW = 13;

  private static final int LAYOUT_EXACTWEATHERVIEW = 14;

  private static final int LAYOUT_FRAGMENTEXACT = 15;

  private static final int LAYOUT_FRAGMENTFORECAST = 16;

  private static final int LAYOUT_FRAGMENTHOURS = 17;

  private static final int LAYOUT_FRAGMENTMONTH = 18;

  private static final int LAYOUT_FRAGMENTSENDUSERWEATHER = 19;

  private static final int LAYOUT_MONTHSUMMARYLINEVIEW = 20;

  private static final int LAYOUT_MONTHVIEW = 21;

  private static final int LAYOUT_NAVCITYACTIONVIEW = 22;

  private static final int LAYOUT_PAYSKUDETAILSVIEW = 23;

  private static final int LAYOUT_SEARCHROWITEM = 24;

  private static final int LAYOUT_SHAREFOOTER = 25;

  private static final int LAYOUT_SHAREHEADER = 26;

  private static final int LAYOUT_TIMEVIEW = 27;

  private static final int LAYOUT_WEATHERWIDGETCONFIGURE = 28;

  // Maps each R.layout value to its local index; the 28 passed in is only an initial capacity, and
  // the array grows if more entries are put.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Filled once during class initialization and only read afterward. A new layout needs a
    // constant, an entry here, a case in getDataBinder and a tag entry in InnerLayoutIdLookup:
    // without the entry here getDataBinder returns null for it, and without the case it also ends
    // in null, but only after the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_view, LAYOUT_ADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_prec, LAYOUT_CLOUDPREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_view, LAYOUT_DATEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_part_view, LAYOUT_DAYPARTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_parts_view, LAYOUT_DAYPARTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_sum_moon_view, LAYOUT_DAYSUMMOONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_summary_view, LAYOUT_DAYSUMMARYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_view, LAYOUT_DAYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exact_sunmoon_view, LAYOUT_EXACTSUNMOONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exact_weather_view, LAYOUT_EXACTWEATHERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exact, LAYOUT_FRAGMENTEXACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forecast, LAYOUT_FRAGMENTFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hours, LAYOUT_FRAGMENTHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_month, LAYOUT_FRAGMENTMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_user_weather, LAYOUT_FRAGMENTSENDUSERWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.month_summary_line_view, LAYOUT_MONTHSUMMARYLINEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.month_view, LAYOUT_MONTHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_city_action_view, LAYOUT_NAVCITYACTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_sku_details_view, LAYOUT_PAYSKUDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_row_item, LAYOUT_SEARCHROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_footer, LAYOUT_SHAREFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_header, LAYOUT_SHAREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_view, LAYOUT_TIMEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_widget_configure, LAYOUT_WEATHERWIDGETCONFIGURE);
  }

  // Returns a new binding for a single root view, or null when layoutId is not one of the 28
  // layouts in the table; for a known layout it either builds the binding or throws. Example:
  // layoutId R.layout.day_view gives local index 12, so a view tagged "layout/day_view_0" yields a
  // DayViewBindingImpl, while a view tagged "layout/month_view_0" throws IllegalArgumentException
  // with that received tag in the message.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId is absent from the table, so get returns its default of 0 and the method
    // ends in null without reading the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read only after the layout is known, so views of unknown layouts are never
      // required to carry one; a known layout with an untagged root fails here with a
      // RuntimeException instead of reaching the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, compared with equals, so a tag of another type
      // or spelling falls to that case's throw; every case either returns or throws, and the table
      // holds only indices 1 to 28, so no known layout reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLAUNCH: {
          if ("layout/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ADVIEW: {
          if ("layout/ad_view_0".equals(tag)) {
            return new AdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDPREC: {
          if ("layout/cloud_prec_0".equals(tag)) {
            return new CloudPrecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_prec is invalid. Received: " + tag);
        }
        case  LAYOUT_DATEVIEW: {
          if ("layout/date_view_0".equals(tag)) {
            return new DateViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for date_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYPARTVIEW: {
          if ("layout/day_part_view_0".equals(tag)) {
            return new DayPartViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_part_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYPARTSVIEW: {
          if ("layout/day_parts_view_0".equals(tag)) {
            return new DayPartsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_parts_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYSUMMOONVIEW: {
          if ("layout/day_sum_moon_view_0".equals(tag)) {
            return new DaySumMoonViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_sum_moon_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYSUMMARYVIEW: {
          if ("layout/day_summary_view_0".equals(tag)) {
            return new DaySummaryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_summary_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYVIEW: {
          if ("layout/day_view_0".equals(tag)) {
            return new DayViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EXACTSUNMOONVIEW: {
          if ("layout/exact_sunmoon_view_0".equals(tag)) {
            return new ExactSunmoonViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exact_sunmoon_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EXACTWEATHERVIEW: {
          if ("layout/exact_weather_view_0".equals(tag)) {
            return new ExactWeatherViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exact_weather_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXACT: {
          if ("layout/fragment_exact_0".equals(tag)) {
            return new FragmentExactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORECAST: {
          if ("layout/fragment_forecast_0".equals(tag)) {
            return new FragmentForecastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOURS: {
          if ("layout/fragment_hours_0".equals(tag)) {
            return new FragmentHoursBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hours is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONTH: {
          if ("layout/fragment_month_0".equals(tag)) {
            return new FragmentMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_month is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDUSERWEATHER: {
          if ("layout/fragment_send_user_weather_0".equals(tag)) {
            return new FragmentSendUserWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_user_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_MONTHSUMMARYLINEVIEW: {
          if ("layout/month_summary_line_view_0".equals(tag)) {
            return new MonthSummaryLineViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for month_summary_line_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MONTHVIEW: {
          if ("layout/month_view_0".equals(tag)) {
            return new MonthViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for month_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVCITYACTIONVIEW: {
          if ("layout/nav_city_action_view_0".equals(tag)) {
            return new NavCityActionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_city_action_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYSKUDETAILSVIEW: {
          if ("layout/pay_sku_details_view_0".equals(tag)) {
            return new PaySkuDetailsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_sku_details_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHROWITEM: {
          if ("layout/search_row_item_0".equals(tag)) {
            return new SearchRowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREFOOTER: {
          if ("layout/share_footer_0".equals(tag)) {
            return new ShareFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREHEADER: {
          if ("layout/share_header_0".equals(tag)) {
            return new ShareHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMEVIEW: {
          if ("layout/time_view_0".equals(tag)) {
            return new TimeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WEATHERWIDGETCONFIGURE: {
          if ("layout/weather_widget_configure_0".equals(tag)) {
            return new WeatherWidgetConfigureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for weather_widget_configure is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, when layoutId had no entry in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  // Overload taking an array of views. A null or empty array gives null; for a known layout only
  // the first view's tag is checked, and a missing tag throws RuntimeException. The switch has no
  // case labels, so a known layout whose first view is tagged also reaches the final return null,
  // as does any unknown layout.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing views[0], which would otherwise throw on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  // Inverse of the tag check in getDataBinder: turns a tag string into its R.layout value, or 0
  // for null or any tag not in the table. Example: "layout/time_view_0" gives R.layout.time_view,
  // while "layout/time_view" without the suffix gives 0.
  @Override
  public int getLayoutId(String tag) {
    // Null gets the same 0 as an unknown tag, so a caller cannot tell the two apart from the
    // result.
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for a missing key, and unboxing that null into the int return would
    // throw NullPointerException, hence the explicit null test before converting.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Returns the name stored for localId in InnerBrLookup, for example 46 gives "weatherLabel" and
  // 0 gives "_all"; any id outside 0 to 46 gives null, because SparseArray.get returns null for a
  // missing key.
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  // Builds a new list holding one new base adapters mapper on every call; nothing is cached, so
  // repeated calls produce distinct list and mapper objects.
  @Override
  public List<DataBinderMapper> collectDependencies() {
    final List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // Keeping the map in a nested class means the JVM builds it on first use of sKeys, which happens
  // on the first getLayoutId call with a non-null tag, not when the outer class is loaded.
  private static class InnerLayoutIdLookup {
    @SuppressWarnings("SerializableInnerClassWithNonSerializableOuterClass")
    static final HashMap<String, Integer> sKeys = new HashMap<>(28);

    static {
      // Keys must match, character for character, the tag strings accepted in getDataBinder; a
      // differing key makes getLayoutId return 0 for a tag that getDataBinder accepts. The 28
      // given to the map is an initial capacity, not a limit.
      sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/ad_view_0", R.layout.ad_view);
      sKeys.put("layout/cloud_prec_0", R.layout.cloud_prec);
      sKeys.put("layout/date_view_0", R.layout.date_view);
      sKeys.put("layout/day_part_view_0", R.layout.day_part_view);
      sKeys.put("layout/day_parts_view_0", R.layout.day_parts_view);
      sKeys.put("layout/day_sum_moon_view_0", R.layout.day_sum_moon_view);
      sKeys.put("layout/day_summary_view_0", R.layout.day_summary_view);
      sKeys.put("layout/day_view_0", R.layout.day_view);
      sKeys.put("layout/exact_sunmoon_view_0", R.layout.exact_sunmoon_view);
      sKeys.put("layout/exact_weather_view_0", R.layout.exact_weather_view);
      sKeys.put("layout/fragment_exact_0", R.layout.fragment_exact);
      sKeys.put("layout/fragment_forecast_0", R.layout.fragment_forecast);
      sKeys.put("layout/fragment_hours_0", R.layout.fragment_hours);
      sKeys.put("layout/fragment_month_0", R.layout.fragment_month);
      sKeys.put("layout/fragment_send_user_weather_0", R.layout.fragment_send_user_weather);
      sKeys.put("layout/month_summary_line_view_0", R.layout.month_summary_line_view);
      sKeys.put("layout/month_view_0", R.layout.month_view);
      sKeys.put("layout/nav_city_action_view_0", R.layout.nav_city_action_view);
      sKeys.put("layout/pay_sku_details_view_0", R.layout.pay_sku_details_view);
      sKeys.put("layout/search_row_item_0", R.layout.search_row_item);
      sKeys.put("layout/share_footer_0", R.layout.share_footer);
      sKeys.put("layout/share_header_0", R.layout.share_header);
      sKeys.put("layout/time_view_0", R.layout.time_view);
      sKeys.put("layout/weather_widget_configure_0", R.layout.weather_widget_configure);
    }
  }

  // Nested for the same reason as InnerLayoutIdLookup, so this table is built on the first
  // convertBrIdToString call. Ids run from 0 to 46 with no gaps and one name each, which matches
  // the 47 passed as initial capacity.
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(47);

    static {
      // Index 0 holds "_all", so convertBrIdToString(0) returns that string rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "accepted");
      sKeys.put(2, "calendarLayout");
      sKeys.put(3, "chartLayout");
      sKeys.put(4, "city");
      sKeys.put(5, "cityWeather");
      sKeys.put(6, "currents");
      sKeys.put(7, "data");
      sKeys.put(8, "date");
      sKeys.put(9, "day");
      sKeys.put(10, "dayLength");
      sKeys.put(11, "daysLayout");
      sKeys.put(12, "desc");
      sKeys.put(13, "emptyContent");
      sKeys.put(14, "error");
      sKeys.put(15, "evening");
      sKeys.put(16, "event");
      sKeys.put(17, "geoResolving");
      sKeys.put(18, "label");
      sKeys.put(19, "maxPrec");
      sKeys.put(20, "month");
      sKeys.put(21, "monthLayout");
      sKeys.put(22, "moonNextFull");
      sKeys.put(23, "moonNextFullTs");
      sKeys.put(24, "moonNextNew");
      sKeys.put(25, "moonNextNewTs");
      sKeys.put(26, "moonPhase");
      sKeys.put(27, "morning");
      sKeys.put(28, "night");
      sKeys.put(29, "part");
      sKeys.put(30, "position");
      sKeys.put(31, "searchCity");
      sKeys.put(32, "separator");
      sKeys.put(33, "showPaid");
      sKeys.put(34, "showSkuMonthDetails");
      sKeys.put(35, "showSkuPermDetails");
      sKeys.put(36, "showSkuYearDetails");
      sKeys.put(37, "sunMoonLayout");
      sKeys.put(38, "sunRise");
      sKeys.put(39, "sunRiseTs");
      sKeys.put(40, "sunSet");
      sKeys.put(41, "sunSetTs");
      sKeys.put(42, "sunmoon");
      sKeys.put(43, "temp");
      sKeys.put(44, "time");
      sKeys.put(45, "title");
      sKeys.put(46, "weatherLabel");
    }
  }
}
