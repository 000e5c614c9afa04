/*
 * Base for AsyncTask subclasses that names the worker thread after the subclass and then runs the
 * subclass's runInBackground.
 */
package com.bridania.master.util;

import android.os.AsyncTask;

public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public abstract Result runInBackground(Params... params);

    @Override
    protected final Result doInBackground(Params... params) {
        Thread.currentThread().setName(getClass().getSimpleName() + " AsyncTask");
        return runInBackground(params);
    }
}
