/*
 * Drives the month screen's visibility from three flags and hosts eight nested summary line
 * bindings. Setting calendarLayout, data or error stores the value, raises bit 0x1, 0x2 or 0x4,
 * and requests a rebind. invalidateAll sets 0x8, which every mask in executeBindings includes.
 * executeBindings turns the flags into GONE or VISIBLE for the calendar, the line list, the error
 * text and the progress bar, then runs each nested binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also forward to all eight nested bindings.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MonthViewBindingImpl extends MonthViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots are mapped. Slots 0 to 4 are views of this layout. Slots 5 to 12 are
        // eight month_summary_line_view includes, all placed inside the slot 2 view, which the
        // constructor passes on as lines.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, 
            new String[] {"month_summary_line_view", "month_summary_line_view", "month_summary_line_view", "month_summary_line_view", "month_summary_line_view", "month_summary_line_view", "month_summary_line_view", "month_summary_line_view"},
            new int[] {5, 6, 7, 8, 9, 10, 11, 12},
            new int[] {com.quarizo.weather.R.layout.month_summary_line_view, com.quarizo.weather.R.layout.month_summary_line_view, com.quarizo.weather.R.layout.month_summary_line_view, com.quarizo.weather.R.layout.month_summary_line_view, com.quarizo.weather.R.layout.month_summary_line_view, com.quarizo.weather.R.layout.month_summary_line_view, com.quarizo.weather.R.layout.month_summary_line_view, com.quarizo.weather.R.layout.month_summary_line_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Each of these eight fields holds the binding of one included line, filled in order from
     * slots 5 to 12.
     */
    @NonNull
    private final com.quarizo.weather.databinding.MonthSummaryLineViewBinding mboundView2;
    @NonNull
    private final com.quarizo.weather.databinding.MonthSummaryLineViewBinding mboundView21;
    @NonNull
    private final com.quarizo.weather.databinding.MonthSummaryLineViewBinding mboundView22;
    @NonNull
    private final com.quarizo.weather.databinding.MonthSummaryLineViewBinding mboundView23;
    @NonNull
    private final com.quarizo.weather.databinding.MonthSummaryLineViewBinding mboundView24;
    @NonNull
    private final com.quarizo.weather.databinding.MonthSummaryLineViewBinding mboundView25;
    @NonNull
    private final com.quarizo.weather.databinding.MonthSummaryLineViewBinding mboundView26;
    @NonNull
    private final com.quarizo.weather.databinding.MonthSummaryLineViewBinding mboundView27;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView4;

    public MonthViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For included layouts, mapBindings stores their bindings rather than their root views in
        // slots 5 to 12. That is why those slots are cast to MonthSummaryLineViewBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MonthViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarizo.weather.view.MonthCalendarView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.calendar.setTag(null);
        this.lines.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.quarizo.weather.databinding.MonthSummaryLineViewBinding) bindings[5];
        // setContainedBinding registers this binding as the child's container, so a rebind the
        // child requests is routed through this binding.
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (com.quarizo.weather.databinding.MonthSummaryLineViewBinding) bindings[6];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.quarizo.weather.databinding.MonthSummaryLineViewBinding) bindings[7];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (com.quarizo.weather.databinding.MonthSummaryLineViewBinding) bindings[8];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (com.quarizo.weather.databinding.MonthSummaryLineViewBinding) bindings[9];
        setContainedBinding(this.mboundView24);
        this.mboundView25 = (com.quarizo.weather.databinding.MonthSummaryLineViewBinding) bindings[10];
        setContainedBinding(this.mboundView25);
        this.mboundView26 = (com.quarizo.weather.databinding.MonthSummaryLineViewBinding) bindings[11];
        setContainedBinding(this.mboundView26);
        this.mboundView27 = (com.quarizo.weather.databinding.MonthSummaryLineViewBinding) bindings[12];
        setContainedBinding(this.mboundView27);
        // Judging by executeBindings, slot 3 is the text shown only on error, and slot 4 is the
        // progress bar shown only while neither data nor error is set.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, yet masks 0xb, 0xc and 0xe all contain it, so the next pass
                // rewrites all four views. Each child is invalidated as well, because its flags
                // are kept separately.
                mDirtyFlags = 0x8L;
        }
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView24.invalidateAll();
        mboundView25.invalidateAll();
        mboundView26.invalidateAll();
        mboundView27.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any of the eight children has bits set, stopping at the
        // first match.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        if (mboundView25.hasPendingBindings()) {
            return true;
        }
        if (mboundView26.hasPendingBindings()) {
            return true;
        }
        if (mboundView27.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids match the setters' notifyPropertyChanged calls: 2 for calendarLayout, 7 for data and 14
     * for error. Each value is unboxed, so null throws NullPointerException and a non-Boolean
     * throws ClassCastException. An unknown id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setCalendarLayout((boolean) variable);
        }
        else if (7 == variableId) {
            setData((boolean) variable);
        }
        else if (14 == variableId) {
            setError((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendarLayout(boolean CalendarLayout) {
        this.mCalendarLayout = CalendarLayout;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setData(boolean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setError(boolean Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Passes the same owner to each of the eight children, keeping them in step with this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
        mboundView24.setLifecycleOwner(lifecycleOwner);
        mboundView25.setLifecycleOwner(lifecycleOwner);
        mboundView26.setLifecycleOwner(lifecycleOwner);
        mboundView27.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No local fields are registered, so only the setters and invalidateAll start a pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared together under the lock. A setter running after this
            // raises a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean calendarLayout = mCalendarLayout;
        boolean data = mData;
        boolean error = mError;
        int calendarLayoutCalendarViewCalendarViewParamsLinesGONEInt4 = 0;
        int calendarLayoutCalendarViewCalendarViewParamsLinesGONEInt2 = 0;
        boolean calendarLayoutCalendarViewCalendarViewParamsLines = false;
        int dataProgressBarVISIBLEInt0 = 0;
        int mErrorInt0Int8 = 0;
        boolean dataCalendar = false;

        // Mask 0xb is calendarLayout (0x1), data (0x2) and full rewrite (0x8), which are the
        // inputs to the calendar and lines visibility.
        if ((dirtyFlags & 0xbL) != 0) {



                if((dirtyFlags & 0xbL) != 0) {
                    if(calendarLayout) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read !calendarLayout
                calendarLayoutCalendarViewCalendarViewParamsLines = !calendarLayout;
            if((dirtyFlags & 0xbL) != 0) {
                if(calendarLayoutCalendarViewCalendarViewParamsLines) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                if((dirtyFlags & 0xeL) != 0) {
                    if(data) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                if((dirtyFlags & 0xcL) != 0) {
                    if(error) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read mError ? 0 : 8
                mErrorInt0Int8 = ((mError) ? (0) : (8));
        }
        // Exactly one of 0x40 and 0x4000 is set whenever mask 0xb matched: 0x40 when
        // calendarLayout is true and 0x4000 when it is false. So dataCalendar is !data on every
        // pass that writes the calendar and lines. On an error-only change this block is skipped
        // and dataCalendar stays false, which does not matter because those two views are not
        // written then.
        if((dirtyFlags & 0x4040L) != 0) {
            if ((dirtyFlags & 0xeL) != 0) {
                if(data) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            dataCalendar = !data;
        }

        // Worked case: calendarLayout false and data true give calendarHidden true and linesHidden
        // false, so the calendar is GONE and the lines are VISIBLE. With data false, both are GONE
        // whatever the layout flag.
        if ((dirtyFlags & 0xbL) != 0) {
                // the calendar is hidden without the calendar layout or without data
                boolean calendarHidden = calendarLayoutCalendarViewCalendarViewParamsLines || dataCalendar;
                // the lines are hidden in the calendar layout or without data
                boolean linesHidden = calendarLayout || dataCalendar;

                if (calendarHidden) {

                        dirtyFlags |= 0x20000L;
                } else {
                        dirtyFlags |= 0x10000L;
                }
            if(linesHidden) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }

                calendarLayoutCalendarViewCalendarViewParamsLinesGONEInt4 = calendarHidden ? android.view.View.GONE : android.view.View.VISIBLE;
                calendarLayoutCalendarViewCalendarViewParamsLinesGONEInt2 = linesHidden ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x1000L) != 0 && (dirtyFlags & 0xcL) != 0) {
            if(error) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        
        // The progress bar is hidden once data or error is true, so it shows only while both are
        // false. Example: data false and error true make booleanValueOfData1 true, so the bar is
        // GONE while the error text is VISIBLE.
        if((dirtyFlags & 0xeL) != 0) {
                boolean booleanValueOfData1 = error;
                if(data) {
                        booleanValueOfData1 = true;
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(booleanValueOfData1) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                dataProgressBarVISIBLEInt0 = ((booleanValueOfData1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each view is written only when a mask covering its inputs matched. An error-only change
        // (0x4) skips this block because 0x4 & 0xb is 0.
        if ((dirtyFlags & 0xbL) != 0) {
            this.calendar.setVisibility(calendarLayoutCalendarViewCalendarViewParamsLinesGONEInt4);
            this.lines.setVisibility(calendarLayoutCalendarViewCalendarViewParamsLinesGONEInt2);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView3.setVisibility(mErrorInt0Int8);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView4.setVisibility(dataProgressBarVISIBLEInt0);
        }
        // The children are run on every pass, even when this binding's own bits were clear, so
        // their pending changes are applied in this same pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView24);
        executeBindingsOn(mboundView25);
        executeBindingsOn(mboundView26);
        executeBindingsOn(mboundView27);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
