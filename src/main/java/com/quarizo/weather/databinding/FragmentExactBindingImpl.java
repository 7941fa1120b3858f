/*
 * Binds a fragment layout that holds two included layouts, a weather panel and a sun-and-moon
 * panel, plus a scrolling calendar view, and passes sixteen values set on it on to the children.
 * Each setter stores its value, ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings later snapshots those bits, pushes only the changed values into the child
 * bindings and then runs the children's own pending bindings. The sunMoonLayout flag decides which
 * of the two panels is visible. Changes inside either child mark this binding dirty through
 * onFieldChange, and invalidateAll sets a bit that every test in executeBindings includes, so a
 * full invalidation pushes every value again.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentExactBindingImpl extends FragmentExactBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root layout, contains two includes: the weather layout is bound into slot 1
        // and the sun-and-moon layout into slot 2. The array has four slots in total.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"exact_weather_view", "exact_sunmoon_view"},
            new int[] {1, 2},
            new int[] {com.quarizo.weather.R.layout.exact_weather_view,
                com.quarizo.weather.R.layout.exact_sunmoon_view});
        // Views that only carry an id still get a slot so the base class can expose them. The
        // scale view lands in slot 3, which the constructor casts to ScrollingCalendarView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarizo.weather.R.id.scale, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * One bit per source of change. 0x1 and 0x2 are the weather and sun-moon includes, 0x4 through
     * 0x20000 are the sixteen setters in the order they appear below, and 0x40000 is a full
     * invalidation. The all-ones start value is replaced by the constructor's call to
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentExactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a four-element array, indexed by
        // the slots set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentExactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per included binding, matching the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.quarizo.weather.view.ScrollingCalendarView) bindings[3]
            , (com.quarizo.weather.databinding.ExactSunmoonViewBinding) bindings[2]
            , (com.quarizo.weather.databinding.ExactWeatherViewBinding) bindings[1]
            );
        // Slot 0 is the root ConstraintLayout; its tag is reset to null once the view has been
        // located.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers both included bindings as contained in this one, so their rebind requests are
        // handled through this binding.
        setContainedBinding(this.sunMoon);
        setContainedBinding(this.weather);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        weather.invalidateAll();
        sunMoon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (weather.hasPendingBindings()) {
            return true;
        }
        if (sunMoon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (43 == variableId) {
            setTemp((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setCurrents((com.quarizo.weather.vm.CurrentsViewModel) variable);
        }
        else if (8 == variableId) {
            setDate((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setMoonNextFull((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setEvent((java.lang.String) variable);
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
        else if (37 == variableId) {
            setSunMoonLayout((boolean) variable);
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
        else if (14 == variableId) {
            setError((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTemp(@Nullable java.lang.String Temp) {
        this.mTemp = Temp;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setCurrents(@Nullable com.quarizo.weather.vm.CurrentsViewModel Currents) {
        this.mCurrents = Currents;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable java.lang.String Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setMoonNextFull(@Nullable java.lang.String MoonNextFull) {
        this.mMoonNextFull = MoonNextFull;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable java.lang.String Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setSunRise(@Nullable java.lang.String SunRise) {
        this.mSunRise = SunRise;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setDayLength(@Nullable java.lang.String DayLength) {
        this.mDayLength = DayLength;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSunRiseTs(@Nullable java.lang.Long SunRiseTs) {
        this.mSunRiseTs = SunRiseTs;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setMoonPhase(@Nullable java.lang.String MoonPhase) {
        this.mMoonPhase = MoonPhase;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setSunMoonLayout(boolean SunMoonLayout) {
        this.mSunMoonLayout = SunMoonLayout;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setSunSetTs(@Nullable java.lang.Long SunSetTs) {
        this.mSunSetTs = SunSetTs;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setMoonNextFullTs(@Nullable java.lang.Long MoonNextFullTs) {
        this.mMoonNextFullTs = MoonNextFullTs;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setSunSet(@Nullable java.lang.String SunSet) {
        this.mSunSet = SunSet;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setMoonNextNew(@Nullable java.lang.String MoonNextNew) {
        this.mMoonNextNew = MoonNextNew;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setMoonNextNewTs(@Nullable java.lang.Long MoonNextNewTs) {
        this.mMoonNextNewTs = MoonNextNewTs;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setError(@Nullable java.lang.String Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        weather.setLifecycleOwner(lifecycleOwner);
        sunMoon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWeather((com.quarizo.weather.databinding.ExactWeatherViewBinding) object, fieldId);
            case 1 :
                return onChangeSunMoon((com.quarizo.weather.databinding.ExactSunmoonViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWeather(com.quarizo.weather.databinding.ExactWeatherViewBinding Weather, int fieldId) {
        // Only field id 0 of the include counts. It sets bit 0x1, which no mask in executeBindings
        // tests, so its effect is to make a pass happen, during which executeBindingsOn refreshes
        // the include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSunMoon(com.quarizo.weather.databinding.ExactSunmoonViewBinding SunMoon, int fieldId) {
        // Same rule for the sun-moon include, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so the whole pass works from one consistent set of
        // values.
        java.lang.String temp = mTemp;
        com.quarizo.weather.vm.CurrentsViewModel currents = mCurrents;
        java.lang.String date = mDate;
        java.lang.String moonNextFull = mMoonNextFull;
        java.lang.String event = mEvent;
        java.lang.String sunRise = mSunRise;
        java.lang.String dayLength = mDayLength;
        java.lang.Long sunRiseTs = mSunRiseTs;
        java.lang.String moonPhase = mMoonPhase;
        boolean sunMoonLayout = mSunMoonLayout;
        java.lang.Long sunSetTs = mSunSetTs;
        java.lang.Long moonNextFullTs = mMoonNextFullTs;
        java.lang.String sunSet = mSunSet;
        java.lang.String moonNextNew = mMoonNextNew;
        java.lang.Long moonNextNewTs = mMoonNextNewTs;
        java.lang.String error = mError;
        int viewVisibilitySunMoon = 0;
        int viewVisibilityWeather = 0;

        // Mask 0x40800 is the sunMoonLayout bit plus the full-invalidation bit. For example,
        // setSunMoonLayout(true) leaves 0x800 set, the test passes, and the sun-moon include
        // becomes VISIBLE while the weather include becomes GONE.
        if ((dirtyFlags & 0x40800L) != 0) {
            if(sunMoonLayout) {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
            }

            // only one of the two included views is shown at a time
            viewVisibilitySunMoon = ((sunMoonLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewVisibilityWeather = ((sunMoonLayout) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x40800L) != 0) {
            sunMoon.getRoot().setVisibility(viewVisibilitySunMoon);
            weather.getRoot().setVisibility(viewVisibilityWeather);
        }
        // Each remaining test pairs one setter's bit with 0x40000. For example, setDate sets 0x10,
        // so 0x40010 matches and the date goes to both includes, while setDayLength's 0x100
        // matches only the 0x40100 test below.
        if ((dirtyFlags & 0x40010L) != 0) {
            sunMoon.setDate(date);
            weather.setDate(date);
        }
        if ((dirtyFlags & 0x40100L) != 0) {
            sunMoon.setDayLength(dayLength);
        }
        if ((dirtyFlags & 0x40020L) != 0) {
            sunMoon.setMoonNextFull(moonNextFull);
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            sunMoon.setMoonNextFullTs(moonNextFullTs);
        }
        if ((dirtyFlags & 0x48000L) != 0) {
            sunMoon.setMoonNextNew(moonNextNew);
        }
        if ((dirtyFlags & 0x50000L) != 0) {
            sunMoon.setMoonNextNewTs(moonNextNewTs);
        }
        if ((dirtyFlags & 0x40400L) != 0) {
            sunMoon.setMoonPhase(moonPhase);
        }
        if ((dirtyFlags & 0x40080L) != 0) {
            sunMoon.setSunRise(sunRise);
        }
        if ((dirtyFlags & 0x40200L) != 0) {
            sunMoon.setSunRiseTs(sunRiseTs);
        }
        if ((dirtyFlags & 0x44000L) != 0) {
            sunMoon.setSunSet(sunSet);
        }
        if ((dirtyFlags & 0x41000L) != 0) {
            sunMoon.setSunSetTs(sunSetTs);
        }
        // From here on the values go to the weather include. The error test is 0x60000 because the
        // error bit 0x20000 sits right next to the invalidation bit.
        if ((dirtyFlags & 0x40008L) != 0) {
            weather.setCurrents(currents);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            weather.setError(error);
        }
        if ((dirtyFlags & 0x40040L) != 0) {
            weather.setEvent(event);
        }
        if ((dirtyFlags & 0x40004L) != 0) {
            weather.setTemp(temp);
        }
        // After the values are pushed, each include's own pending bindings run now, so the new
        // values reach its views within this same pass.
        executeBindingsOn(weather);
        executeBindingsOn(sunMoon);
    }
}
