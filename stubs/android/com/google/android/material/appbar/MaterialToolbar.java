/* Stand-in for Material 1.1's MaterialToolbar: Material 1.0 (the served level) has only Toolbar. */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class MaterialToolbar extends Toolbar {

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
