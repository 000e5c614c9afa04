package com.bridania.master.lineup.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.EventType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The lineup's types tab: every event type by name. A click hands the event type's id to the
 * host's EventIdListener.
 */
public class EventTypesFragment extends BaseListFragment implements ObjectStore {

    private static final String TAG = EventTypesFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.when_where_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModelManager.getInstance().load(TAG, this);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        getHostActivity(EventIdListener.class).onEventId(id);
    }

    @Override
    public final CacheableModel acquire() {
        EventTypes list = new EventTypes();
        for (long eventTypeId : ModelQueries.getEventTypeIds(DatabaseProvider.getAppDatabase())) {
            list.eventTypes.add((EventType) ModelManager.getInstance().getModel(ModelType.EVENT_TYPE, eventTypeId, true));
        }
        Collections.sort(list.eventTypes, new EventTypeNameComparator(this));
        return list;
    }

    @Override
    public final CacheableModel replace(CacheableModel model) {
        return model;
    }

    @Override
    public final void release(CacheableModel model) {
        if (getActivity() != null) {
            setListAdapter(new EventTypeAdapter(((EventTypes) model).eventTypes));
        }
    }

    /** The event types, passed through the model cache. */
    static final class EventTypes implements CacheableModel {
        final ArrayList<EventType> eventTypes = new ArrayList<>();
    }
}
