/*
 * Tap handler that leaves the mixer picker through PickMixerFragment.goBack without choosing a
 * mixer.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class MixerDoneClickListener implements View.OnClickListener {
    final PickMixerFragment fragment;

    MixerDoneClickListener(PickMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PickMixerFragment.goBack(this.fragment);
    }
}
