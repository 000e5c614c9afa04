/*
 * Callback the host activity provides for artist row clicks.
 */
package com.bridania.master.lineup.participant;

public interface ArtistClickListener {

    public void onArtistClick(long itemId);
}
