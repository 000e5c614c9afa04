package com.bridania.master.social.instagram;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.FeedItem;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.web.WebActivity;

import java.util.List;

/**
 * Base for list fragments that load Instagram feed items in the background and show them with
 * pull-to-refresh. Subclasses decide which media loadItems returns.
 */
public abstract class InstagramFeedFragment extends BaseListFragment {

    private SwipeRefreshLayout refreshLayout;
    private FeedLoadTask task;
    ProgressBar progressBar;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.listview_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Both views are looked up before loadFeed, because setListAdapter uses refreshLayout and
        // the finished task hides progressBar.
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(IdRes.ptrLayout);
        refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        loadFeed();
    }

    @Override
    public void onDestroyView() {

        // Cancelled here so a pending load cannot deliver results to views that are being torn
        // down. A cancelled AsyncTask never calls onPostExecute.
        cancelLoad();
        super.onDestroyView();
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);

        // The header row is added with null data, so its position yields null and the click is
        // ignored.
        FeedItem item = (FeedItem) l.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("webview_url", item.url);
            intent.putExtra("title_string", item.username);
            startActivity(intent);
        }
    }

    final void loadFeed() {

        // Any running load is cancelled first, so only the newest task ever fills the list.
        cancelLoad();
        task = new FeedLoadTask(this);
        DateFormatter.execute(task, 20);
    }

    private void cancelLoad() {

        // Finished tasks are skipped. cancel(true) also interrupts the worker thread.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    @Override
    public final void setListAdapter(ListAdapter adapter) {

        if (PreferencesRegistry.getUserPrefs().isSocialListHeaderEnabled()) {
            View header = getLayoutInflater(getArguments()).inflate(LayoutRes.social_list_header, null);
            // The header is added at most once, however many times the list is reloaded.
            if (getListView().getHeaderViewsCount() <= 0) {
                // The header is added before super.setListAdapter because older ListView versions
                // reject addHeaderView once an adapter is set.
                getListView().addHeaderView(header, null, false);
            }
        }
        super.setListAdapter(adapter);
        // Stops the swipe spinner that a pull-to-refresh started.
        refreshLayout.setRefreshing(false);
    }

    protected abstract List<FeedItem> loadItems(int limit);
}
