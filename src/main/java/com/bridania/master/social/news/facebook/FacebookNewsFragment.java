/*
 * Shows a Facebook page's posts as a feed that switches between a post list, a connect prompt and
 * a web view of the page, chosen on each resume from the current access token and a stored
 * connect-seen flag. The list is loaded through an asynchronous Graph request whose
 * FacebookPostsCallback fills the shared posts list and footer, and later pages are appended by
 * FacebookPostsLoadTask through that footer. The host activity must implement
 * OnFacebookLoginListener, checked in onAttach, so the connect button can ask it to log in.
 */
package com.bridania.master.social.news.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.model.FacebookPost;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.base.FeedState;
import com.bridania.master.social.base.SocialFeedFragment;
import com.bridania.master.web.WebActivity;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.List;

public class FacebookNewsFragment extends SocialFeedFragment {

    static final String TAG = FacebookNewsFragment.class.getSimpleName();
    OnFacebookLoginListener listener;
    /**
     * Posts shared with the callback and load task; null until the first response, then reused by
     * showList as a cache.
     */
    List<FacebookPost> posts;
    ListView listView;
    LinearLayout footerView;

    @Override
    public void onResume() {
        super.onResume();

        // With a token the list is shown and the prompt is marked seen; without one the prompt
        // appears only until it has been seen, after which the page's web view is shown.
        if (AccessToken.getCurrentAccessToken() != null) {
            setState(FeedState.LIST);
            PreferencesRegistry.getCorePrefs().setFacebookConnectSeen();
        } else if (!PreferencesRegistry.getCorePrefs().isFacebookConnectSeen()) {
            setState(FeedState.CONNECT);
        } else {
            setState(FeedState.WEB_VIEW);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) getView().findViewById(android.R.id.list);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {

        FacebookPost post = (FacebookPost) adapterView.getItemAtPosition(position);

        if (post != null && !TextUtils.isEmpty(post.link)) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("webview_url", post.link);
            intent.putExtra("title_string", post.fromName);
            startActivity(intent);
        }
    }

    @Override
    protected final void showList(final ListView listView, final boolean forceRefresh) {

        // A new request is made only on a forced refresh or when nothing is cached, and only if an
        // access token exists.
        if (forceRefresh || posts == null || posts.isEmpty()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                // Clearing rather than nulling lets the callback see an empty list and replace it
                // with the fresh first page.
                if (forceRefresh && posts != null) {
                    posts.clear();
                }

                GraphRequest request = GraphRequest.newGraphPathRequest(
                        accessToken,
                        String.format("%1$s/posts", PreferencesRegistry.getSocialPrefs().getFacebookPageId()), new FacebookPostsCallback(this, listView));

                Bundle parameters = new Bundle();
                parameters.putString("fields", "message,from,link,created_time,picture,object_id");
                request.setParameters(parameters);
                request.executeAsync();
            }
        } else {
            listView.setAdapter(new FacebookPostsAdapter(posts));
        }
    }

    @Override
    protected final void showWebView(final WebView webView) {

        webView.loadUrl("http://www.facebook.com/" + PreferencesRegistry.getSocialPrefs().getFacebookPageId());
    }

    @Override
    protected final void onConnectClick() {

        if (getActivity() != null) {
            listener.onLoginRequested();
        }
    }

    @Override
    protected final int getConnectLayoutId() {

        return LayoutRes.facebook_connect_layout;
    }

    @Override
    protected final CharSequence getConnectText() {
        return getString(StringRes.facebook_connect_text, PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME));
    }

    @Override
    protected final void retry() {
        // Marking the prompt seen means a later resume without a token falls back to the web view
        // instead of the connect screen.
        super.retry();
        PreferencesRegistry.getCorePrefs().setFacebookConnectSeen();
    }

    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);
        try {
            listener = (OnFacebookLoginListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFacebookLoginListener");
        }
    }
}
