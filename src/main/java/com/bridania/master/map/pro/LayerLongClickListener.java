/*
 * Long-pressing a pin group row switches all of its categories at once. If any category in the
 * group is visible they are all hidden, otherwise they are all shown; then each sub-item row and
 * the group row are restyled and the pins reclustered.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.bridania.master.map.pro.cluster.PinGroup;
import com.bridania.master.map.pro.cluster.PinLabel;

import java.util.List;

final class LayerLongClickListener implements View.OnLongClickListener {
    final SingleConfigProMapFragment fragment;
    final PinGroup                   group;

    LayerLongClickListener(final SingleConfigProMapFragment fragment, final PinGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    public final boolean onLongClick(final View v) {
        final List<PinLabel> layers = this.group.items;

        // Example: category A visible and B hidden give anyActive true, so both end hidden.
        boolean anyActive = false;

        for (final PinLabel layer : layers) {
            if (this.fragment.pinManager.isCategoryVisible(layer.text)) {
                anyActive = true;
                break;
            }
        }

        for (final PinLabel layer : layers) {
            this.fragment.pinManager.setCategoryVisible(layer.text, !anyActive);
            this.fragment.styleSubItem(layer, this.group.label.color);
        }

        this.fragment.styleGroup(this.group, false, true);
        this.fragment.pinManager.clusterPins();

        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }

}
