/*
 * Flips the visibility of the one category carried in the clicked view's tag, then refreshes the
 * pins on the map and restyles the group's label.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinGroup;

final class LayerToggleClickListener implements View.OnClickListener {
    final SingleConfigProMapFragment fragment;
    final PinGroup                   group;

    LayerToggleClickListener(final SingleConfigProMapFragment fragment, final PinGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    public final void onClick(final View v) {
        final String category = (String) v.getTag();
        final boolean visible = this.fragment.pinManager.isCategoryVisible(category);
        this.fragment.pinManager.setCategoryVisible(category, !visible);

        // With clustering enabled in config the whole pin set is reclustered; otherwise only that
        // category's markers are updated.
        if (this.fragment.config.enabled) {
            this.fragment.pinManager.clusterPins();
        } else {
            this.fragment.pinManager.updateCategoryVisibility(category);
        }

        // The view for the saved-pins category, matched without regard to case, is kept in
        // contentView.
        if (MapPinManager.savedLabel.equalsIgnoreCase(category)) {
            this.fragment.contentView = v;
        }

        this.fragment.styleLabel(this.group.label);
    }

}
