/*
 * Shows one ticket page in a WebView. onCreate reads the "ticketUrl" extra, sets the title bar,
 * builds an indeterminate loading dialog and starts the load through a TicketWebViewClient, then
 * shows the dialog. That client reads progressDialog, errorText and activity directly, so all
 * three are set here before loadUrl runs. onDestroy dismisses the dialog if it is still visible.
 */
package com.bridania.master.lineup.ticket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;

public class TicketDetailActivity extends AnalyticActivity {

    ProgressDialog progressDialog;
    private String titleText;
    private String loadingText;
    Context activity;
    String errorText;
    private Handler handler = new Handler();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.store_activity);
        
        WebView webview = (WebView) findViewById(IdRes.store_webview);
        
        activity = this;
        
        Intent intent = getIntent();
        
        String url = intent.getStringExtra("ticketUrl");

        titleText = getString(StringRes.tickets_title);
        loadingText = getString(StringRes.tickets_loading);
        
        
        ((TextView) findViewById(IdRes.title_bar)).setText(titleText);

        // When this activity is hosted inside a parent activity, the dialog is built on the
        // parent's context instead of this child's.
        if (isChild()) {
            progressDialog = new ProgressDialog(getParent());
        } else {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(loadingText);

        
        
        webview.getSettings().setJavaScriptEnabled(true);
        
        webview.setWebViewClient(new TicketWebViewClient(this));
        
        webview.loadUrl(url);
        
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is still showing if no page finished loading, so it is dismissed here before
        // the activity goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
