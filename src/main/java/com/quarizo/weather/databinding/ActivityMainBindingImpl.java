/*
 * Fills an 18-slot view array from the activity_main tree and drives view visibility from two of
 * the five variables. emptyContent sets bit 0x4, geoResolving sets 0x10 and invalidateAll sets
 * 0x20. executeBindings takes and clears that mask under the object lock and updates only the view
 * groups whose inputs are marked. City, currents and event are only stored: their setters touch no
 * flag and request no rebind, and executeBindings reads none of them. The floating buttons follow
 * emptyContent and the geo text follows geoResolving. Content versus the weather container follows
 * the OR of the two booleans.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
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

public class ActivityMainBindingImpl extends ActivityMainBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ten views are located by resource id into slots 8 to 17; the other slots, 0 to 7, are filled
    // by mapBindings without an id entry here, and those are exactly the views whose tags the
    // constructor clears.
    sViewsWithIds.put(R.id.sky, 8);
    sViewsWithIds.put(R.id.sky_cover, 9);
    sViewsWithIds.put(R.id.root, 10);
    sViewsWithIds.put(R.id.appbar, 11);
    sViewsWithIds.put(R.id.toolbar, 12);
    sViewsWithIds.put(R.id.calendar, 13);
    sViewsWithIds.put(R.id.swipe, 14);
    sViewsWithIds.put(R.id.guideline, 15);
    sViewsWithIds.put(R.id.progress, 16);
    sViewsWithIds.put(R.id.navigation, 17);
  }

  /**
   * Private because only the constructor and executeBindings touch these three views.
   */
  private final ConstraintLayout weatherContainer;

  private final LinearLayout fabContainer;

  private final TextView geoText;

  // field value is dirty
  private long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 18 covers slot indexes 0 to 17, which the casts in the private constructor read by position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[11]
        , (BottomNavigationView) bindings[7]
        , (ScrollingCalendarView) bindings[13]
        , (FrameLayout) bindings[1]
        , (DrawerLayout) bindings[0]
        , (FloatingActionButton) bindings[5]
        , (FloatingActionButton) bindings[6]
        , (Guideline) bindings[15]
        , (NavigationView) bindings[17]
        , (ProgressBar) bindings[16]
        , (CoordinatorLayout) bindings[10]
        , (SurfaceView) bindings[8]
        , (FrameLayout) bindings[9]
        , (FixedSwipeRefreshLayout) bindings[14]
        , (MaterialToolbar) bindings[12]
        );
    this.bottomNav.setTag(null);
    this.content.setTag(null);
    this.drawer.setTag(null);
    this.fabGeo.setTag(null);
    this.fabSearch.setTag(null);
    this.weatherContainer = (ConstraintLayout) bindings[2];
    this.weatherContainer.setTag(null);
    this.fabContainer = (LinearLayout) bindings[3];
    this.fabContainer.setTag(null);
    this.geoText = (TextView) bindings[4];
    this.geoText.setTag(null);
    setRootTag(root);
    // Schedules the first pass; with both booleans still false it shows content and bottomNav and
    // hides weatherContainer, geoText, fabGeo, fabSearch and fabContainer.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 means a full refresh and is included in each mask that guards a view update (0x24,
        // 0x30, 0x34).
        mDirtyFlags = 0x20L;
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
    // Ids 4, 6, 13, 16 and 17 select city, currents, emptyContent, event and geoResolving; the
    // boolean casts unbox, so null throws NullPointerException, and an unknown id returns false.
    if (4 == variableId) {
      setCity((CityWeatherViewModel) variable);
    }
    else if (6 == variableId) {
      setCurrents((CurrentsViewModel) variable);
    }
    else if (13 == variableId) {
      setEmptyContent((boolean) variable);
    }
    else if (16 == variableId) {
      setEvent((String) variable);
    }
    else if (17 == variableId) {
      setGeoResolving((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCity(CityWeatherViewModel City) {
    // Stored only: no dirty bit, notification or rebind follows, so changing city alone updates
    // nothing in this layout.
    this.mCity = City;
  }

  @Override
  public void setCurrents(CurrentsViewModel Currents) {
    this.mCurrents = Currents;
  }

  @Override
  public void setEmptyContent(boolean EmptyContent) {
    this.mEmptyContent = EmptyContent;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Only the two boolean setters notify and rebind; 13 and 17 are the same ids setVariable
    // dispatches on.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setEvent(String Event) {
    this.mEvent = Event;
  }

  @Override
  public void setGeoResolving(boolean GeoResolving) {
    this.mGeoResolving = GeoResolving;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear in one locked step so a setter running during this pass marks a new bit
      // and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean emptyContent = mEmptyContent;
    boolean geoResolving = mGeoResolving;
    int contentJavaLangObjectNullViewGONEContentJavaLangObjectNullViewVISIBLE = 0;
    int fabGeoJavaLangObjectNullViewGONEFabGeoJavaLangObjectNullViewVISIBLE = 0;
    int weatherContainerJavaLangObjectNullViewGONEWeatherContainerJavaLangObjectNullViewVISIBLE = 0;
    int geoTextJavaLangObjectNullViewGONEGeoTextJavaLangObjectNullViewVISIBLE = 0;

    if ((dirtyFlags & 0x34L) != 0) {



        if ((dirtyFlags & 0x34L) != 0) {
            if (emptyContent) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
    }
    // Button group: recomputed when emptyContent changed or everything is invalid, so emptyContent
    // true gives VISIBLE and false gives GONE.
    if ((dirtyFlags & 0x24L) != 0) {



        if ((dirtyFlags & 0x24L) != 0) {
            if (emptyContent) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }

        // emptyContent ? View.VISIBLE : View.GONE
        fabGeoJavaLangObjectNullViewGONEFabGeoJavaLangObjectNullViewVISIBLE = emptyContent ? View.VISIBLE : View.GONE;
    }
    // The geoText value is taken here from the raw geoResolving, before the local is overwritten
    // below; moving this after that step would make geoText follow emptyContent as well.
    if ((dirtyFlags & 0x30L) != 0) {



        if ((dirtyFlags & 0x30L) != 0) {
            if (geoResolving) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }

        // geoResolving ? View.VISIBLE : View.GONE
        geoTextJavaLangObjectNullViewGONEGeoTextJavaLangObjectNullViewVISIBLE = geoResolving ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x40L) != 0) {
        if ((dirtyFlags & 0x30L) != 0) {
                if (geoResolving) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
        }
    }
    // Mask 0x34 refreshes the combined value when either boolean or the full-refresh bit is set,
    // since it depends on both.
    if ((dirtyFlags & 0x34L) != 0) {

            // the content is hidden while there is nothing to show or the location is being resolved
            geoResolving = emptyContent ? true : geoResolving;
    }
    if ((dirtyFlags & 0x34L) != 0) {



        if ((dirtyFlags & 0x34L) != 0) {
            if (geoResolving) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
        }

            // Example: emptyContent false and geoResolving true give a combined true, so content
            // and bottomNav go GONE and weatherContainer becomes VISIBLE; only both false shows
            // content.
            if (geoResolving) {
                contentJavaLangObjectNullViewGONEContentJavaLangObjectNullViewVISIBLE = View.GONE;
            }
            else {
                contentJavaLangObjectNullViewGONEContentJavaLangObjectNullViewVISIBLE = View.VISIBLE;
            }
            if (geoResolving) {
                weatherContainerJavaLangObjectNullViewGONEWeatherContainerJavaLangObjectNullViewVISIBLE = View.VISIBLE;
            }
            else {
                weatherContainerJavaLangObjectNullViewGONEWeatherContainerJavaLangObjectNullViewVISIBLE = View.GONE;
            }
    }
    if ((dirtyFlags & 0x24L) != 0) {

        // One value feeds all three views, so they appear and disappear together.
        this.fabGeo.setVisibility(fabGeoJavaLangObjectNullViewGONEFabGeoJavaLangObjectNullViewVISIBLE);
        this.fabSearch.setVisibility(fabGeoJavaLangObjectNullViewGONEFabGeoJavaLangObjectNullViewVISIBLE);
        this.fabContainer.setVisibility(fabGeoJavaLangObjectNullViewGONEFabGeoJavaLangObjectNullViewVISIBLE);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        this.bottomNav.setVisibility(contentJavaLangObjectNullViewGONEContentJavaLangObjectNullViewVISIBLE);
        this.content.setVisibility(contentJavaLangObjectNullViewGONEContentJavaLangObjectNullViewVISIBLE);
        this.weatherContainer.setVisibility(weatherContainerJavaLangObjectNullViewGONEWeatherContainerJavaLangObjectNullViewVISIBLE);
    }
    if ((dirtyFlags & 0x30L) != 0) {

        // Applied only under bits 0x10 or 0x20, so a change to emptyContent alone leaves geoText
        // as it was.
        this.geoText.setVisibility(geoTextJavaLangObjectNullViewGONEGeoTextJavaLangObjectNullViewVISIBLE);
    }
  }
}
