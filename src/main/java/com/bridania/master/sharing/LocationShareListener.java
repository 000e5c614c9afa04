package com.bridania.master.sharing;

/**
 * Answer to LocationSharing.fetchMyLocationShare, on the main thread.
 */
public interface LocationShareListener {
    /** The user's published location. */
    void onLocationShared(LocationShare locationShare);

    /** The user has no published location. */
    void onShareCleared();
}
