/*
 * Hosts one WebView whose URL and settings come from the fragment arguments, read in onViewCreated
 * with defaults for missing keys. The chrome client and web view client it installs reach back
 * into the package-private fields for the custom-view container, progress bar and WebView.
 * Lifecycle calls are passed on to the WebView, and the hosting activity routes the back key
 * through handleBack.
 */
package com.bridania.master.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;

/**
 * A Fragment that displays a webpage using a {@link com.bridania.master.web.LoadingWebViewClient}. This Fragment allows the user to go back
 * through the webpage's history and hands market:// and intent:// links over to other apps.
 *
 */
public class WebFragment extends BaseFragment {

    private CustomViewChromeClient chromeClient;
    /**
     * Non-null only while CustomViewChromeClient shows a fullscreen view; both handleBack and that
     * client test it.
     */
    View customView;
    protected WebView webView;
    /**
     * Hidden by IntentAwareWebViewClient once a page finishes, when that client is the one in use.
     */
    ProgressBar progressBar;
    FrameLayout customViewContainer;

    /**
     * The progress bar is always on, and zoom controls stay off unless newInstanceWithZoom adds
     * them.
     */
    public static WebFragment newInstance(String title, String url) {
        WebFragment wf = new WebFragment();

        Bundle extra = new Bundle();
        extra.putString("webview_url", url);
        extra.putString("webview_title", title);
        extra.putBoolean("show_progress", true);
        wf.setArguments(extra);

        return wf;
    }

    public static WebFragment newInstanceWithZoom(String title, String url) {
        WebFragment wf = newInstance(title, url);
        // Adds to the arguments bundle that newInstance already attached, before the fragment is
        // shown.
        wf.getArguments().putBoolean("zoom_controls", true);

        return wf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = ArgumentUtils.get("webview_title", (String) null, getArguments());
        String url = ArgumentUtils.get("webview_url", getArguments());

        // Screens are tracked as "Webview: " plus the title, or plus the URL when the title is
        // null or empty.
        if (title != null && !TextUtils.isEmpty(title)) {
            AnalyticsTracker.trackScreen(getActivity(), "Webview: " + title);
        } else {
            AnalyticsTracker.trackScreen(getActivity(), "Webview: " + url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutRes.default_base_web_activity, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(IdRes.default_webview);
        customViewContainer = (FrameLayout) view.findViewById(IdRes.view_container);
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);

        String url = ArgumentUtils.get("webview_url", getArguments());
        // Missing arguments default to a shown progress bar, a wide viewport, an initial zoom out
        // and no zoom buttons.
        boolean showProgress = ArgumentUtils.get("show_progress", true, getArguments());
        boolean useWideView = ArgumentUtils.get("use_wide_view", true, getArguments());
        boolean zoomOut = ArgumentUtils.get("set_init_zoom", true, getArguments());
        boolean displayZoomBtns = ArgumentUtils.get("zoom_controls", false, getArguments());
        String userAgent = "Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Chrome/4.0 Mobile Safari/534.30";
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);

        // JavaScript and DOM storage are on for every page.
        webView.getSettings().setJavaScriptEnabled(true);

        //Override the user agent for all webviews
        if (!userAgent.isEmpty()) {
            webView.getSettings().setUserAgentString(userAgent);
        }

        webView.getSettings().setUseWideViewPort(useWideView);
        webView.getSettings().setBuiltInZoomControls(false);
        if (zoomOut) {
            // An initial scale of 80 shows the page at 80 percent of its size.
            webView.setInitialScale(80);
        }
        webView.getSettings().setDomStorageEnabled(true);
        // This later call decides the zoom controls, overwriting the false value set above.
        webView.getSettings().setBuiltInZoomControls(displayZoomBtns);

        // Both clients are set before loadUrl so the first load already goes through them;
        // subclasses swap the web view client through createWebViewClient.
        webView.setWebViewClient(createWebViewClient(getActivity()));
        chromeClient = new CustomViewChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(url);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        super.onResume();
        // The WebView's pause and resume methods need Honeycomb, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanks the page before destroy; webView must not be used after this.
        webView.loadUrl("about:blank");
        webView.destroy();
    }

    public final boolean isSwipeRefreshEnabled() {
        return false;
    }

    /**
     * Can be overriden to alter certain behaviors in the WebView. Otherwise, standard WebView behavior will be followed
     */
    public LoadingWebViewClient createWebViewClient(Context context) {
        return new IntentAwareWebViewClient(this, context);
    }

    /**
     * Returns true when the back press was consumed, either by hiding a shown custom view or by
     * going back one page in the WebView; false means there was nothing left to undo.
     */
    public final boolean handleBack() {
        // If a custom view is shown then we want to hide this custom
        // content
        if (customView != null && chromeClient != null) {
            chromeClient.onHideCustomView();
        } else {
            // Otherwise go back in the WebView's history, if there is any
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The sponsor menu is added only when the user preference allows it.
        if (PreferencesRegistry.getUserPrefs().isShowSponsorActionbarMenu()) {
            inflater.inflate(com.bridania.master.MenuResources.sponsor_menu, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }
}
