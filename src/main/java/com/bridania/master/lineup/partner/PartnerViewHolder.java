/*
 * Caches a partner row's ImageView so PartnersAdapter.getView can rebind a recycled row without
 * looking the view up again.
 */
package com.bridania.master.lineup.partner;

import android.view.View;
import android.widget.ImageView;

import com.bridania.master.IdRes;

final class PartnerViewHolder {
    public final ImageView image;

    public PartnerViewHolder(View v) {
        this.image = (ImageView) v.findViewById(IdRes.partnerview);
    }
}
