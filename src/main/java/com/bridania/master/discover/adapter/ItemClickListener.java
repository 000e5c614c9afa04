/*
 * Opens the detail screen for a clicked discover item, after logging an analytics click labelled
 * with the item's name. Artists open ArtistDetailActivity by item id, events open the same
 * activity with the event's end time and id, and POIs open POIDetailActivity. Any other model type
 * falls through the switch, and the click then does nothing.
 */
package com.bridania.master.discover.adapter;

import android.content.Context;
import android.view.View;

import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.retail.poi.POIDetailActivity;

final class ItemClickListener implements View.OnClickListener {
    final DiscoverAdapter adapter;
    final DiscoverItem item;

    /**
     * Built on each bind, so every listener holds the item that was at its row when it was bound.
     */
    ItemClickListener(DiscoverAdapter adapter, DiscoverItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Model.ModelType modelType = this.item.getModelType();
        // In each case the analytics call comes before startActivity, so the click is recorded
        // before navigation.
        switch (modelType) {
            case ARTIST:
                AnalyticsTracker.trackEventWithLabel(v.getContext(),
                        context.getString(StringRes.analytics_category_discover_artist),
                        context.getString(StringRes.analytics_action_click),
                        this.item.getName());


                v.getContext().startActivity(ArtistDetailActivity.createIntent(v.getContext(),
                        this.item.getItemId()));
                break;

            case EVENT:
                // EVENT items are cast to Event, so an item that reports this type must be an
                // Event instance or the cast throws.
                long endTime = ((Event) this.item).getEndTime();

                AnalyticsTracker.trackEventWithLabel(v.getContext(),
                        context.getString(StringRes.analytics_category_discover_event),
                        context.getString(StringRes.analytics_action_click),
                        this.item.getName());

                v.getContext().startActivity(
                        ArtistDetailActivity.createIntentWithEvent(v.getContext(), endTime,
                                this.item.getItemId()));
                break;

            case POI:

                AnalyticsTracker.trackEventWithLabel(v.getContext(),
                        context.getString(StringRes.analytics_category_discover_poi),
                        context.getString(StringRes.analytics_action_click),
                        this.item.getName());

                v.getContext().startActivity(POIDetailActivity.createIntent(v.getContext(),
                        this.item.getItemId()));
                break;
        }
    }
}
