/*
 * Once the reviews are downloaded, this asks ModelManager to load the event under the key "EVENT"
 * plus its id, for example "EVENT42", and passes the fragment as the receiver.
 */
package com.bridania.master.lineup.event;

import com.bridania.master.modelcore.ModelManager;

final class ReviewRefreshCallback implements ReviewCallback {
    private final EventReviewFragment mFragment;

    ReviewRefreshCallback(EventReviewFragment fragment) {
        mFragment = fragment;
    }

    @Override public void onReviewsLoaded() {
        ModelManager.getInstance().load("EVENT" + mFragment.event.getItemId(), mFragment);
    }
}
