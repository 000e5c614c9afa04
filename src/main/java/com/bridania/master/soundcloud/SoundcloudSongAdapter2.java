/*
 * A list adapter backed by a caller-supplied song list that it keeps by reference, so later
 * changes to that list show in the count and items.
 */
package com.bridania.master.soundcloud;

import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.adapter.EmptyBaseAdapter;

import java.util.List;

public class SoundcloudSongAdapter2 extends EmptyBaseAdapter {
    private List<SoundcloudSong> songs;

    /**
     * Delegates to getSong, so an out-of-range position throws like List.get.
     */
    @Override
    public Object getItem(int position) {
        return this.getSong(position);
    }

    public SoundcloudSongAdapter2(List<SoundcloudSong> songList) {
        this.songs = songList;
    }

    public int getCount() {
        return this.songs.size();
    }

    public final SoundcloudSong getSong(int index) {
        return this.songs.get(index);
    }

    /**
     * Row IDs are each song's own id field, so click listeners receive a song ID rather than a
     * position.
     */
    public long getItemId(int position) {
        return this.songs.get(position).id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
