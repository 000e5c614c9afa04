/*
 * Choosing a mixer row first leaves the picker through goBack, then passes the row's Item to
 * onMixerSelected on the PickMixerFragment's listener.
 */
package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.data.Item;

final class MixerItemClickListener implements View.OnClickListener {
    final MixerAdapter adapter;
    final Item item;

    MixerItemClickListener(MixerAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        PickMixerFragment.goBack(this.adapter.fragment);
        this.adapter.fragment.listener.onMixerSelected(item);
    }
}
