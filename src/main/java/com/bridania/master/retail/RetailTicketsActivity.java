/*
 * Opens the ticket URL from user preferences in a full-screen WebView built in code, with
 * JavaScript and built-in zoom enabled and TicketsWebViewClient handling its page events.
 */
package com.bridania.master.retail;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.settings3.PreferencesRegistry;

public class RetailTicketsActivity extends AnalyticActivity {

    private WebView webView;
    /**
     * Created with this activity at field initialisation and set as the WebView's client before
     * the page loads.
     */
    final TicketsWebViewClient webHelper = new TicketsWebViewClient(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String url = PreferencesRegistry.getUserPrefs().getTicketUrl();

        webView = new WebView(this);

        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Starts zoomed out to 30 percent; built-in zoom lets the user enlarge it.
        webView.setInitialScale(30);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebViewClient(webHelper);

        setContentView(webView);

        webView.loadUrl(url);
    }

}
