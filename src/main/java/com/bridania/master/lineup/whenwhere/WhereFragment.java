/*
 * Shows the stage list: acquire loads the stages and release displays them, with an optional
 * lineup filter id taken from the fragment arguments. The id changes getKey and is passed to the
 * list adapter, and a search listener filters the loaded stages.
 */
package com.bridania.master.lineup.whenwhere;

import android.os.Bundle;
import android.view.View;

import com.bridania.master.lineup.stage.StageListAdapter;
import com.bridania.master.lineup.stage.StageListData;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;

import java.util.List;

public class WhereFragment extends BaseWhenWhereFragment {

    public static final String TAG = WhereFragment.class.getSimpleName();

    /**
     * -3 means no filter id was given in the arguments.
     */
    private long m_lineupFilterId;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Read before super.onViewCreated, so the id is set before the base class's setup runs.
        m_lineupFilterId = ArgumentUtils.getArgument("lineup_filter_id", -3l, args);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final String getKey() {
        // For example, filter 42 gives "Where42", and no filter gives "Where".
        if (m_lineupFilterId != -3l) {
            return "Where" + m_lineupFilterId;
        } else {
            return "Where";
        }
    }

    @Override
    public final CacheableModel acquire() {
        StageListData data = new StageListData();
        List<Stage> stages;
        // Unique stages are used only when the preference is on and no filter id is set; every
        // other case loads all stages.
        if (PreferencesRegistry.getUserPrefs().useUniqueStages()) {
            if (m_lineupFilterId == -3l) {
                stages = Stage.getAllUnique();
            } else {
                stages = Stage.getAll();
            }
            data.stages = stages;
        } else {
            data.stages = Stage.getAll();
        }

        return data;
    }

    @Override
    public final void release(CacheableModel operationResult) {
        try {
            // Skipped when the fragment has no activity; an IllegalStateException from the update
            // is printed and not rethrown.
            if (getActivity() != null) {
                setAdapterData(operationResult);
                final List mStages = ((StageListData) operationResult).stages;

                // The search filters the stages from this result and replaces any earlier
                // listener.
                searchView.setOnQueryTextListener(new StageQueryListener(this, mStages));

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    final void setAdapterData(final CacheableModel staticData) {
        StageListData staticSortedData = null;
        if (staticData != null) {
            staticSortedData = (StageListData) staticData;
        }

        StageListAdapter adapter;
        if(m_lineupFilterId != -3l) {
            adapter = new StageListAdapter(getActivity(), staticSortedData, m_lineupFilterId);
        } else {
            adapter = new StageListAdapter(getActivity(), staticSortedData);
        }
        setListAdapter(adapter);
    }

}
