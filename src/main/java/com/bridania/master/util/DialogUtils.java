package com.bridania.master.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Dialogs built around a layout of the caller's.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A title-less dialog showing the view, made once: an existing dialog is returned as it is.
     */
    public static Dialog createDialog(View view, Dialog dialog, Context context) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
        }
        return dialog;
    }
}
