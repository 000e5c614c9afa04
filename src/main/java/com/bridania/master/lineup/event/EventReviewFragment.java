package com.bridania.master.lineup.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.profile.ReviewAdapter;
import com.bridania.master.profile.ReviewData;
import com.bridania.master.util.DateFormatter;

import java.util.Collections;

/**
 * The reviews of one event, newest first. The stored reviews show at once; the festival API's
 * reviews are downloaded and shown when they arrive.
 */
public class EventReviewFragment extends BaseListFragment implements ObjectStore {

    Event event;
    private long eventId;

    public static EventReviewFragment newInstance(long eventId) {
        EventReviewFragment fragment = new EventReviewFragment();
        Bundle args = new Bundle();
        args.putLong("event_id", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.when_where_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventId = getArguments().getLong("event_id");
        event = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, eventId, true);
        ModelManager.getInstance().load("EVENT" + eventId, this);
        DateFormatter.execute(new ReviewDownloadTask(new ReviewRefreshCallback(this)), eventId);
    }

    @Override
    public final CacheableModel acquire() {
        ReviewData data = new ReviewData();
        data.reviews = ModelQueries.getReviewsForEvent(DatabaseProvider.getAppDatabase(), eventId);
        Collections.sort(data.reviews, new ReviewRatingComparator(this));
        return data;
    }

    // Reviews change with every download, so a cached list is read again.
    @Override
    public final CacheableModel replace(CacheableModel model) {
        return acquire();
    }

    @Override
    public final void release(CacheableModel model) {
        if (getActivity() != null) {
            setListAdapter(new ReviewAdapter((ReviewData) model));
        }
    }
}
