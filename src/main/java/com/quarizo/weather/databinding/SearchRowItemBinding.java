/*
 * Abstract data-binding base for search_row_item. It exposes the name TextView and the
 * WeatherView, holds one bindable SearchCityViewModel and provides the inflate and bind factories.
 * setSearchCity is left to SearchRowItemBindingImpl, which copies the model's name and weather
 * into the two views on rebind; the getter just returns the stored model. The overloads without a
 * component use DataBindingUtil.getDefaultComponent() and go on to inflateInternal or bind with
 * R.layout.search_row_item.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.view.WeatherView;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.quarizo.weather.R;

/**
 * Base binding for search_row_item: one search result row, the city name and its weather.
 */
public abstract class SearchRowItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final WeatherView weather;

  @Bindable
  protected SearchCityViewModel mSearchCity;

  /**
   * name and weather are the Impl's slots 1 and 2. Because neither view is looked up by id, these
   * fields are the only handles callers get on them.
   */
  protected SearchRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name, WeatherView weather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.weather = weather;
  }

  /**
   * The model is read once per rebind and is not observed, so only a new setSearchCity call
   * refreshes the row; a change inside the model does not.
   */
  public abstract void setSearchCity(@Nullable SearchCityViewModel searchCity);

  @Nullable
  public SearchCityViewModel getSearchCity() {
    return mSearchCity;
  }

  @NonNull
  public static SearchRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchRowItemBinding>inflateInternal(inflater, R.layout.search_row_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row is returned detached and its root layout params are
    // not resolved.
    return ViewDataBinding.<SearchRowItemBinding>inflateInternal(inflater, R.layout.search_row_item, null, false, component);
  }

  public static SearchRowItemBinding bind(@NonNull View view) {
    // Fails with a ClassCastException if the view is not a search_row_item root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchRowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a search_row_item layout for this cast to hold.
    return (SearchRowItemBinding)bind(component, view, R.layout.search_row_item);
  }
}
