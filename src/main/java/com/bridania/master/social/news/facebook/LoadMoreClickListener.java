/*
 * Footer click handler installed after the first page loads; it starts a FacebookPostsLoadTask for
 * the next-page URL captured when the footer was added.
 */
package com.bridania.master.social.news.facebook;

import android.view.View;

import com.bridania.master.util.DateFormatter;

final class LoadMoreClickListener implements View.OnClickListener {
    final FacebookPostsCallback holder;
    final String nextUrl;

    LoadMoreClickListener(final FacebookPostsCallback facebookPostsCallback, final String nextUrl) {
        this.holder = facebookPostsCallback;
        this.nextUrl = nextUrl;
    }

    @Override
    public final void onClick(final View view) {
        DateFormatter.executeAsync(new FacebookPostsLoadTask(holder.fragment), new String[]{nextUrl});
    }
}
