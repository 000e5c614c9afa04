/*
 * Flips the visibility of one category in a group when its row is clicked and refreshes the map
 * the same way as LayerToggleClickListener. It then restyles the group row and this category's row
 * in the group's colour.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.bridania.master.map.pro.cluster.PinGroup;
import com.bridania.master.map.pro.cluster.PinLabel;

final class SubLayerClickListener implements View.OnClickListener {
    final SingleConfigProMapFragment fragment;
    final PinGroup                   group;
    final PinLabel                   layer;

    SubLayerClickListener(final SingleConfigProMapFragment fragment, final PinGroup group, final PinLabel layer) {
        this.fragment = fragment;
        this.group = group;
        this.layer = layer;
    }

    public final void onClick(final View v) {
        // The category comes from the view's tag, which must hold a String, not from the layer
        // field.
        final String category = (String) v.getTag();
        final boolean isVisible = this.fragment.pinManager.isCategoryVisible(category);
        this.fragment.pinManager.setCategoryVisible(category, !isVisible);
        if (this.fragment.config.enabled)    {
            this.fragment.pinManager.clusterPins();
        } else {
            this.fragment.pinManager.updateCategoryVisibility(category);
        }
        this.fragment.styleGroup(this.group, false, true);
        this.fragment.styleSubItem(this.layer, this.group.label.color);
    }

}
