package com.bridania.master;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * A simple activity that displays a WebView for RFID updates.
 */
public class RFIDUpdateActivity extends AnalyticActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("http://registration.example/");
    }
}
