package com.bridania.master.util;

import android.content.Context;
import android.os.AsyncTask;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelManager;

import java.io.InputStream;

/**
 * Reads a downloaded core data package into the app database off the UI thread, then tells the
 * listener. The stream is closed afterwards, whether or not the import worked.
 */
public final class StreamDownloadTask extends AsyncTask<Object, Void, Void> {
    private final InputStream stream;
    private final DownloadListener listener;

    public StreamDownloadTask(Context context, InputStream stream, DownloadListener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            ModelManager.getInstance().importData(stream, DatabaseProvider.getAppDatabase(), false);
        } finally {
            DateFormatter.closeQuietly(stream);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onDownloadComplete();
    }
}
