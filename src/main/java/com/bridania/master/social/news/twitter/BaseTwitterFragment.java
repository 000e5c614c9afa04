/*
 * Shows a tweet timeline in a pull-to-refresh list. Subclasses supply the Timeline through
 * createTimeline, and onViewCreated wraps it in a TweetTimelineListAdapter with a light style and
 * action buttons. It then wires a RefreshListener to the SwipeRefreshLayout and a
 * TimelineScrollListener to the list before installing the adapter. Tweet actions report to one
 * TwitterSessionCallback per fragment.
 */
package com.bridania.master.social.news.twitter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StyleRes;
import com.bridania.master.base.BaseListFragment;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

public abstract class BaseTwitterFragment extends BaseListFragment {
    /**
     * Created with the fragment, so it already exists when onViewCreated hands it to the adapter
     * as the tweet-action callback.
     */
    final Callback<Tweet> sessionCallback = new TwitterSessionCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.social_twitter_timeline, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asked for again on every view creation, so each new view gets its own timeline from the
        // subclass.
        final Timeline<Tweet> timeline = createTimeline();
        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(getActivity())
                .setTimeline(timeline)
                .setViewStyle(StyleRes.tw__TweetLightWithActionsStyle)
                .setOnActionCallback(sessionCallback)
                .build();

        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(IdRes.swipe_refresh_layout);
        // The refresh listener keeps the adapter so it can reload it, and keeps the layout so the
        // callback can stop the spinner.
        refreshLayout.setOnRefreshListener(new RefreshListener(this, refreshLayout, adapter));
        final ListView list = (ListView) view.findViewById(android.R.id.list);
        // Toggles the refresh layout on scroll so a pull only refreshes at the very top of the
        // list.
        list.setOnScrollListener(new TimelineScrollListener(this, list, refreshLayout));

        setListAdapter(adapter);
    }

    /**
     * Returns the tweet source for this screen; called from onViewCreated after the base view
     * setup.
     */
    protected abstract Timeline<Tweet> createTimeline();
}
