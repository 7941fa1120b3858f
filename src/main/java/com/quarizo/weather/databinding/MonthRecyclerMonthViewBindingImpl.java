/*
 * Backs the month header row: it locates the root, a frame holding the included ad_view layout,
 * and a title TextView, and on each rebind writes the title into that TextView. Setters and
 * changes reported by the ad binding set bits in mDirtyFlags. executeBindings takes and clears
 * those bits under the lock, updates the text only when the title or a full rebind is pending,
 * then runs the ad binding.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.quarizo.weather.R;

public class MonthRecyclerMonthViewBindingImpl extends MonthRecyclerMonthViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots: 0 root, 1 the frame that includes the ad layout, 2 the title text, 3 the ad
    // binding; no views are looked up by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, 
        new String[] {"ad_view"},
        new int[] {3},
        new int[] {R.layout.ad_view});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.FrameLayout mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  // state
  private long mDirtyFlags = -1L;

  public MonthRecyclerMonthViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MonthRecyclerMonthViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, the ad binding at id 0, is observed, so its changes arrive through
    // onFieldChange.
    super(bindingComponent, root, 1
        , (com.quarizo.weather.databinding.AdViewBinding) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 means rebind everything, 0x2 marks the title and 0x1 marks a change reported by the
        // ad binding.
        mDirtyFlags = 0x4L;
    }
    adView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (adView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // A null variable becomes a null title and is accepted; any other id returns false.
    if (7 == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    adView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists, so any other id is ignored and reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeAdView((com.quarizo.weather.databinding.AdViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAdView(com.quarizo.weather.databinding.AdViewBinding AdView, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Returning true tells the base class the change matters, which schedules a rebind;
            // the ad binding itself is executed on every pass.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;

    // Mask 0x6 covers the title and full-rebind bits; after only setTitle, 0x2 & 0x6 is nonzero,
    // so the text is set.
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, title);
    }
    // Runs after the title so the ad binding's pending changes are flushed in the same pass.
    executeBindingsOn(adView);
  }
}
