/*
 * Orders tickets by ascending sortOrder: compare returns lhs minus rhs narrowed to int, so
 * sortOrder 3 against 7 gives -4 and lhs sorts first.
 */
package com.bridania.master.lineup.ticket;

import com.bridania.master.model.Ticket;

import java.util.Comparator;

final class TicketDateComparator implements Comparator<Ticket> {

        TicketDateComparator(TicketsActivity activity) {
        this.activity = activity;
    }

    final TicketsActivity activity;
    
        @Override
        public final int compare(Ticket lhs, Ticket rhs) {
            
            return (int) (lhs.sortOrder - rhs.sortOrder);
        }
    }
