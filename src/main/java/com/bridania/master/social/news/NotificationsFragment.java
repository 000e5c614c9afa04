/*
 * Lists notification news items through the ModelManager load cycle. onViewCreated asks the
 * manager to load under TAG with this fragment as the store. acquire and replace build a fresh
 * NewsData, and release hands it to a new NotificationsAdapter. acquire gathers every notification
 * item the manager can supply, sorts the items with NotificationsTimeComparator and fills the
 * feed-to-label map.
 */
package com.bridania.master.social.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.model.Feed;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;

import java.util.Collections;
import java.util.List;

/** The fragment on the News & Social activity tab. Lists the news notifications. */
public class NotificationsFragment extends BaseListFragment implements ObjectStore {
    public static final String TAG = NotificationsFragment.class.getSimpleName();

    private NotificationsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.notifications_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ModelManager.getInstance().load(TAG, this);
    }

    @Override
    public final CacheableModel acquire() {
        ModelManager manager = ModelManager.getInstance();

        NewsData data = new NewsData();

        List<Long> ids = ModelQueries.getNotificationIds();
        List<Long> feedIds = ModelQueries.getFeedIds();

        StringBuilder sb = new StringBuilder();
        sb.append("There are ");
        sb.append(ids.size());
        sb.append(" news Ids");

        for (long id : ids) {
            NewsItem item;
            // A failed or wrongly typed lookup is logged and that id is skipped, so one bad record
            // shortens the list instead of failing the load.
            try {
                item = (NewsItem) manager.getModel(Model.ModelType.NEWS, id, true);
                data.items.add(item);
            } catch (Exception e) {
                Log.e(TAG, "Null News model returned from id " + id, e);
                continue;
            }
        }

        Collections.sort(data.items, new NotificationsTimeComparator(this));

        StringBuilder bb = new StringBuilder();
        bb.append("There are ");
        bb.append(feedIds.size());
        bb.append(" feed Ids");

        // Find the section labels for all of the lists.
        for (long id : feedIds) {
            Feed feed;
            try {
                feed = (Feed) manager.getModel(Model.ModelType.FEED, id, true);
            } catch (Exception e) {
                Log.e(TAG, "Null Feed model returned from id " + id, e);
                continue;
            }

            String key = feed.feedName;

            // Only a feed named "Push" gets "BREAKING NEWS"; every other name, "News" included,
            // maps to "News". Feeds named "Push" and "Events" therefore get "BREAKING NEWS" and
            // "News".
            if (!key.equals("News") && key.equals("Push")) {
                key = "BREAKING NEWS";
            } else {
                key = "News";
            }

            data.sectionLabels.put(feed.getId(), key);
        }

        return data;
    }

    @Override
    public final CacheableModel replace(CacheableModel oldModel) {
        // The old model is ignored; a reload always rebuilds from the queries.
        return acquire();
    }

    @Override
    public final void release(CacheableModel newModel) {
        // Once the fragment has no activity there is no context for the adapter, so the result is
        // dropped.
        if (getActivity() != null) {
            final NewsData data = (NewsData) newModel;
            StringBuilder sb = new StringBuilder();
            sb.append("Loaded data set. Size: ");
            sb.append(data.items.size());

            // A new adapter is built on every release instead of updating the old one's data.
            adapter = new NotificationsAdapter(getActivity(), data);
            setListAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }
}
