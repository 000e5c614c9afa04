/*
 * Toggles a point of interest's favorite state when the favorite button in its list row is tapped.
 * The current poi.isFavorite picks the branch. Each branch logs an analytics event labeled with
 * the POI's name, swaps the button's icon and tint to the new state, and passes the opposite state
 * to setFavorite. The owning adapter's listener, when present, is then told that the list data
 * changed.
 */
package com.bridania.master.retail.poi;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.model.POI;

final class FavoriteClickListener implements View.OnClickListener {

    final PoiListAdapter adapter;
    final POI poi;
    final ImageView favoriteButton;

    FavoriteClickListener(PoiListAdapter adapter, POI poi, ImageView favoriteButton) {
        this.adapter = adapter;
        this.poi = poi;
        this.favoriteButton = favoriteButton;
    }

    @Override
    public final void onClick(View v) {
        Context c = v.getContext();

        if (poi.isFavorite) {
            String category = c.getString(StringRes.analytics_category_poi_favorite);
            String action = c.getString(StringRes.analytics_action_un_favorited);

            AnalyticsTracker.trackEventWithLabel(c, category, action, poi.getName());
            favoriteButton.setBackgroundResource(DrawableRes.event_detail_plus_ic);
            // The icon and tint pairs here mirror the ones PoiListAdapter.getView draws for each
            // state, so a row redrawn later looks the same as right after the tap.
            favoriteButton.getBackground().setColorFilter(ContextCompat.getColor(adapter.context, ColorRes.main_fest_color), PorterDuff.Mode.SRC_ATOP);
            poi.setFavorite(false);

        } else {
            String category = c.getString(StringRes.analytics_category_poi_favorite);
            String action = c.getString(StringRes.analytics_action_favorited);
            AnalyticsTracker.trackEventWithLabel(c, category, action, poi.getName());
            favoriteButton.setBackgroundResource(DrawableRes.event_detail_check_ic);
            favoriteButton.getBackground().setColorFilter(ContextCompat.getColor(adapter.context, ColorRes.rating_star_unselected_no_tint), PorterDuff.Mode.SRC_ATOP);
            poi.setFavorite(true);
        }

        // The listener is null for adapters built with the four-argument constructor or given
        // none, so the notice is then skipped.
        if (adapter.listener != null) {
            adapter.listener.onDataChanged();
        }
    }
}
