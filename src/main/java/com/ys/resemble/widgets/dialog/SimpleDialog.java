/*
 * Wraps a View in a Dialog without a title; the caller shows it.
 */
package com.ys.resemble.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog showing a view.
 */
public class SimpleDialog {

    public static Dialog create(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // The feature must be requested before setContentView, because requesting it after the
        // content is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
