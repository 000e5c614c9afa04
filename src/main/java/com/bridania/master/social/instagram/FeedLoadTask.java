/*
 * Runs the fragment's loadItems off the main thread, taking the item limit from the first execute
 * argument. On the main thread it then installs the result as a new FeedAdapter and hides the
 * fragment's progress bar. A cancelled AsyncTask skips onPostExecute, so cancelling the task also
 * prevents the adapter swap.
 */
package com.bridania.master.social.instagram;

import android.os.AsyncTask;
import android.view.View;

import com.bridania.master.social.FeedItem;

import java.util.List;

final class FeedLoadTask extends AsyncTask<Integer, Void, List<FeedItem>> {

    final InstagramFeedFragment fragment;

    FeedLoadTask(InstagramFeedFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    protected final List<FeedItem> doInBackground(Integer... params) {

        return fragment.loadItems(params[0]);
    }

    @Override
    protected final void onPostExecute(List<FeedItem> result) {

        super.onPostExecute(result);
        fragment.setListAdapter(new FeedAdapter(result));
        fragment.progressBar.setVisibility(View.GONE);
    }
}
