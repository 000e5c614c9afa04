/*
 * Forwards a tap on one item view to its pager adapter's current viewAllListener, along with the
 * tapped item's model and rank.
 */
package com.bridania.master.discover.adapter;

import android.view.View;

import com.bridania.master.discover.view.DiscoverItemView;

final class RowItemClickListener implements View.OnClickListener {

    final DiscoverPagerAdapter owner;

    RowItemClickListener(DiscoverPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DiscoverItemView itemView = (DiscoverItemView) view;
        // The listener is read from the owner at click time, not captured when the listener is
        // created.
        owner.viewAllListener.onItemClick(itemView.getModel(), itemView.getRank());
    }
}
