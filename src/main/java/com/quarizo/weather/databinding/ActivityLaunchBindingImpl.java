/*
 * Implements the launch binding by collecting the layout's views into a fixed array of slots and
 * tracking pending work in a bit mask. setAccepted sets bit 0x1 and invalidateAll sets bit 0x2,
 * and both ask for a rebind. executeBindings then takes and clears the mask under the object lock.
 * If either bit was set, it shows one group of views and hides the other.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarizo.weather.R;

public class ActivityLaunchBindingImpl extends ActivityLaunchBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the guideline is looked up by resource id, into slot 7 of the 8 slots that mapBindings
    // fills.
    sViewsWithIds.put(R.id.guideline, 7);
  }

  private final ConstraintLayout rootLayout;

  private final ProgressBar progressBar;

  private final TextView messageView;

  private final MaterialButton retryButton;

  // field value is dirty
  private long mDirtyFlags = -1L;

  public ActivityLaunchBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityLaunchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (Guideline) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        );
    this.gt.setTag(null);
    this.links.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.messageView = (TextView) bindings[4];
    this.messageView.setTag(null);
    this.retryButton = (MaterialButton) bindings[6];
    this.retryButton.setTag(null);
    this.t.setTag(null);
    setRootTag(root);
    // Schedules the first pass even if setAccepted is never called; with mAccepted still false it
    // leaves gt, links, messageView and retryButton VISIBLE and progressBar and t GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      // Id 1 is the accepted variable; the cast unboxes, so null throws NullPointerException and a
      // non-Boolean throws ClassCastException, while any other id returns false.
      setAccepted((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAccepted(boolean Accepted) {
    this.mAccepted = Accepted;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Only the flag update is locked, not the field write; observers of property 1 are told, then
    // requestRebind schedules executeBindings.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field count is 0, so no observable field exists whose change would need
      // handling.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing in one locked step means a setter running during this pass sets a
      // fresh bit and schedules another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean Accepted = mAccepted;
    int androidxDatabindingViewDataBindingSafeUnboxAccept = 0;
    int acceptedViewVISIBLEViewGONE = 0;
    if ((dirtyFlags & 0x3L) != 0) {



        if ((dirtyFlags & 0x3L) != 0) {
            if (Accepted) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }


        // Accepted ? View.GONE : View.VISIBLE
        androidxDatabindingViewDataBindingSafeUnboxAccept = Accepted ? View.GONE : View.VISIBLE;
        // Accepted ? View.VISIBLE : View.GONE
        acceptedViewVISIBLEViewGONE = Accepted ? View.VISIBLE : View.GONE;
    }
    // Example: after setAccepted(true) the mask is 0x1, so gt, links, messageView and retryButton
    // become GONE while progressBar and t become VISIBLE; setAccepted(false) swaps the two groups.
    if ((dirtyFlags & 0x3L) != 0) {

        this.gt.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAccept);
        this.links.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAccept);
        this.progressBar.setVisibility(acceptedViewVISIBLEViewGONE);
        this.messageView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAccept);
        this.retryButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAccept);
        this.t.setVisibility(acceptedViewVISIBLEViewGONE);
    }
  }
}
