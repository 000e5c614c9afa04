// Stand-in for the Twitter kit's TweetUi (com.twitter.sdk.android.tweetui): the part its tweet
// timelines share. A page is read from the Twitter REST API (api.twitter.com, version 1.1) with the
// active session's token, off the main thread; without a signed-in session the request is refused.
package com.twitter.sdk.android.tweetui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

abstract class ApiTimeline implements Timeline<Tweet> {
    /** The API address of a page; sinceId is null for the newest page. */
    abstract Uri.Builder pageUri(Long sinceId);

    @Override
    public void next(final Long minPosition, final Callback<TimelineResult<Tweet>> callback) {
        final TwitterSession session = Twitter.getSessionManager().getActiveSession();
        if (session == null) {
            callback.failure(new TwitterAuthException("Must start with a signed-in session"));
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                TimelineResult<Tweet> page = null;
                TwitterException error = null;
                try {
                    page = read(pageUri(minPosition).build().toString(), session.getAuthToken());
                } catch (Exception e) {
                    error = new TwitterException(e.toString());
                }
                final TimelineResult<Tweet> result = page;
                final TwitterException failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.failure(failure);
                        } else {
                            callback.success(new Result<>(result));
                        }
                    }
                });
            }
        }).start();
    }

    private static TimelineResult<Tweet> read(String address, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestProperty("Authorization", "Bearer " + token);
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new TwitterException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            String text = body.toString("UTF-8").trim();
            // Search answers {"statuses": [...]}, a user timeline a bare array.
            JSONArray statuses = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("statuses");
            List<Tweet> tweets = new ArrayList<>();
            for (int i = 0; i < statuses.length(); i++) {
                JSONObject status1 = statuses.getJSONObject(i);
                tweets.add(new Tweet(status1.getLong("id"), status1.optString("text")));
            }
            return new TimelineResult<>(tweets);
        } finally {
            connection.disconnect();
        }
    }
}
