/*
 * Gives typed access to the activity_launch layout: four of its views as final fields and an
 * accepted flag that a subclass turns into view changes. Callers either inflate the layout through
 * the inflate overloads or attach to an already inflated view with bind, then drive it with
 * setAccepted.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;

public abstract class ActivityLaunchBinding extends ViewDataBinding {
  public final TextView gt;

  public final Guideline guideline;

  public final TextView links;

  public final TextView t;

  /**
   * Holds the last value passed to setAccepted, and is false until the first call because it is a
   * plain boolean field.
   */
  @Bindable
  protected boolean mAccepted;

  protected ActivityLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gt, Guideline guideline, TextView links, TextView t) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gt = gt;
    this.guideline = guideline;
    this.links = links;
    this.t = t;
  }

  /**
   * Abstract so the subclass can record the change and schedule the views to be refreshed.
   */
  public abstract void setAccepted(boolean accepted);

  public boolean getAccepted() {
    return mAccepted;
  }

  public static ActivityLaunchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Both inflate paths with a component end here; root and attachToRoot keep their
    // LayoutInflater meaning.
    return ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, R.layout.activity_launch, root, attachToRoot, component);
  }

  public static ActivityLaunchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes no parent and false, so the returned root view is left detached.
    return ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, R.layout.activity_launch, null, false, component);
  }

  public static ActivityLaunchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchBinding bind(View view, Object component) {
    // Works on a view already inflated from activity_launch instead of inflating a new one.
    return (ActivityLaunchBinding)bind(component, view, R.layout.activity_launch);
  }
}
