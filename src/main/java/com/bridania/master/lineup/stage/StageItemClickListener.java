/*
 * Opens the stage screen for a tapped list row. The stage id comes from the row's tag, set in
 * StageListAdapter.getView, and the adapter's filter id goes along as lineup_filter_id; these are
 * the extras StageActivity reads.
 */
package com.bridania.master.lineup.stage;

import android.content.Intent;
import android.view.View;

import com.bridania.master.ActivityLauncher;

final class StageItemClickListener implements View.OnClickListener {
    final StageListAdapter adapter;

    StageItemClickListener(StageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.adapter.context, ActivityLauncher.getStageActivityClass(v.getContext()));
        i.putExtra("StageId", (Long) v.getTag());
        i.putExtra("lineup_filter_id", this.adapter.filterId);
        this.adapter.context.startActivity(i);
    }
}
