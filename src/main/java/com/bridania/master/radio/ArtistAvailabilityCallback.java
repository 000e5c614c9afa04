/*
 * Stores the result of a SoundCloud track check for one artist in RadioPlayer's shared
 * availability cache, keyed by the artist's title.
 */
package com.bridania.master.radio;

import com.bridania.master.model.Artist;

final class ArtistAvailabilityCallback implements SoundCloudCallback {
    final Artist artist;

    ArtistAvailabilityCallback(Artist artist) {
        this.artist = artist;
    }

    /**
     * A later result for the same title overwrites the earlier one.
     */
    public final void onResult(boolean result) {
        if (!result) {
            RadioPlayer.artistAvailabilityCache.put(artist.getTitle(), false);
        } else {
            RadioPlayer.artistAvailabilityCache.put(artist.getTitle(), true);
        }
    }
}
