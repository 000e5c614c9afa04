package com.bridania.master.web;

/**
 * Implemented by classes that need to know when a page has finished loading in a {@link com.bridania.master.web.LoadingWebViewClient}
 */
public interface PageFinishedListener {

    /**
     * Called once for each page load the client reports as finished.
     */
    void onPageFinished();

}
