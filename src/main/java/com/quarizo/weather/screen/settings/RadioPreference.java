/*
 * A check box shown with a radio widget that acts as one choice within its parent group. Tapping
 * it checks it and clears every other RadioPreference in that group.
 */
package com.quarizo.weather.screen.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.quarizo.weather.R;

public class RadioPreference extends CheckBoxPreference
{
    public RadioPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setWidgetLayoutResource(R.layout.radio_preference_widget);
    }

    @Override
    protected void onClick()
    {
        // Calling super would toggle, so it is skipped when already checked; a repeated tap keeps
        // the item selected.
        if (!isChecked())
        {
            super.onClick();
        }

        clearOthers();
    }

    private void clearOthers()
    {
        PreferenceGroup parent = getParent();

        int size = parent.getPreferenceCount();

        for (int i = 0; i < size; i++)
        {
            Preference preference = parent.getPreference(i);

            // Other preference types in the group are left untouched.
            if (this != preference && preference instanceof RadioPreference)
            {
                ((RadioPreference) preference).setChecked(false);
            }
        }
    }
}
