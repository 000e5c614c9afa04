package com.bridania.master;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class AppCrashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new AlertDialog.Builder(this).setTitle("Application Error")
                .setMessage("Sorry, the application encountered an error.\nPlease try restarting the application.\nIf problems persist we recommend reinstalling the app.")
                .setNeutralButton("OK", new CrashDismissListener(this)).create().show();
    }
}
