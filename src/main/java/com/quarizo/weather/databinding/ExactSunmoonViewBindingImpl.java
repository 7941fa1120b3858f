/*
 * Implements the exact_sunmoon_view binding with eleven bindable values and no included layouts or
 * observed fields. Each setter stores its value, sets its own bit in mDirtyFlags, notifies
 * listeners and requests a rebind. executeBindings then snapshots and clears the bits and updates
 * only the views whose mask overlaps them. String values become TextView text, while the four Long
 * timestamps only switch marker views between visible and gone. Bit 0x800, set by invalidateAll,
 * is part of every mask, so a full invalidation refreshes all of them.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ExactSunmoonViewBindingImpl extends ExactSunmoonViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding tags are found by id and placed in slots 12 to 19, after the
        // tagged slots 0 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarizo.weather.R.id.sun_moon_view, 12);
        sViewsWithIds.put(com.quarizo.weather.R.id.hr, 13);
        sViewsWithIds.put(com.quarizo.weather.R.id.dl_l, 14);
        sViewsWithIds.put(com.quarizo.weather.R.id.sr_l, 15);
        sViewsWithIds.put(com.quarizo.weather.R.id.ss_l, 16);
        sViewsWithIds.put(com.quarizo.weather.R.id.mnf_l, 17);
        sViewsWithIds.put(com.quarizo.weather.R.id.mnn_l, 18);
        sViewsWithIds.put(com.quarizo.weather.R.id.mf_l, 19);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;

    public ExactSunmoonViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots hold the twelve tagged views and the eight id-mapped ones listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ExactSunmoonViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false. Each cast index must agree with the layout; for example, slot 12 holds
        // the SunMoonView found by R.id.sun_moon_view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Space) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.quarizo.weather.view.SunMoonView) bindings[12]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        // Only views from the tagged slots 0 to 11 are reset here; views in slots 12 to 19 are
        // left as they are.
        this.dl.setTag(null);
        // Slots 1 and 11 have no public field, so they are kept privately for the date and
        // moonPhase text.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mnf.setTag(null);
        this.mnn.setTag(null);
        this.moonFullView.setTag(null);
        this.moonNewView.setTag(null);
        this.sr.setTag(null);
        this.ss.setTag(null);
        this.sunMoon.setTag(null);
        this.sunRiseView.setTag(null);
        this.sunSetView.setTag(null);
        // Links the binding to root, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x800 replaces any pending bits, and nothing is lost because every
                // mask in executeBindings contains 0x800.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included bindings, only this binding's own bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are matched one at a time. A value of the wrong runtime type fails with
        // ClassCastException at the cast, and an unknown id returns false with no change.
        if (8 == variableId) {
            setDate((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setMoonNextFull((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setSunRise((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setDayLength((java.lang.String) variable);
        }
        else if (39 == variableId) {
            setSunRiseTs((java.lang.Long) variable);
        }
        else if (26 == variableId) {
            setMoonPhase((java.lang.String) variable);
        }
        else if (41 == variableId) {
            setSunSetTs((java.lang.Long) variable);
        }
        else if (23 == variableId) {
            setMoonNextFullTs((java.lang.Long) variable);
        }
        else if (40 == variableId) {
            setSunSet((java.lang.String) variable);
        }
        else if (24 == variableId) {
            setMoonNextNew((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setMoonNextNewTs((java.lang.Long) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDate(@Nullable java.lang.String Date) {
        this.mDate = Date;
        synchronized(this) {
            // A date change sets 0x1, and only the 0x801 test matches it, so only mboundView1's
            // text is refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setMoonNextFull(@Nullable java.lang.String MoonNextFull) {
        this.mMoonNextFull = MoonNextFull;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setSunRise(@Nullable java.lang.String SunRise) {
        this.mSunRise = SunRise;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setDayLength(@Nullable java.lang.String DayLength) {
        this.mDayLength = DayLength;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSunRiseTs(@Nullable java.lang.Long SunRiseTs) {
        this.mSunRiseTs = SunRiseTs;
        synchronized(this) {
            // Bit 0x10 drives only the null check and sunRiseView's visibility; the sunRise text
            // depends on bit 0x4 alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setMoonPhase(@Nullable java.lang.String MoonPhase) {
        this.mMoonPhase = MoonPhase;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setSunSetTs(@Nullable java.lang.Long SunSetTs) {
        this.mSunSetTs = SunSetTs;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setMoonNextFullTs(@Nullable java.lang.Long MoonNextFullTs) {
        this.mMoonNextFullTs = MoonNextFullTs;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setSunSet(@Nullable java.lang.String SunSet) {
        this.mSunSet = SunSet;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setMoonNextNew(@Nullable java.lang.String MoonNextNew) {
        this.mMoonNextNew = MoonNextNew;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setMoonNextNewTs(@Nullable java.lang.Long MoonNextNewTs) {
        this.mMoonNextNewTs = MoonNextNewTs;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are read and reset under the lock, so a setter that runs while views update
            // marks a fresh pass instead of being cleared.
            mDirtyFlags = 0;
        }
        java.lang.String date = mDate;
        java.lang.String moonNextFull = mMoonNextFull;
        java.lang.String sunRise = mSunRise;
        java.lang.String dayLength = mDayLength;
        java.lang.Long sunRiseTs = mSunRiseTs;
        java.lang.String moonPhase = mMoonPhase;
        java.lang.Long sunSetTs = mSunSetTs;
        java.lang.Long moonNextFullTs = mMoonNextFullTs;
        java.lang.String sunSet = mSunSet;
        java.lang.String moonNextNew = mMoonNextNew;
        java.lang.Long moonNextNewTs = mMoonNextNewTs;
        boolean sunRiseTsMissing = false;
        boolean sunSetTsMissing = false;
        boolean moonNextFullTsMissing = false;
        boolean moonNextNewTsMissing = false;
        // Each visibility is computed and applied under the same mask, so these zero defaults are
        // never pushed to a view.
        int sunRiseVisibility = 0;
        int sunSetVisibility = 0;
        int moonFullVisibility = 0;
        int moonNewVisibility = 0;

        // A null sunRiseTs gives View.GONE, and any non-null value, zero included, gives
        // View.VISIBLE. For example, setSunRiseTs(null) sets 0x10; since 0x10 & 0x810 is non-zero,
        // sunRiseView becomes GONE.
        if ((dirtyFlags & 0x810L) != 0) {
                // read sunRiseTs == null
                sunRiseTsMissing = (sunRiseTs) == (null);
            if((dirtyFlags & 0x810L) != 0) {
                if(sunRiseTsMissing) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read (sunRiseTs == null) ? View.GONE : View.VISIBLE
                sunRiseVisibility = ((sunRiseTsMissing) ? (View.GONE) : (View.VISIBLE));
        }
        // The same rule applies to sunSetTs under mask 0x840, meaning its bit 0x40 or a full
        // invalidation.
        if ((dirtyFlags & 0x840L) != 0) {
                // read sunSetTs == null
                sunSetTsMissing = (sunSetTs) == (null);
            if((dirtyFlags & 0x840L) != 0) {
                if(sunSetTsMissing) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read (sunSetTs == null) ? View.GONE : View.VISIBLE
                sunSetVisibility = ((sunSetTsMissing) ? (View.GONE) : (View.VISIBLE));
        }
        // moonNextFullTs is tested with 0x880, the same mask that later applies moonFullView's
        // visibility.
        if ((dirtyFlags & 0x880L) != 0) {
                // read moonNextFullTs == null
                moonNextFullTsMissing = (moonNextFullTs) == (null);
            if((dirtyFlags & 0x880L) != 0) {
                if(moonNextFullTsMissing) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                // read (moonNextFullTs == null) ? View.GONE : View.VISIBLE
                moonFullVisibility = ((moonNextFullTsMissing) ? (View.GONE) : (View.VISIBLE));
        }
        // moonNextNewTs uses 0xc00, which is its bit 0x400 plus 0x800.
        if ((dirtyFlags & 0xc00L) != 0) {
                // read moonNextNewTs == null
                moonNextNewTsMissing = (moonNextNewTs) == (null);
            if((dirtyFlags & 0xc00L) != 0) {
                if(moonNextNewTsMissing) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // read (moonNextNewTs == null) ? View.GONE : View.VISIBLE
                moonNewVisibility = ((moonNextNewTsMissing) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x808L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // so repeated passes do not reset it.
            TextViewBindingAdapter.setText(this.dl, dayLength);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, date);
        }
        if ((dirtyFlags & 0x820L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView11, moonPhase);
        }
        if ((dirtyFlags & 0x802L) != 0) {

            TextViewBindingAdapter.setText(this.mnf, moonNextFull);
        }
        // 0xa00 combines moonNextNew's bit 0x200 with 0x800.
        if ((dirtyFlags & 0xa00L) != 0) {

            TextViewBindingAdapter.setText(this.mnn, moonNextNew);
        }
        if ((dirtyFlags & 0x880L) != 0) {

            this.moonFullView.setVisibility(moonFullVisibility);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            this.moonNewView.setVisibility(moonNewVisibility);
        }
        if ((dirtyFlags & 0x804L) != 0) {

            TextViewBindingAdapter.setText(this.sr, sunRise);
        }
        // 0x900 is sunSet's bit 0x100 plus 0x800.
        if ((dirtyFlags & 0x900L) != 0) {

            TextViewBindingAdapter.setText(this.ss, sunSet);
        }
        if ((dirtyFlags & 0x810L) != 0) {

            this.sunRiseView.setVisibility(sunRiseVisibility);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            this.sunSetView.setVisibility(sunSetVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields, there is never a field change to turn into a dirty bit.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): date
        flag 1 (0x2L): moonNextFull
        flag 2 (0x4L): sunRise
        flag 3 (0x8L): dayLength
        flag 4 (0x10L): sunRiseTs
        flag 5 (0x20L): moonPhase
        flag 6 (0x40L): sunSetTs
        flag 7 (0x80L): moonNextFullTs
        flag 8 (0x100L): sunSet
        flag 9 (0x200L): moonNextNew
        flag 10 (0x400L): moonNextNewTs
        flag 11 (0x800L): null
    flag mapping end*/
}
