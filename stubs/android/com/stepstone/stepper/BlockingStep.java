/* Stand-in for the stepstone stepper's BlockingStep: only the members the app calls. */
package com.stepstone.stepper;

/**
 * A step that moves the stepper itself through the callback it is given.
 */
public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
