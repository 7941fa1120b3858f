/*
 * Animates a toolbar's navigation icon between two scene states, but only when that icon is a
 * DrawerArrowDrawable. The start and end captures both read the icon's current progress into the
 * transition values map. createAnimator then builds one float animator on the end toolbar's icon.
 * If either capture is missing, no animation runs.
 */
package com.quarizo.weather.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import com.quarizo.weather.view.DrawerArrowDrawable;

public class ArrowIconTransition extends Transition {

    /**
     * The key is prefixed with the class name so it cannot clash with keys that other transitions
     * write into the same shared values map.
     */
    private static final String PROGRESS = "ArrowIconTransition:progress";

    public ArrowIconTransition(Toolbar toolbar) {
        // Only this toolbar is targeted, which is what lets captureValues and createAnimator cast
        // values.view to Toolbar without a check.
        addTarget(toolbar);
    }

    @Override
    public String[] getTransitionProperties() {
        return new String[]{
                PROGRESS,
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
        Toolbar toolbar = (Toolbar) values.view;
        Drawable drawable = toolbar.getNavigationIcon();
        // A null or different kind of icon stores nothing, so createAnimator later returns null
        // for this view.
        if (drawable instanceof DrawerArrowDrawable) {
            DrawerArrowDrawable arrow = (DrawerArrowDrawable) drawable;
            values.values.put(PROGRESS, arrow.getProgress());
        }
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues != null && endValues != null
                && startValues.values.get(PROGRESS) != null && endValues.values.get(PROGRESS) != null) {
            // The icon is taken from the end view, so the animator drives the drawable that is
            // showing after the change.
            Toolbar toolbar = (Toolbar) endValues.view;
            Drawable drawable = toolbar.getNavigationIcon();

            if (drawable instanceof DrawerArrowDrawable) {
                DrawerArrowDrawable arrow = (DrawerArrowDrawable) drawable;
                // ObjectAnimator finds the setter for "progressFromAnimation" by name through
                // reflection, then steps it from the start value to the end value, for example 0
                // to 1.
                return ObjectAnimator.ofFloat(arrow,
                        "progressFromAnimation",
                        (float) startValues.values.get(PROGRESS),
                        (float) endValues.values.get(PROGRESS)
                );
            }
        }
        return null;
    }
}
