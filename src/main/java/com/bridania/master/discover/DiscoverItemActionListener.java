/*
 * Routes clicks from discover lists to the owning fragment's DiscoverActions listener. View-all
 * clicks pass straight through. Item clicks are first logged as an analytics event that carries
 * the list position, then dispatched on the item's model type.
 */
package com.bridania.master.discover;

import android.content.res.Resources;

import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.discover.view.DiscoverViewAllListener;
import com.bridania.master.model.Event;

final class DiscoverItemActionListener implements DiscoverViewAllListener {
    final DiscoverMultiFragment fragment;

    DiscoverItemActionListener(DiscoverMultiFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onViewAllClick(DiscoverViewAllFragment.DiscoverType type, String title) {
        this.fragment.listener.showViewAll(type, title);
    }

    @Override
    public final void onItemClick(DiscoverItem item, int position) {
        Resources resources = this.fragment.getResources();
        // Logging happens before the switch, so every click is counted, including clicks on model
        // types that the switch ignores.
        AnalyticsTracker.trackEventWithValue(this.fragment.getActivity(), resources.getString(StringRes.analytics_category_discover), resources.getString(StringRes.analytics_action_click), resources.getString(StringRes.analytics_label_discover_item), position);
        switch(item.getModelType()) {
        case ARTIST:
            this.fragment.listener.showArtist(item.getItemId());
            break;
        case EVENT:
            // An item that reports EVENT must be an Event instance, or this cast throws; the cast
            // supplies the end time that showEvent needs along with the id.
            long endTime = ((Event)item).getEndTime();
            this.fragment.listener.showEvent(endTime, item.getItemId());
            break;
        case POI:
            this.fragment.listener.showPoi(item.getItemId());
            break;
        default:
            break;
        }
    }
}
