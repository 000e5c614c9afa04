/*
 * Lists one day's tickets in a ListView under a non-selectable header. onResume puts a copy of the
 * cached list into an existing adapter and passes this activity to ModelManager.load as the
 * ObjectStore; acquire, replace and release then produce, copy and display the list. Tapping a row
 * looks up that ticket's URL and opens TicketDetailActivity with it. onPause pauses the adapter's
 * image loading, and the next resume restarts it through reset.
 */
package com.bridania.master.lineup.ticket;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.bridania.master.LayoutRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Ticket;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.util.ArgumentUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the tickets for one schedule day. acquire builds and caches the sorted list, release
 * creates the adapter, and replace returns a copy of the cached list.
 */
public class TicketsActivity extends ListActivity implements ObjectStore {
    private TicketsAdapter adapter = null;
    /**
     * Set only by acquire and null before the first acquire; replace calls acquire itself when it
     * is still null.
     */
    private TicketList ticketList;
    
    private long scheduleDayId;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.tickets_activity);

        Intent intent = getIntent();
        // -1 when the extra is missing; it is passed unchanged to getTicketIds. The drawer names the
        // day in onClickClass's default extra.
        scheduleDayId = intent.getLongExtra("ScheduleDayId", Long.parseLong(ArgumentUtils.getOrDefault("default_extra", "-1", intent.getExtras())));

        
        // The header is added in onCreate, before release first sets the adapter. Passing false
        // makes it unclickable. It still takes list position 0, but onListItemClick works from the
        // itemId, so the offset does not matter there.
        getListView().addHeaderView(
                LayoutInflater.from(this).inflate(LayoutRes.tickets_header_view, null),
                null,
                false);

        
        getListView().setBackgroundColor(Color.GRAY);
        
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long itemId) {
        // itemId is the value TicketsAdapter.getItemId returns, which is the ticket's own
        // getItemId, so it keys the URL lookup directly.
        String url = ModelQueries.getTicketUrl(DatabaseProvider.getAppDatabase(), itemId);
        Intent i = new Intent(this, TicketDetailActivity.class);
        i.putExtra("ticketUrl", url);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        if (adapter != null) {
            // refresh pauses the adapter's image loader while the screen is hidden; reset in
            // onResume resumes it.
            adapter.refresh();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // replace does not read its argument. It returns a new list holding the cached tickets and
        // calls acquire first when nothing is cached. The adapter therefore never holds ticketList
        // itself from here.
        TicketList list = (TicketList) replace(ticketList);

        // On the first resume no adapter exists yet, so only the load below runs and release
        // creates the adapter.
        if (adapter != null) {
            adapter.reset();
            adapter.items = list;
            adapter.notifyDataSetChanged();
        }
        
        // Passes this activity to ModelManager under the "Lineup" key, as the ObjectStore whose
        // callbacks supply and receive the TicketList.
        ModelManager.getInstance().load("Lineup", this);
    }

    @Override
    public final void release(CacheableModel data) {
        TicketList nextList = (TicketList) data;

        // Only the first delivered list creates the adapter; after that, adapter.items is replaced
        // with each delivered list.
        if ( adapter == null ) {
            adapter = new TicketsAdapter(this, nextList);
            adapter.reset();
            setListAdapter(adapter);
        } else {
            adapter.items = nextList;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Loads every ticket for scheduleDayId, sorts by sortOrder and keeps the result in
     * this.ticketList for replace.
     */
    @Override
    public final CacheableModel acquire() {
        // This local list shadows the field and is stored in this.ticketList only after it is
        // filled and sorted.
        final TicketList ticketList = new TicketList();

        final Database database = DatabaseProvider.getAppDatabase();
        ModelManager modelManager = ModelManager.getInstance();
        
        List<Long> ticketIds = ModelQueries.getTicketIds(database, scheduleDayId);
        
        for (final Long ticketId : ticketIds) {
            // A ticket whose model fails to load is logged and skipped, so the list can be shorter
            // than ticketIds; no ids gives an empty list.
            try {
                Ticket tickets  = (com.bridania.master.model.Ticket) modelManager.getModel(Model.ModelType.TICKETS, ticketId.longValue(), true);
                ticketList.tickets.add(tickets);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        Comparator<Ticket> dateComparator = new TicketDateComparator(this);
           
        Collections.sort(ticketList.tickets, dateComparator);
        
        this.ticketList = ticketList;
        
        return ticketList;
    }

    @Override 
    public final CacheableModel replace(CacheableModel data) {
        final TicketList ticketList = new TicketList();

        if ( this.ticketList == null ) {
            acquire();
        }
        
        ticketList.tickets.clear();
        
        // Only the references are copied: the new list can be reassigned without changing the
        // cached order, but the Ticket objects are shared.
        for (final Ticket tickets : this.ticketList.tickets) {
            ticketList.tickets.add(tickets);
        }
        
        return ticketList;
    }
    

    
}
