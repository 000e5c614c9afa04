package com.valtetro.android.dialogs;

import android.app.Dialog;

/**
 * Receives the text saved in an edit dialog, with the dialog, which it must close.
 */
public interface DialogResultListener {
    void onResult(Dialog dialog, String text);
}
