/*
 * Base for background tasks that build a list of DiscoverItem values and keep a
 * DiscoverItemsCallback for their subclasses.
 */
package com.bridania.master.discover;

import android.os.AsyncTask;

import java.util.List;

public abstract class BaseDiscoverItemsLoader extends AsyncTask<Object, Void, List<DiscoverItem>> {
    protected DiscoverItemsCallback callback;

    public BaseDiscoverItemsLoader(DiscoverItemsCallback callback) {
        this.callback = callback;
    }
}
