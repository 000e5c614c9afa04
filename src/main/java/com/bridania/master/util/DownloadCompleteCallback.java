/*
 * When the core data download finishes, queues a user data sync and then notifies CoreDataLoader's
 * static callback.
 */
package com.bridania.master.util;

final class DownloadCompleteCallback implements DownloadListener {
    final CoreDataTask task;

    DownloadCompleteCallback(CoreDataTask coreDataTask) {
        this.task = coreDataTask;
    }

    @Override
    public final void onDownloadComplete() {
        DateFormatter.executeTask(new UserDataSyncTask(), new Object[0]);
        CoreDataLoader.callback.onLoaded();
    }
}
