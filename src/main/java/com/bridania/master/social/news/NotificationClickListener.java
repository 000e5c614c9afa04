/*
 * Opens NewsDetailActivity for one news id, passing the id as "OpenNewsItemById" and false as
 * "showTitle", and starts it from the clicked view's context.
 */
package com.bridania.master.social.news;

import android.content.Intent;
import android.view.View;

final class NotificationClickListener implements View.OnClickListener {
    final NotificationsAdapter adapter;
    final long newsId;

    NotificationClickListener(NotificationsAdapter adapter, long newsId) {
        this.adapter = adapter;
        this.newsId = newsId;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), NewsDetailActivity.class);
        intent.putExtra("OpenNewsItemById", newsId);
        intent.putExtra("showTitle", false);
        v.getContext().startActivity(intent);
    }
}
