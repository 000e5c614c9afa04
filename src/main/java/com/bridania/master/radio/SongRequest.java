package com.bridania.master.radio;

/**
 * A listener's song request as SubmitRequestTask sends it. Any field may be empty.
 */
final class SongRequest {
    final String songName;
    final String artistName;
    final String albumName;

    SongRequest(String songName, String artistName, String albumName) {
        this.songName = songName;
        this.artistName = artistName;
        this.albumName = albumName;
    }
}
