/* Stand-in for the stepstone stepper's AbstractFragmentStepAdapter: only the members the app calls. */
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Makes the steps of a StepperLayout. Each step it creates must be a Fragment; the stepper adds
 * them to this fragment manager.
 */
public abstract class AbstractFragmentStepAdapter {

    @NonNull
    protected final Context context;
    @NonNull
    private final FragmentManager fragmentManager;

    public AbstractFragmentStepAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    public abstract Step createStep(@IntRange(from = 0) int position);

    public abstract int getCount();

    @NonNull
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        return new StepViewModel.Builder(context).create();
    }

    @NonNull
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
