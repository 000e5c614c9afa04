/*
 * Opens the artist detail for a tapped schedule row: the row's tag holds the event id that
 * StageLoadTask set, which is mapped to its artist id and passed on together with the event id.
 */
package com.bridania.master.lineup.stage;

import android.view.View;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;

final class StageItemClickListener2 implements View.OnClickListener {
    final StageLoadTask task;

    StageItemClickListener2(StageLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        long tag = (Long) v.getTag();
        long artistId = ModelQueries.getArtistIdForEvent(DatabaseProvider.getAppDatabase(), tag);
        task.fragment.callbacks.openArtistDetail(artistId, tag);
    }
}
