package com.bridania.master.retail.poi;

import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.ReviewCallback;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.Collections;

/**
 * Runs when reviews have been retrieved. It fills the fragment's review list, newest first, and
 * shows it under a header with the POI's new totals.
 */
final class VendorReviewsLoader implements ReviewCallback {
    final POIDetailFragment fragment;

    VendorReviewsLoader(POIDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReviewsLoaded() {
        Log.e("VendorReview", "Retrieved vendor reviews");
        // Does nothing unless reviews are enabled both in the user preferences and in this
        // profile's config.
        if (!PreferencesRegistry.getUserPrefs().isPoiReviewsEnabled() || !this.fragment.profileConfig.isReviewable) {
            return;
        }
        this.fragment.reviews = ModelQueries.getReviewsForMapPin(DatabaseProvider.getAppDatabase(), this.fragment.poi.getItemId());
        new StringBuilder("Vendor with ID = ").append(this.fragment.poi.getItemId()).append(" has ").append(this.fragment.reviews);
        // ReviewRatingComparator orders by timestamp, newest first, not by rating.
        Collections.sort(this.fragment.reviews, new ReviewRatingComparator(this.fragment));
        // The fragment may have been detached while loading; showing reviews then would have no
        // activity to draw into.
        if (this.fragment.getActivity() == null) {
            return;
        }
        // The header follows the totals the download stored.
        this.fragment.poi = (POI) ModelManager.getInstance().getModel(Model.ModelType.POI, this.fragment.poi.getItemId(), false);
        this.fragment.showHeader();
        this.fragment.showReviews();
    }
}
