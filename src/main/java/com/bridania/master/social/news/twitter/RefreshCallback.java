/*
 * Ends a pull-to-refresh started by RefreshListener. The spinner is hidden on both outcomes, and a
 * failure also shows a short toast.
 */
package com.bridania.master.social.news.twitter;

import android.widget.Toast;

import com.bridania.master.StringRes;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;

final class RefreshCallback extends Callback<TimelineResult<Tweet>> {
    final RefreshListener refreshListener;

    RefreshCallback(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void success(Result<TimelineResult<Tweet>> result) {
        refreshListener.refreshLayout.setRefreshing(false);
    }

    @Override
    public final void failure(TwitterException error) {
        refreshListener.refreshLayout.setRefreshing(false);
        // The fragment may be detached by the time the refresh fails, in which case getActivity is
        // null and the toast is skipped; the spinner is still cleared first.
        if (refreshListener.fragment.getActivity() != null) {
            Toast.makeText(refreshListener.fragment.getActivity(), StringRes.social_refresh_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
