/*
 * Click handler for a retry control that asks the timeline web view fragment to load its page
 * again through loadPage.
 */
package com.bridania.master.timeline;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final TimelineWebViewFragment webViewFragment;

    RetryClickListener(TimelineWebViewFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    @Override
    public final void onClick(View v) {
        webViewFragment.loadPage();
    }
}
