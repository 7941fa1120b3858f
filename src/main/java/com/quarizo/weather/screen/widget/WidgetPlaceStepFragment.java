/*
 * First setup step: a preferences screen for choosing between a searched city and the current
 * location, acting as a blocking stepper step. Pressing next runs verifyPlace through the host,
 * then hands the stepper callback to load, so the step advances only after data arrives. Going
 * back cancels any pending load first.
 */
package com.quarizo.weather.screen.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarizo.weather.R;
import com.quarizo.weather.screen.PlacePreferenceFragment;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

public class WidgetPlaceStepFragment extends PlacePreferenceFragment
        implements BlockingStep {

    public interface Listener
        extends PlacePreferenceFragment.Listener {

        VerificationError verifyPlace();

        void load(StepperLayout.OnNextClickedCallback callback);

        void cancel();

        WidgetConfigurePresenter.State getState();
    }

    private Listener listener;

    @Override
    protected void createPreferences(Bundle savedInstanceState, String rootKey) {

        setPreferencesFromResource(R.xml.widget_place_step, rootKey);

        // Restores the selection from the State: a place with a name is shown as that city, and a
        // chosen place without a name means geo.
        WidgetConfigurePresenter.State state = listener.getState();

        if (state != null && state.isCity()) {

            String cityName = state.getCityName();

            if (cityName != null) {

                setPlaceTitle(cityName);
                selectPlace();
            } else {

                selectGeo();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        // The host must implement Listener, since createPreferences and every stepper callback use
        // it.
        if (context instanceof Listener)

            listener = (Listener)context;
        else
            throw new RuntimeException(context.toString()
                    + " must implement WidgetPlaceStepFragment.Listener");
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {

        return listener.verifyPlace();
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError verificationError) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

        listener.load(callback);
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

        // Only the last step offers complete, and this is the first of the two steps.
        throw new UnsupportedOperationException("onCompleteClicked");
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

        listener.cancel();

        callback.goToPrevStep();
    }
}
