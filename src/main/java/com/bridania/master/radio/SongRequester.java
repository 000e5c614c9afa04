/*
 * Entry point for song requests: submitRequest runs a SubmitRequestTask in the background.
 */
package com.bridania.master.radio;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

public class SongRequester {
    final static String TAG = SongRequester.class.getSimpleName();
    /**
     * Built once when the class loads, from the server URL setting. A later change to that setting
     * is not picked up.
     */
    final static String REQUEST_URL = PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Radio.svc/request";

    public static void submitRequest(SongRequest songRequest, SongRequestCallback callback) {
        DateFormatter.executeTask(new SubmitRequestTask(songRequest, callback), new Void[0]);
    }
}
