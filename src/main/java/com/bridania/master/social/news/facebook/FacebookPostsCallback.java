/*
 * Handles the Graph response for a page's posts: it parses the data array into FacebookPost
 * objects, merges them into the fragment's shared posts list, rebinds the list view and, when a
 * next-page URL is present, adds a load-more footer. An error response is logged and switches the
 * fragment to its web view state. After both paths the surrounding SwipeRefreshLayout, if any,
 * stops its refresh spinner.
 */
package com.bridania.master.social.news.facebook;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridania.master.LayoutRes;
import com.bridania.master.model.FacebookPost;
import com.bridania.master.social.base.FeedState;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookPostsCallback implements GraphRequest.Callback {
    final FacebookNewsFragment fragment;
    final ListView listView;

    FacebookPostsCallback(final FacebookNewsFragment fragment, final ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void onCompleted(final GraphResponse response) {
        if (response.getError() == null) {
            JSONObject result = response.getJSONObject();

            try {
                // An empty or absent cache is replaced outright; otherwise only new posts with a
                // message and an id not already present are prepended.
                if (fragment.posts == null || fragment.posts.isEmpty()) {
                    fragment.posts = FacebookPost.parseAll(result.getJSONArray("data"));
                } else {
                    List<FacebookPost> newPosts = FacebookPost.parseAll(result.getJSONArray("data"));
                    for (int i = 0; i < newPosts.size(); i++) {
                        FacebookPost newPost = newPosts.get(i);
                        if (newPost.message != null && !TextUtils.isEmpty(newPost.message)) {
                            for (int k = 0; k < fragment.posts.size(); k++) {
                                FacebookPost oldPost = fragment.posts.get(k);
                                if (newPost.id.equals(oldPost.id)) {
                                    // Decrementing i after a removal keeps the loop from skipping
                                    // the element that shifts into slot i.
                                    newPosts.remove(i--);
                                }
                            }
                        } else {
                            newPosts.remove(i--);
                        }
                    }
                    fragment.posts.addAll(0, newPosts);
                }
                // Posts without a message are dropped from the whole list, including a freshly
                // parsed first page.
                for (int i = 0; i < fragment.posts.size(); i++) {
                    FacebookPost post = fragment.posts.get(i);
                    if (post.message == null || TextUtils.isEmpty(post.message)) {
                        fragment.posts.remove(i--);
                    }
                }

                listView.setAdapter(new FacebookPostsAdapter(fragment.posts));

                // A missing paging or next key throws JSONException, so the footer and progress
                // update are skipped and the catch runs.
                String nextUrl = result.getJSONObject("paging").getString("next");
                if (nextUrl != null && !TextUtils.isEmpty(nextUrl)) {
                    // The footer is added only once; its listener keeps this first next URL, and
                    // the load task later swaps in its own listener.
                    if (listView.getFooterViewsCount() <= 0) {
                        fragment.footerView = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(LayoutRes.facebook_load_more,
                                null);
                        listView.addFooterView(fragment.footerView);
                        fragment.footerView.setOnClickListener(new LoadMoreClickListener(this, nextUrl));
                    }
                }

                fragment.setProgressVisible(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(FacebookNewsFragment.TAG, response.getError().getErrorMessage());
            fragment.setState(FeedState.WEB_VIEW);
        }

        // Assumes the list view sits directly inside a SwipeRefreshLayout; the cast fails for any
        // other parent.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) listView.getParent();

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
