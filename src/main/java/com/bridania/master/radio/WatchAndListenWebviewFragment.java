/*
 * Shows a web page in a full-size WebView built in code. The URL comes from the "webview_url"
 * argument, and JavaScript and built-in zoom controls are turned on. RadioWebViewClient receives
 * the page callbacks with a reference to this fragment. The fragment also prepares an
 * indeterminate ProgressDialog with the loading message in a package-visible field. The WebView's
 * pause and resume follow the fragment's, and on destroy it loads about:blank.
 */
package com.bridania.master.radio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bridania.master.StringRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.util.ArgumentUtils;

public class WatchAndListenWebviewFragment extends BaseFragment {

	private WebView webView;
	ProgressDialog progressDialog;
    public static String URL_KEY = "webview_url";


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		webView = new WebView(getActivity());
		return webView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String url = (String) ArgumentUtils.getArgument(URL_KEY, getArguments());

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getResources().getString(StringRes.loading_web));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// An initial scale of 80 starts the page at 80 percent zoom.
		webView.setInitialScale(80);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient( new RadioWebViewClient(this));


		webView.loadUrl(url);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onResume() {
		super.onResume();
		// WebView.onResume and onPause exist only from Honeycomb on, so older devices skip them.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.onResume();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPause() {
		super.onPause();
		
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loading about:blank replaces the page, so its scripts and any playing media stop when
		// the fragment is destroyed.
		webView.loadUrl("about:blank");
	}
}
