/*
 * Receives the end of a load and hands the post-load work to PostLoadRunnable on the UI thread,
 * passing the refresh flag along; a fragment already detached from its activity gets nothing.
 */
package com.bridania.master.map.pro;

final class LoadCompleteForwarder implements LoadCallback {
    final ProRootMapFragment rootFragment;
    final boolean        refresh;

    LoadCompleteForwarder(final ProRootMapFragment rootFragment, final boolean refresh) {
        this.rootFragment = rootFragment;
        this.refresh = refresh;
    }

    @Override
    public final void onComplete() {
        if (this.rootFragment.getActivity() != null) {
            this.rootFragment.getActivity().runOnUiThread(new PostLoadRunnable(this));
        }
    }
}
