/* Stand-in for the stepstone stepper's StepViewModel: only the members the app calls. */
package com.stepstone.stepper.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Labels of one step: its title and the texts of the back and next/complete buttons.
 */
public class StepViewModel {

    private final CharSequence title;
    private final CharSequence backButtonLabel;
    private final CharSequence endButtonLabel;

    private StepViewModel(CharSequence title, CharSequence backButtonLabel, CharSequence endButtonLabel) {
        this.title = title;
        this.backButtonLabel = backButtonLabel;
        this.endButtonLabel = endButtonLabel;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getBackButtonLabel() {
        return backButtonLabel;
    }

    public CharSequence getEndButtonLabel() {
        return endButtonLabel;
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence backButtonLabel;
        private CharSequence endButtonLabel;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(@StringRes int titleId) {
            title = context.getString(titleId);
            return this;
        }

        public Builder setBackButtonLabel(@StringRes int labelId) {
            backButtonLabel = context.getString(labelId);
            return this;
        }

        public Builder setEndButtonLabel(@StringRes int labelId) {
            endButtonLabel = context.getString(labelId);
            return this;
        }

        /**
         * The stand-in draws no button icons, so the drawable (-1 for none) is not kept.
         */
        public Builder setBackButtonStartDrawableResId(int drawableId) {
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title, backButtonLabel, endButtonLabel);
        }
    }
}
