package com.quarizo.weather.view;

import android.content.Context;

/**
 * Drawer arrow drawable that can be locked to show the back arrow instead of the hamburger icon.
 */
public class DrawerArrowDrawable extends androidx.appcompat.graphics.drawable.DrawerArrowDrawable {

    /**
     * Whether we show "up" indicator instead of hamburger icon.
     */
    private boolean showBackIcon;

    public DrawerArrowDrawable(Context context) {
        super(context);
    }

    /**
     * Whether we show back arrow instead of hamburger icon.
     */
    public boolean isBackIconShown() {
        return showBackIcon;
    }

    /**
     * This behavior changes with {@link #showBackIcon(boolean)} property.
     * If it set to <b>true</b> all this call does nothing.
     * If it set to <b>false</b> it has same behavior with superclass.
     *
     * @param progress drawer arrow animation progress
     * @see #showBackIcon(boolean)
     */
    @Override
    public void setProgress(float progress) {
        if (!showBackIcon) {
            super.setProgress(progress);
        }
    }

    /**
     * Sets the progress regardless of the {@link #showBackIcon(boolean)} property.
     *
     * @param progress drawer arrow animation progress
     * @see #showBackIcon(boolean)
     */
    public void setProgressFromAnimation(float progress) {
        // Lets a transition animate between the two icons even while the back icon is locked on.
        super.setProgress(progress);
    }

    /**
     * Determine whether we will show back arrow instead of hamburger or not.
     * When {@link #isBackIconShown()} is <b>true</b> {@link #setProgress(float)}'s parameter does not work anymore,
     * the drawer remains same as back icon.
     *
     * @param showArrow back indicator enabled
     */
    public void showBackIcon(boolean showArrow) {
        showBackIcon = showArrow;
        // Calls the superclass directly because this class's setProgress ignores calls once the
        // flag is true. 1 is the arrow and 0 is the hamburger.
        super.setProgress(showArrow ? 1.0f : 0f);
    }
}
