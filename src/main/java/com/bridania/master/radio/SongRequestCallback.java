/*
 * Outcome of a song request, delivered by SubmitRequestTask on the UI thread.
 */
package com.bridania.master.radio;

public interface SongRequestCallback {
    public void onSuccess();
    public void onFailure();
}
