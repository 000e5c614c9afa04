/*
 * Base for background tasks whose result is an untyped Object; it stores a DiscoverLoaderCallback
 * that subclasses reach through the protected field.
 */
package com.bridania.master.discover;

import android.os.AsyncTask;

import com.bridania.master.discover.adapter.DiscoverSection;

import java.util.List;

public abstract class BaseDiscoverSectionLoader extends AsyncTask<Object, Void, Object> {
    protected DiscoverLoaderCallback callback;

    public BaseDiscoverSectionLoader(DiscoverLoaderCallback callback) {
        this.callback = callback;
    }
}
