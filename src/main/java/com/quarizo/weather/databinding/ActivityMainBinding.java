/*
 * Gives typed access to the activity_main layout: fifteen of its views as final fields and five
 * bindable values, namely two view models, an event string and two booleans. A concrete subclass
 * must supply the setters. The getters only return the stored fields, so they report what was last
 * set, not what the views currently show. The inflate overloads all end in inflateInternal with
 * R.layout.activity_main, while bind attaches to a view tree that was already inflated.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.quarizo.weather.R;
import com.quarizo.weather.view.FixedSwipeRefreshLayout;
import com.quarizo.weather.view.ScrollingCalendarView;
import com.quarizo.weather.vm.CityWeatherViewModel;
import com.quarizo.weather.vm.CurrentsViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned, so it refers to the
   * same view for the life of the binding.
   */
  public final AppBarLayout appbar;

  public final BottomNavigationView bottomNav;

  public final ScrollingCalendarView calendar;

  public final FrameLayout content;

  public final DrawerLayout drawer;

  public final FloatingActionButton fabGeo;

  public final FloatingActionButton fabSearch;

  public final Guideline guideline;

  public final NavigationView navigation;

  public final ProgressBar progress;

  /**
   * Set from the constructor's root parameter, which is separate from _root, the view handed to
   * the superclass.
   */
  public final CoordinatorLayout root;

  public final SurfaceView sky;

  public final FrameLayout skyCover;

  public final FixedSwipeRefreshLayout swipe;

  public final MaterialToolbar toolbar;

  /**
   * The five bindable fields back the getters; the object ones read null and the booleans false
   * until a setter assigns them.
   */
  @Bindable
  protected CityWeatherViewModel mCity;

  @Bindable
  protected CurrentsViewModel mCurrents;

  @Bindable
  protected boolean mEmptyContent;

  @Bindable
  protected String mEvent;

  @Bindable
  protected boolean mGeoResolving;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, BottomNavigationView bottomNav, ScrollingCalendarView calendar,
      FrameLayout content, DrawerLayout drawer, FloatingActionButton fabGeo,
      FloatingActionButton fabSearch, Guideline guideline, NavigationView navigation,
      ProgressBar progress, CoordinatorLayout root, SurfaceView sky, FrameLayout skyCover,
      FixedSwipeRefreshLayout swipe, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.bottomNav = bottomNav;
    this.calendar = calendar;
    this.content = content;
    this.drawer = drawer;
    this.fabGeo = fabGeo;
    this.fabSearch = fabSearch;
    this.guideline = guideline;
    this.navigation = navigation;
    this.progress = progress;
    this.root = root;
    this.sky = sky;
    this.skyCover = skyCover;
    this.swipe = swipe;
    this.toolbar = toolbar;
  }

  /**
   * Abstract; whether setting the city refreshes any view is up to the subclass.
   */
  public abstract void setCity(CityWeatherViewModel city);

  public CityWeatherViewModel getCity() {
    return mCity;
  }

  public abstract void setCurrents(CurrentsViewModel currents);

  public CurrentsViewModel getCurrents() {
    return mCurrents;
  }

  public abstract void setEmptyContent(boolean emptyContent);

  /**
   * Abstract like the other setters; getEvent returns whatever string was last stored, which may
   * be null.
   */
  public abstract void setEvent(String event);

  public String getEvent() {
    return mEvent;
  }

  public boolean getEmptyContent() {
    return mEmptyContent;
  }

  public abstract void setGeoResolving(boolean geoResolving);

  public boolean getGeoResolving() {
    return mGeoResolving;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the four-argument form lets a caller pass
    // its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(View view, Object component) {
    // The view must come from activity_main for the cast to hold; the component argument is passed
    // through unchanged.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
