/*
 * Keeps a SectionedAdapter in step with its delegate: every change or invalidation rebuilds the
 * section rows and then forwards the notification.
 */
package com.bridania.master.adapter;

import android.database.DataSetObserver;

final class SectionDataObserver extends DataSetObserver {
    final SectionedAdapter owner;

    SectionDataObserver(SectionedAdapter owner) {
        this.owner = owner;
    }

    public final void onChanged() {
        super.onChanged();
        // Rows are rebuilt before notifying, so views never read stale positions.
        this.owner.rebuildRows();
        this.owner.notifyDataSetChanged();
    }

    public final void onInvalidated() {
        super.onInvalidated();
        this.owner.rebuildRows();
        this.owner.notifyDataSetInvalidated();
    }
}
