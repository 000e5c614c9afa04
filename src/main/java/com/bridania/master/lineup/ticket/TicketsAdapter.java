/*
 * Gives a ListView one row per ticket in items, showing each ticket's ticketTypeName.
 * TicketsActivity swaps items and then calls notifyDataSetChanged. Each row view is recycled with
 * its TicketViewHolder kept as the tag. refresh and reset pause and resume the image loader.
 */
package com.bridania.master.lineup.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.Ticket;
import com.bridania.master.util.ImageLoader3;

public final class TicketsAdapter extends EmptyBaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ImageLoader3 imageLoader;

    /**
     * Package-visible so TicketsActivity can swap the list. It must not be null, because getCount,
     * getItem, getItemId and getView all read items.tickets.
     */
    TicketList items;

    
    public TicketsAdapter(Context context, TicketList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader3();

        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.tickets.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.tickets.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Returns the ticket's own id, not its position; TicketsActivity.onListItemClick passes it
        // on to getTicketUrl.
        return items.tickets.get(position).getItemId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final TicketViewHolder viewHolder;
        // A null convertView means no row is recycled: inflate one and store its holder as the
        // tag. Otherwise the holder stored here earlier is reused.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.tickets_list_item, null);
            viewHolder = new TicketViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TicketViewHolder) convertView.getTag();
        }
        
            
        final Ticket storeItem = items.tickets.get(position);
         
        viewHolder.description.setText(storeItem.ticketTypeName);
        
        return convertView;
    }

    @Override
    public final void refresh() {
        imageLoader.pause();
    }

    @Override
    public final void reset() {
        imageLoader.resume();
    }
}
