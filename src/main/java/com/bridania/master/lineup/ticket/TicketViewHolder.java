/*
 * Caches the description TextView of one ticket row, so TicketsAdapter.getView skips findViewById
 * on recycled rows.
 */
package com.bridania.master.lineup.ticket;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class TicketViewHolder {

    public final TextView description;

    
    public TicketViewHolder(View v) {
        description   = (TextView) v.findViewById(IdRes.tickets_description);
    }

}
