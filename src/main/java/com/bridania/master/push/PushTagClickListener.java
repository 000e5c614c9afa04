/*
 * Handles a tap on a tag row or its toggle. It inverts the tag's registered flag, mirrors the new
 * state on the row's toggle, and tells the adapter's listener so the list refreshes.
 */
package com.bridania.master.push;

import android.view.View;

import com.bridania.master.IdRes;
import com.bridania.master.model.UrbanAirshipTag;

final class PushTagClickListener implements View.OnClickListener {

    final PushTagAdapter adapter;
    final UrbanAirshipTag tag;

    PushTagClickListener(PushTagAdapter adapter, UrbanAirshipTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        boolean registered = tag.registered;
        tag.setRegistered(!registered);

        View toggle = v.findViewById(IdRes.push_tag_status_btn);
        PushTagAdapter.setToggleChecked(toggle, !registered);

        adapter.listener.onTagsChanged();
    }
}
