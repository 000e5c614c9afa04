package com.bridania.master.api;

/**
 * The outcome of a festival account request, delivered on the main thread.
 */
public interface ApiCallback {
    void onSuccess();

    void onError();
}
