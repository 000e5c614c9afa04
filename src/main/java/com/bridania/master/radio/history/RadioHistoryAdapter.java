/*
 * Feeds the radio history list from the SongInfo list passed in, keeping that reference rather
 * than a copy, so rows show the list's current contents after the next notifyDataSetChanged.
 * getView fills each row through a RadioHistoryViewHolder, stores the row's SongInfo as its tag
 * and attaches a RadioHistoryClickListener that reads that tag back.
 */
package com.bridania.master.radio.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.LayoutRes;
import com.bridania.master.radio.SongInfo;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RadioHistoryAdapter extends BaseAdapter {

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = RadioHistoryAdapter.class.getSimpleName();

    private final List<SongInfo> items;
    @SuppressWarnings("UnusedDeclaration")
    private static final Lock lock = new ReentrantLock();
    final Context context;

    public RadioHistoryAdapter(final Context context, final List<SongInfo> radioHistoryItems) {
        this.context = context;
        this.items = radioHistoryItems;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row reports disabled, so ListView item clicks and selection are off; taps reach
        // the click listener set on each row view in getView instead.
        return false;
    }

    @Override
    public boolean isEnabled(final int pos) {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes.radio_history_list_item, null);
        }

        final RadioHistoryViewHolder holder = new RadioHistoryViewHolder(view);
        final SongInfo item = items.get(position);

        holder.songView.setText(item.song);
        // The artist is upper-cased with the default locale.
        holder.artistView.setText(item.artist.toUpperCase());
        holder.albumView.setText(item.album);

        new StringBuilder("Song item: ").append(item.song).append(" ").append(item.artist).append(" ").append(item.album);

        view.setTag(item);

        view.setOnClickListener(new RadioHistoryClickListener(this));

        return view;
    }
}
