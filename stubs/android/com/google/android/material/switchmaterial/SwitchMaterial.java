/* Stand-in for Material 1.1's SwitchMaterial: Material 1.0 (the served level) has only SwitchCompat. */
package com.google.android.material.switchmaterial;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchMaterial extends SwitchCompat {

    public SwitchMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
