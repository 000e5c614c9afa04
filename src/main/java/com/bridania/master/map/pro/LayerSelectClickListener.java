/*
 * A click on a group row only restyles that group through styleGroup with both flags false; no
 * category visibility changes and nothing is reclustered.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.bridania.master.map.pro.cluster.PinGroup;

class LayerSelectClickListener implements View.OnClickListener {

    final SingleConfigProMapFragment fragment;
    final PinGroup                   group;

    LayerSelectClickListener(final SingleConfigProMapFragment fragment, final PinGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.styleGroup(this.group, false, false);
    }

}
