/*
 * Bridges LoadingWebViewClient's page-finished callback to the fragment's abstract getUrl, calling
 * it for every finished page.
 */
package com.bridania.master.web;

final class UrlResponsePageListener implements PageFinishedListener {

    final UrlResponseWebFragment fragment;

    UrlResponsePageListener(UrlResponseWebFragment parent) {
        this.fragment = parent;
    }

    @Override
    public final void onPageFinished() {
        UrlResponseCallback listener = fragment.listener;
        fragment.getUrl();
    }
}
