/*
 * Binds a PartnersData list to list rows, each showing one partner image loaded through
 * ImageLoader3. Positions index straight into data.items, and item IDs are partner IDs, which
 * PartnersFragment's click handler receives as the row ID. refresh pauses the image loader and
 * reset resumes it; the fragment calls them on pause and resume and when it swaps adapters.
 */
package com.bridania.master.lineup.partner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.model.Partner;
import com.bridania.master.util.ImageLoader3;

public final class PartnersAdapter extends EmptyBaseAdapter {
    protected final ImageLoader3 imageLoader;
    protected final LayoutInflater inflater;
    protected final PartnersData data;

    @Override
    public final Object getItem(int i) {
        return getPartner(i);
    }

    public PartnersAdapter(Context context, PartnersData data) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader3();
        this.data = data;
    }

    @Override
    public final int getCount() {
        return this.data.items.size();
    }

    public final Partner getPartner(int position) {
        return this.data.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row ID is the partner's own ID, so a list click reports it as the id argument.
        return getPartner(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View target;
        PartnerViewHolder holder;
        Partner partner = this.data.items.get(position);
        // A new row is inflated only when no recycled view is passed in, and its holder is stored
        // in the tag so later reuse skips the lookup.
        if (convertView == null) {
            target = this.inflater.inflate(LayoutRes.partners_list_item, null);
            holder = new PartnerViewHolder(target);
            target.setTag(holder);
        } else {
            holder = (PartnerViewHolder) convertView.getTag();
            target = convertView;
        }
        // Clearing the bitmap first keeps a recycled row from showing the previous partner's image
        // while the new one loads.
        holder.image.setImageBitmap(null);
        this.imageLoader.load(partner.image2xUrl, holder.image);
        // A view event labeled with the partner name is tracked every time a row is bound, so
        // scrolling a row back into view counts again.
        AnalyticsTracker.trackEventWithLabel(parent.getContext(), parent.getContext().getResources().getString(StringRes.analytics_category_partner), parent.getContext().getResources().getString(StringRes.analytics_action_view), partner.name);
        return target;
    }

    @Override
    public final void refresh() {
        this.imageLoader.pause();
    }

    @Override
    public final void reset() {
        this.imageLoader.resume();
    }
}
