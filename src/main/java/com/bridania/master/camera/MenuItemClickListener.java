/*
 * Makes a custom action view behave like its menu item: each click calls the fragment's
 * onOptionsItemSelected with the stored MenuItem, so save handling lives in one place.
 */
package com.bridania.master.camera;

import android.view.MenuItem;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {

    final FilterFragment fragment;
    final MenuItem item;

    MenuItemClickListener(FilterFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onOptionsItemSelected(this.item);
    }

}
