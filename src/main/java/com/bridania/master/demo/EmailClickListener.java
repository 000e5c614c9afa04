/*
 * Opens an email compose screen with a fixed recipient and subject. If a Gmail activity is
 * installed, the intent goes straight to it; otherwise the system resolves the intent.
 */
package com.bridania.master.demo;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

final class EmailClickListener implements View.OnClickListener {
    final BridaniaFeaturesFragment fragment;

    EmailClickListener(BridaniaFeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"hello@vendor.example"});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I'm Interested In FestApp");
        // Needs the fragment to be attached, because getActivity supplies the package manager that
        // lists the activities able to handle the send intent.
        List<ResolveInfo> resInfos = this.fragment.getActivity().getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo gmailInfo = null;

        // prefer the last Gmail activity found
        for (ResolveInfo info : resInfos) {
            // Matches a package name ending in .gm, or an activity name containing gmail in any
            // letter case; a later match replaces an earlier one.
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                gmailInfo = info;
            }
        }

        if (gmailInfo != null) {
            // An explicit class skips the app chooser; with no match the intent stays implicit.
            intent.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
        }

        this.fragment.startActivity(intent);
    }
}
