/*
 * Animates a view's background color between two scene states when that background is a plain
 * ColorDrawable. Both captures record the current color. createAnimator turns the two colors into
 * one ARGB animator on the end view.
 */
package com.quarizo.weather.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class BackgroundColorTransition extends Transition {

    /**
     * The class-name prefix keeps this key apart from other transitions' entries in the shared
     * values map.
     */
    private static final String BACKGROUND_COLOR = "BackgroundColorTransition:backgroundColor";

    @Override
    public String[] getTransitionProperties() {
        return new String[]{
                BACKGROUND_COLOR,
        };
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private void captureValues(TransitionValues values) {
        Drawable drawable = values.view.getBackground();
        // Gradient, image or null backgrounds store no color, and such views get no animator.
        if (drawable instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable) drawable;
            values.values.put(BACKGROUND_COLOR, cd.getColor());
        }
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A color must exist at both ends; otherwise null is returned and the change happens
        // without animation.
        if (startValues != null && endValues != null
                && startValues.values.get(BACKGROUND_COLOR) != null
                && endValues.values.get(BACKGROUND_COLOR) != null) {
            // ofArgb blends each channel separately rather than the packed int as a whole. Going
            // from opaque red to opaque blue keeps alpha full while red falls and blue rises; the
            // int is applied through setBackgroundColor.
            return ObjectAnimator.ofArgb(endValues.view,
                    "backgroundColor",
                    (int) startValues.values.get(BACKGROUND_COLOR),
                    (int) endValues.values.get(BACKGROUND_COLOR)
            );
        }
        return null;
    }
}
