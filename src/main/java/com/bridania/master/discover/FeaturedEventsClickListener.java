/*
 * Opens the featured events screen when a view in the featured event pager is clicked.
 */
package com.bridania.master.discover;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.lineup.feature.FeaturedEventsActivity;

final class FeaturedEventsClickListener implements View.OnClickListener {
    final FeaturedEventPagerAdapter owner;
    final ViewGroup container;

    FeaturedEventsClickListener(FeaturedEventPagerAdapter owner, ViewGroup container) {
        super();
        this.owner = owner;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // The context used to start the screen comes from the pager's container, not from the
        // clicked view.
        this.container.getContext().startActivity(new Intent(this.container.getContext(), FeaturedEventsActivity.class));
    }
}
