/*
 * Holds the icon, title, message and time views of one notification row, found once by id in the
 * constructor so binding code can set them without repeated lookups, plus a reference to the
 * owning adapter.
 */
package com.bridania.master.social.news;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.view.FestImageView;

final class NotificationViewHolder {
    final  NotificationsAdapter owner;

    public final FestImageView icon;
    public final TextView title;
    public final TextView message;
    public final TextView time;

    public NotificationViewHolder(final NotificationsAdapter owner, final View view) {
        this.owner = owner;

        icon = (FestImageView) view.findViewById(IdRes.notifications_icon);
        title = (TextView)view.findViewById(IdRes.notifications_title);
        message = (TextView)view.findViewById(IdRes.notifications_msg);
        time = (TextView)view.findViewById(IdRes.notifications_time);
    }
}
