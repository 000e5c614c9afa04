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
        Intent i = new Intent(v.getContext(), NewsDetailActivity.class);
        i.putExtra("OpenNewsItemById", newsId);
        i.putExtra("showTitle", false);
        v.getContext().startActivity(i);
    }
}
