/*
 * Footer click handler that starts a new FacebookPostsLoadTask with the next-page URL stored by
 * the previous task, so repeated clicks walk through later pages.
 */
package com.bridania.master.social.news.facebook;

import android.view.View;

import com.bridania.master.util.DateFormatter;

final class RetryClickListener implements View.OnClickListener {
    final FacebookPostsLoadTask task;

    RetryClickListener(final FacebookPostsLoadTask facebookPostsLoadTask) {
        this.task = facebookPostsLoadTask;
    }

    @Override
    public final void onClick(final View view) {
        DateFormatter.executeAsync(new FacebookPostsLoadTask(task.fragment), new String[]{task.nextUrl});
    }
}
