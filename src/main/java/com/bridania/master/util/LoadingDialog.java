/*
 * A progress dialog with an indeterminate spinner and the refreshing label as its message. It
 * cannot be cancelled, whether by back press or by a touch outside.
 */
package com.bridania.master.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.bridania.master.StringRes;

public final class LoadingDialog extends ProgressDialog {
    private String message;

    public LoadingDialog(Context context) {
        super(context);
        this.message = context.getString(StringRes.pull_to_refresh_refreshing_label);
        setMessage(this.message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
