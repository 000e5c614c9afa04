/*
 * Opens the address stored in the fb_url string resource with an ACTION_VIEW intent, so whichever
 * installed app handles that link shows it.
 */
package com.valtetro.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SupportFacebookClickListener implements View.OnClickListener {
    SupportActivity activity;

    SupportFacebookClickListener(SupportActivity supportActivity){
        activity = supportActivity;
    }
    @Override
    public void onClick(View view) {
        Uri uriUrl = Uri.parse(activity.getString(R.string.fb_url));
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        activity.startActivity(launchBrowser);
    }
}
