package com.bridania.master.grid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per stage with its events placed by start and end time, under a row of hour labels and
 * beside a column of stage names. The body scrolls both ways; the hour row follows it sideways and
 * the stage column up and down. Tapping an event opens its artist.
 */
public class GridViewFragment extends BaseFragment {

    static final String ARG_MODE = "grid_mode";
    static final String ARG_EVENT_TYPE = "lineup_filter_id";
    static final int MODE_MY_SCHEDULE = 10;

    private static final int DP_PER_HOUR = 120;
    private static final int ROW_DP = 64;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.grid_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HorizontalScrollView timeHeader = (HorizontalScrollView) view.findViewById(IdRes.grid_time_header);
        VertExtScrollView stageScroll = (VertExtScrollView) view.findViewById(IdRes.grid_stage_scroll);
        VertExtScrollView bodyVertical = (VertExtScrollView) view.findViewById(IdRes.grid_body_vertical);
        HorizExtScrollView bodyHorizontal = (HorizExtScrollView) view.findViewById(IdRes.grid_body_horizontal);

        ScrollSyncListener sync = new ScrollSyncListener(this, bodyHorizontal, timeHeader, stageScroll, bodyVertical);
        bodyHorizontal.setScrollListener(sync);
        stageScroll.setScrollListener(sync);
        bodyVertical.setScrollListener(sync);
        timeHeader.setOnTouchListener(new DisableTouchListener(this));

        fill((LinearLayout) view.findViewById(IdRes.grid_time_row), (LinearLayout) view.findViewById(IdRes.grid_stage_column),
                (LinearLayout) view.findViewById(IdRes.grid_rows));
    }

    private void fill(LinearLayout timeRow, LinearLayout stageColumn, LinearLayout rows) {
        int mode = ArgumentUtils.getInteger(ARG_MODE, MODE_MY_SCHEDULE, getArguments());
        long eventTypeId = ArgumentUtils.getLong(ARG_EVENT_TYPE, -1L, getArguments());
        List<Long> scheduled = mode == MODE_MY_SCHEDULE ? LineupQuery.getScheduledEventIds(DatabaseProvider.getUserDatabase()) : null;

        List<Stage> stages = new ArrayList<>();
        List<List<Event>> stageEvents = new ArrayList<>();
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (Stage stage : Stage.getAll()) {
            List<Long> ids = eventTypeId > 0
                    ? ModelQueries.getEventsForStageAndFilter(DatabaseProvider.getAppDatabase(), stage.getId(), eventTypeId)
                    : ModelQueries.getEventsForStage(DatabaseProvider.getAppDatabase(), stage.getId());
            List<Event> events = new ArrayList<>();
            for (long id : ids) {
                if (scheduled != null && !scheduled.contains(id)) {
                    continue;
                }
                Event event = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, id, true);
                if (event != null) {
                    events.add(event);
                    first = Math.min(first, event.getStartSeconds());
                    last = Math.max(last, event.getDurationSeconds());
                }
            }
            if (!events.isEmpty()) {
                stages.add(stage);
                stageEvents.add(events);
            }
        }
        if (stages.isEmpty()) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        int hourPx = (int) (DP_PER_HOUR * density);
        int rowPx = (int) (ROW_DP * density);
        long start = first - first % 3600;
        int width = (int) ((last - start) * hourPx / 3600) + hourPx;

        for (long hour = start; hour <= last; hour += 3600) {
            TextView label = new TextView(getActivity());
            label.setText(DateFormatter.formatTime(hour));
            timeRow.addView(label, new LinearLayout.LayoutParams(hourPx, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        for (int i = 0; i < stages.size(); i++) {
            TextView name = new TextView(getActivity());
            name.setText(stages.get(i).name);
            stageColumn.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowPx));

            FrameLayout row = new FrameLayout(getActivity());
            for (Event event : stageEvents.get(i)) {
                TextView cell = new TextView(getActivity());
                cell.setText(event.getDayKey());
                cell.setOnClickListener(new EventClickListener(this, event));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        (int) Math.max(1, (event.getDurationSeconds() - event.getStartSeconds()) * hourPx / 3600), rowPx);
                params.leftMargin = (int) ((event.getStartSeconds() - start) * hourPx / 3600);
                row.addView(cell, params);
            }
            rows.addView(row, new LinearLayout.LayoutParams(width, rowPx));
        }
    }

    void openEvent(Event event) {
        long artistId = ModelQueries.getArtistIdForEvent(DatabaseProvider.getAppDatabase(), event.getItemId());
        if (artistId != -1) {
            startActivity(ArtistDetailActivity.createIntentWithEvent(getActivity(), artistId, event.getItemId()));
        }
    }
}
