/*
 * Shows a full-screen page that loads a fixed web address into a WebView while a progress bar is
 * visible. The WebView starts invisible, and two 700 ms fade animations are prepared. The view,
 * the bar and the animations are package-visible fields, and TvWebViewClient receives this
 * activity.
 */
package com.bridania.master.lineup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;

public class TVActivity extends AnalyticActivity {

    WebView webView;
    ProgressBar progressBar;

    WebSettings webSettings;
    Animation fadeOutAnimation, fadeInAnimation;

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature request made after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.bonnaroo_tv_activity);

        webView = (WebView) findViewById(IdRes.bonnaroo_tv_webview);
        progressBar = (ProgressBar) findViewById(IdRes.bonnaroo_tv_progress_loader);

        //set loading to visible
        progressBar.setVisibility(View.VISIBLE);

        // fade animations
        fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

        fadeOutAnimation.setDuration(700);
        fadeInAnimation.setDuration(700);

        // Fill-after keeps each animation's end alpha once it finishes, instead of snapping back.
        fadeOutAnimation.setFillAfter(true);
        fadeInAnimation.setFillAfter(true);

        //set webview to invisible
        webView.setVisibility(View.INVISIBLE);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);

        // Pages are always fetched from the network rather than from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setVerticalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(false);

        webView.loadUrl("http://www.youtube.com/examplefestival");

        webView.setWebViewClient(new TvWebViewClient(this));
    }
}
