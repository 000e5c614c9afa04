/*
 * Fetches a further page of posts from a paging URL on a background thread, parsing the JSON body
 * into FacebookPost objects and keeping only those with a message. On the main thread it appends
 * them to the fragment's posts, rebinds the list and points the footer at a RetryClickListener
 * that reads this task's nextUrl, so each click starts the following page.
 */
package com.bridania.master.social.news.facebook;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ListView;

import com.bridania.master.model.FacebookPost;
import com.bridania.master.util.DateFormatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookPostsLoadTask extends AsyncTask {

    final FacebookNewsFragment fragment;

    /**
     * Next-page URL from the last parsed response; stays empty if reading or parsing fails before
     * it is set.
     */
    String nextUrl = "";

    FacebookPostsLoadTask(final FacebookNewsFragment facebookNewsFragment) {
        this.fragment = facebookNewsFragment;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return this.loadPosts((String) args[0]);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(final Object object) {
        List<FacebookPost> newPosts = (List<FacebookPost>) object;
        super.onPostExecute(newPosts);
        // Assumes the first page already set fragment.posts; appending keeps older posts ahead of
        // the new ones.
        this.fragment.posts.addAll(newPosts);

        if (this.fragment.listView == null) {
            this.fragment.listView = (ListView) this.fragment.getView().findViewById(android.R.id.list);
        }

        this.fragment.listView.setAdapter(new FacebookPostsAdapter(this.fragment.posts));
        this.fragment.footerView.setOnClickListener(new RetryClickListener(this));
        // With 20 old and 10 new posts, size 30 gives 30 - 10 - 3 = 17, three rows above index 20.
        this.fragment.listView.setSelection(this.fragment.posts.size() - newPosts.size() - 3); // select a few rows above the first newly loaded post
    }

    private List<FacebookPost> loadPosts(final String url) {
        List<FacebookPost> posts = new ArrayList<>();
        InputStream inputStream = DateFormatter.openUrlStream(url);

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;

        // On an IOException or JSONException the stack trace is printed and whatever list was
        // built so far, possibly empty, is returned.
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            String result = sb.toString();
            JSONObject jsonObject = new JSONObject(result);
            posts = FacebookPost.parseAll(jsonObject.getJSONArray("data"));
            for (int i = 0; i < posts.size(); i++) {
                FacebookPost post = posts.get(i);
                if (post.message == null || TextUtils.isEmpty(post.message)) {
                    posts.remove(i--);
                }
            }
            this.nextUrl = jsonObject.getJSONObject("paging").getString("next");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return posts;
    }
}
