package com.bridania.master.social.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.ViewUtils;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ClickableLinkSpan;

/**
 * Base for social feeds that move through the CONNECT, WEB_VIEW and LIST states. Each state's
 * views live in ViewStubs that are inflated on first use. Subclasses supply the connect layout and
 * fill the list or web view.
 */
public abstract class SocialFeedFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private FeedState state = FeedState.CONNECT;
	
	private ProgressBar progressBar;
	SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.media_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// setProgressVisible depends on this assignment, so calling it before onViewCreated fails
		// on a null progressBar.
		progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The view is rebuilt for the current state on every resume. The stub null checks keep
		// views from being inflated twice.
		updateView();
	}

	@Override
	public final boolean isRefreshEnabled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.connect_Button) {
			onConnectClick();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

	public final void setProgressVisible(boolean visible) {
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Must only run while getView() is non-null. A ViewStub leaves the hierarchy once inflated, so
	 * a null stub lookup means that state's views already exist and their setup is skipped.
	 */
	private void updateView() {
		switch (state) {
			case CONNECT:
				ViewStub connectStub = (ViewStub) getView().findViewById(IdRes.connect_stub);
	
				if (connectStub != null) {
					connectStub.setLayoutResource(getConnectLayoutId());
					connectStub.inflate();

					// Set connect text
					TextView connectText = (TextView) getView().findViewById(IdRes.connect_TextView);
					connectText.setText(getConnectText());
	
					// Add skip text
					TextView skipText = (TextView) getView().findViewById(IdRes.skip_TextView);
					skipText.setMovementMethod(LinkMovementMethod.getInstance());
	
					String skipTextStr = getString(StringRes.media_skip);
					SpannableString link = new SpannableString(getString(StringRes.media_skip));
					// The span covers the whole skip string, because the string is searched for
					// within itself and the start index is 0.
					int startIndexOfLink = TextUtils.indexOf(link, skipTextStr);
					link.setSpan(new ClickableLinkSpan(new ReloadClickListener(this)), startIndexOfLink, startIndexOfLink + skipTextStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					link.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.skip_text)), startIndexOfLink, startIndexOfLink + skipTextStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	
					skipText.setText(link, TextView.BufferType.SPANNABLE);

					// Add click listeners to view with ids
					ViewUtils.setOnClickListeners(this, IdRes.connect_Button);
	
					setProgressVisible(false);
				}
				
				break;
				
			case WEB_VIEW:
				/*
				 * Web view Stub
				 */
				WebView webviewStub = (WebView) getView().findViewById(IdRes.webview);
				// The web view may already exist from an earlier pass. Its stub is found only
				// before the first inflate.
				ViewStub webviewViewStub = (ViewStub) getView().findViewById(IdRes.webview_stub);
				
				if (webviewViewStub != null) {
					FrameLayout layout = (FrameLayout) webviewViewStub.inflate();
					webviewStub = (WebView) layout.findViewById(IdRes.webview);
					webviewStub.setWebChromeClient(new FeedWebChromeClient(this));
					webviewStub.getSettings().setJavaScriptEnabled(true);
					webviewStub.setWebViewClient(new FeedWebViewClient(this));
					
					/*
					 * Dispose of connect elements when view is about to be shown
					 */
					View connectElements = getView().findViewById(IdRes.connect_LinearLayout);
						// Connect views are removed rather than hidden. Their stub is already
						// gone, so CONNECT cannot rebuild them afterwards.
						if (connectElements != null) ((ViewGroup) connectElements.getParent()).removeView(connectElements);
	
					View listView = getView().findViewById(android.R.id.list);
						if (listView != null) listView.setVisibility(View.GONE);
	
					setProgressVisible(false);
				}
	
				/*
				 * Show web view 
				 */
				if (webviewStub.getVisibility() == View.GONE) {
					webviewStub.setVisibility(View.VISIBLE);
				}
	
				showWebView(webviewStub);
				
				break;
				
			case LIST:
				
				/*
				 * Dispose of connect and webview elements when list view is about to be shown
				 */
				View connectElements = getView().findViewById(IdRes.connect_LinearLayout);
					if (connectElements != null) ((ViewGroup) connectElements.getParent()).removeView(connectElements);
				
				View webElements = getView().findViewById(IdRes.webview);
					// The web view is only hidden, so a later WEB_VIEW pass can show it again.
					if (webElements != null) webElements.setVisibility(View.GONE);
				
				/*
				 * List View Stub
				 */
				ListView listviewStub = (ListView) getView().findViewById(android.R.id.list);
				ViewStub listviewViewStub = (ViewStub) getView().findViewById(IdRes.listview_stub);
				
				if (listviewViewStub != null) {
					swipeRefreshLayout = (SwipeRefreshLayout) listviewViewStub.inflate();
					// Looked up from the fragment's view once inflation has put the list in place.
					listviewStub = (ListView) getView().findViewById(android.R.id.list);
					listviewStub.setOnItemClickListener(this);
					
					// The refresh listener is attached once, holding the list found at inflation
					// time.
					swipeRefreshLayout.setOnRefreshListener(new FeedRefreshListener(this, listviewStub));
				}
				
				/*
				 * Show list view 
				 */
				if (listviewStub.getVisibility() == View.GONE) {
					listviewStub.setVisibility(View.VISIBLE);
				}
	
				if (PreferencesRegistry.getUserPrefs().isSocialListHeaderEnabled()) {
					View socialHeader = getLayoutInflater(getArguments()).inflate(LayoutRes.social_list_header, null);
					
					// The header is added only once. Without this check, every resume would stack
					// another header.
					if (listviewStub.getHeaderViewsCount() <= 0) {
						listviewStub.addHeaderView(socialHeader, null, false);
					}
				}
				
				// The first load and resume loads pass isRefreshing false. Swipe refresh passes
				// true through FeedRefreshListener.
				showList(listviewStub, false);
				
				break;
				
			default:
				break;
		}
	}

	public void retry() {
		setState(FeedState.WEB_VIEW);
	}
	
	/**
	 * Changing state redraws immediately, so this needs the fragment's view to exist.
	 */
	public final void setState(FeedState state) {
		this.state = state;
		updateView();
	}

	public abstract int getConnectLayoutId();
	public abstract CharSequence getConnectText();
	public abstract void onConnectClick();
	public abstract void showList(ListView listView, boolean isRefreshing);
	public abstract void showWebView(WebView webView);
}
