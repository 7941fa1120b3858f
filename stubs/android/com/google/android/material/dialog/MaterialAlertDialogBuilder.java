/* Stand-in for Material 1.1's MaterialAlertDialogBuilder: the AppCompat 1.0 builder does the work. */
package com.google.android.material.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {

    public MaterialAlertDialogBuilder(Context context) {
        super(context);
    }
}
