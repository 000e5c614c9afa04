/*
 * Click handler that passes the fragment's own item list to its mixer gallery setup and then
 * switches the fragment to the mixer tab.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class BuildDrinkClickListener implements View.OnClickListener {
    final BuildDrinkFragment fragment;

    BuildDrinkClickListener(BuildDrinkFragment buildDrinkFragment){
        this.fragment = buildDrinkFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.setupMixerGallery(fragment.items);
        fragment.showMixerTab();
    }
}
