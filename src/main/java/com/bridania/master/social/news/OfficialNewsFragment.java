/*
 * Shows the official news list under a dated header, marks tapped items as read and keeps the
 * scroll position across pauses. onResume requests a load under TAG. acquire keeps only push-feed
 * and social-news items and sorts them with OfficialNewsTimeComparator. release swaps in a new
 * NewsAdapter and restores any position that onPause saved.
 */
package com.bridania.master.social.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.TimeUtils;

import java.util.Collections;
import java.util.List;

/** The fragment on the News & Social activity tab.  Lists the official news items. */
public class OfficialNewsFragment extends BaseListFragment implements ObjectStore {
    public static final String TAG = OfficialNewsFragment.class.getSimpleName();

    public int position = 0;
    public SharedPreferences prefs;

    protected TextView titleText;
    protected TextView detailText;

    private View headerView;

    private NewsAdapter adapter;

    private OnTimeSelectedListener readTracker;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must provide OnTimeSelectedListener, because onListItemClick calls it
        // without a null check.
        readTracker = getHostActivity(OnTimeSelectedListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so that onViewCreated can add it to the list as a header.
        headerView = inflater.inflate(LayoutRes.news_header, null);
        return inflater.inflate(LayoutRes.news_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prefs = getActivity().getSharedPreferences("NEWS_PREFS", Context.MODE_PRIVATE);

        ListAdapter listAdapter = null;

        // Detach the current adapter while the header view is added, then restore it.
        if (getListAdapter() != null) {
            listAdapter = getListAdapter();
            setListAdapter(null);
        }

        // The title joins the header string, the festival-adjusted date and the postfix string
        // with spaces; the detail line formats the current time, converted from milliseconds to
        // seconds.
        String fullTitle = getString(StringRes.news_header_title) + " " + DateFormatter.formatHeaderDate(TimeUtils.getFestivalAdjustedTime()) + " " + getString(StringRes.news_header_title_postfix);
        String fullDetail = DateFormatter.formatTime(System.currentTimeMillis() / 1000L);

        titleText = (TextView) headerView.findViewById(IdRes.header_title_text);
        titleText.setText(fullTitle);

        detailText = (TextView) headerView.findViewById(IdRes.header_detail_text);
        detailText.setText(fullDetail);

        // Before Android 4.4, ListView could throw IllegalStateException when a header was added
        // after an adapter had been set. Passing false as isSelectable keeps taps on the header
        // out of onListItemClick.
        getListView().addHeaderView(headerView, null, false);

        // The same title and detail are written into the empty view, which must contain these ids,
        // so the heading still shows when there are no items.
        titleText = (TextView) getListView().getEmptyView().findViewById(IdRes.header_title_text);
        titleText.setText(fullTitle);

        detailText = (TextView) getListView().getEmptyView().findViewById(IdRes.header_detail_text);
        detailText.setText(fullDetail);

        if (listAdapter != null) {
            setListAdapter(listAdapter);
        }
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.refresh();
        }

        super.onPause();

        // Saved under TAG, the same key release checks with hasScrollPosition; the position counts
        // the header as row 0.
        int currentPosition = getListView().getFirstVisiblePosition();
        PreferencesRegistry.getUserPrefs().saveScrollPosition(currentPosition, TAG);
    }

    @Override
    public void onResume() {
        if (adapter != null) {
            // Redraws the rows so they pick up read flags written since they were last drawn.
            adapter.notifyDataSetChanged();
        }

        ModelManager.getInstance().load(TAG, this);

        super.onResume();

        AnalyticsTracker.trackScreen(getActivity(), "News & Social: News");
    }

    protected static String getListPositionKey() {
        return OfficialNewsFragment.TAG;
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // The id is the NewsItem id from the adapter. commit writes the flag to disk before
        // returning, and NewsAdapter reads it to draw the row as read.
        readTracker.onTime(id);
        prefs.edit().putBoolean("news_id_" + id, true).commit();
    }

    @Override
    public final CacheableModel acquire() {
        ModelManager manager = ModelManager.getInstance();

        NewsData data = new NewsData();

        List<Long> ids = ModelQueries.getNewsIds();

        StringBuilder sb = new StringBuilder();
        sb.append("There are ");
        sb.append(ids.size());
        sb.append(" news Ids");

        Long lastNewsFeedId = null;
        try {
            // If the push feed id can't be read, it stays null and no item matches it.
            lastNewsFeedId = PreferencesRegistry.getUserPrefs().getPushFeedTypeId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PreferencesRegistry.getUserPrefs().getOnsiteFeedTypeId();
        long socialFeedId = PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_TYPE_ID_NEWS_FEED);

        boolean excludePush = false;
        Bundle args = getArguments();
        if (args != null) {
            // Callers can set EXCLUDE_PUSH in the arguments to drop push items.
            excludePush = args.getBoolean("EXCLUDE_PUSH", false);
        }

        for (long id : ids) {
            try {
                NewsItem item = (NewsItem) manager.getModel(Model.ModelType.NEWS, id, true);

                Long feedId = item.feedId;

                // A push-feed item is kept only when push is not excluded and proximity is off;
                // otherwise it must match the social feed id. With push feed 5 and social feed 7,
                // a feed-5 item shows only while proximity is off, and items from other feeds are
                // dropped.
                if (feedId.equals(lastNewsFeedId) && !excludePush && !ProximityManager.isProximityEnabled()) {
                    data.items.add(item);
                    continue;
                }

                else if (feedId.equals(socialFeedId)){
                    data.items.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }

        Collections.sort(data.items, new OfficialNewsTimeComparator(this));

        return data;
    }

    @Override
    public final CacheableModel replace(CacheableModel oldModel) {
        return acquire();
    }

    @Override
    public final void release(CacheableModel newModel) {
        if (getActivity() != null) {
            NewsData data = (NewsData) newModel;
            StringBuilder sb = new StringBuilder();
            sb.append("Loaded data set. Size: ");
            sb.append(data.items.size());

            if (adapter != null) {
                adapter.refresh();
            }

            adapter = new NewsAdapter(getActivity(), data);
            adapter.reset();

            setListAdapter(adapter);

            if (PreferencesRegistry.getUserPrefs().hasScrollPosition(TAG)) {
                // Posted instead of run at once, so it executes after this callback returns with
                // the new adapter in place. new Handler() binds to the calling thread's looper.
                new Handler().post(new RestoreListPositionTask(this));
            }
        }
    }
}
