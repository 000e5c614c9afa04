package com.bridania.master;

import android.content.DialogInterface;

final class CrashDismissListener implements DialogInterface.OnClickListener {

    final AppCrashActivity activity;

    CrashDismissListener(AppCrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
