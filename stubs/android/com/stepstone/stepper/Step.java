/* Stand-in for the stepstone stepper's Step: only the members the app calls. */
package com.stepstone.stepper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A page of StepperLayout. The adapter's steps must be Fragments.
 */
public interface Step {

    /**
     * Null lets the stepper go on; an error keeps the step.
     */
    @Nullable
    VerificationError verifyStep();

    void onSelected();

    void onError(@NonNull VerificationError error);
}
