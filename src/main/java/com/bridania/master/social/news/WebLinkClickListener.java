/*
 * Starts WebActivity with the stored URL in the "webview_url" extra, using the fragment's own
 * context and startActivity. The fragment must be attached, since getContext returns null after it
 * is detached.
 */
package com.bridania.master.social.news;

import android.content.Intent;
import android.view.View;

import com.bridania.master.web.WebActivity;

/**
 * Opens the given URL from the detail view in a web view.
 */
final class WebLinkClickListener implements View.OnClickListener {
    final GarmevelNewsDetailFragment fragment;
    final String url;

    WebLinkClickListener(GarmevelNewsDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), WebActivity.class);
        intent.putExtra("webview_url", url);

        fragment.startActivity(intent);
    }
}
