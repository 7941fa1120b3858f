/*
 * Supplies the two stepper steps: position 0 is the place fragment and position 1 is the view
 * fragment, each with its title and button labels. Both createStep and getViewModel throw for any
 * other position, and getCount keeps the stepper within 0 and 1.
 */
package com.quarizo.weather.screen.widget;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.quarizo.weather.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class WidgetStepAdapter extends AbstractFragmentStepAdapter {

    WidgetStepAdapter(FragmentManager fm, Context context) {

        super(fm, context);
    }

    @Override
    public Step createStep(int position) {

        switch (position) {

            case 0:

                return new WidgetPlaceStepFragment();

            case 1:

                return new WidgetViewStepFragment();
        }

        throw new IllegalArgumentException("Unsupported position: " + position);
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {

        StepViewModel.Builder builder = new StepViewModel.Builder(context);

        switch (position) {

            case 0:

                // The place step's back button reads Cancel and its end button names the view
                // step; the view step's back button returns to the place step and its end button
                // completes.
                builder.setTitle(R.string.place)
                        .setBackButtonLabel(R.string.cancel)
                        .setEndButtonLabel(R.string.view)
                        .setBackButtonStartDrawableResId(-1);
                break;

            case 1:

                builder.setTitle(R.string.view)
                        .setBackButtonLabel(R.string.place)
                        .setEndButtonLabel(R.string.complete);
                break;

            default:

                throw new IllegalArgumentException("Unsupported position: " + position);
        }

        return builder.create();
    }

    @Override
    public int getCount() {

        return 2;
    }
}
