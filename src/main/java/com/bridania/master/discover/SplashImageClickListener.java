/*
 * Opens the in-app web view on a fixed page when the splash image is clicked.
 */
package com.bridania.master.discover;

import android.content.Intent;
import android.view.View;

import com.bridania.master.web.WebActivity;

final class SplashImageClickListener implements android.view.View.OnClickListener {
    final DiscoverMultiFragment fragment;

    SplashImageClickListener(DiscoverMultiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        (intent = new Intent(this.fragment.getActivity(), WebActivity.class)).putExtra("webview_url", "http://link.example/splashimageview");
        // WebActivity receives the page address through the webview_url extra set on the line
        // above.
        this.fragment.startActivity(intent);
    }
}
