package com.bridania.master.discover;

/**
 * Callbacks for opening artists and points of interest from discover lists.
 */
public interface DiscoverItemListener {
    /**
     * Ids go straight to detail screens. DiscoverViewAllActivity implements both methods.
     */
    void openArtist(long artistId);
    void openPoi(long poiId);
}
