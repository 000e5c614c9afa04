/*
 * Passes row-level tag changes back to the fragment by re-running refreshTags, so the master
 * toggle and the rows update.
 */
package com.bridania.master.push;

final class TagListRefresher implements TagListChangeListener {

    final PushTagSelectionFragment fragment;
    TagListRefresher(PushTagSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTagsChanged() {
        fragment.refreshTags();
    }
}
