/*
 * Binds notification news items into recycled rows with a relative time, a linkified HTML message,
 * and an icon and title picked by feed. The on-site and experience feed ids are read once in the
 * constructor and compared against each item's feed id during binding. Every row and its child
 * views get a listener that opens the detail screen for that row's item.
 */
package com.bridania.master.social.news;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.model.NewsItem;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.TimeUtils;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.Calendar;

public final class NotificationsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private PrettyTime timeFormatter;
    private NewsData data;

    private long onsiteId;
    private long experienceId;

    public NotificationsAdapter(Context context, NewsData newsData) {
        inflater = LayoutInflater.from(context);
        data = newsData;

        onsiteId = PreferencesRegistry.getUserPrefs().getOnsiteFeedTypeId();
        PreferencesRegistry.getUserPrefs();
        // Read once, so a changed id takes effect only when a new adapter is built, as
        // NotificationsFragment does on each load.
        experienceId = AppPreferences.getExperienceOnsiteId();
        timeFormatter = new PrettyTime();
    }

    @Override
    public final int getCount() {
        return data.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return data.items.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.notification_item, null);

            holder = new NotificationViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        NewsItem item = data.items.get(position);

        Calendar c = Calendar.getInstance();
        // Here the festival-to-user shift is applied to the seconds value, and the result is then
        // scaled to milliseconds.
        c.setTimeInMillis(TimeUtils.festivalToUserTime(item.createdDate) * 1000L);
        holder.time.setText(timeFormatter.format(c.getTime()));

        SpannableString text = new SpannableString(Html.fromHtml(item.text));
        Linkify.addLinks(text, Linkify.WEB_URLS);
        // Linkify only adds URL spans; LinkMovementMethod is what makes those spans respond to
        // taps.
        holder.message.setMovementMethod(LinkMovementMethod.getInstance());
        holder.message.setText(text, TextView.BufferType.SPANNABLE);

        // The checks run in order, so if both preference ids are equal the on-site title wins.
        // Experience alerts share the on-site icon but get their own title.
        if (item.feedId == onsiteId) {
            holder.icon.setImageResource(DrawableRes.notifications_onsite_ic);
            holder.title.setText("ON-SITE ALERT");
        } else if (item.feedId == experienceId) {
            holder.icon.setImageResource(DrawableRes.notifications_onsite_ic);
            holder.title.setText("EXPERIENCE NOTIFICATION");
        } else {
            holder.icon.setImageResource(DrawableRes.notifications_push_ic);
            holder.title.setText("PUSH NOTIFICATION");
        }

        // A fresh listener is needed on every bind because a recycled row may now show a different
        // item. Setting it on each child as well makes a tap on any part of the row open that
        // item.
        NotificationClickListener listener = new NotificationClickListener(this, item.getId());

        convertView.setOnClickListener(listener);
        holder.time.setOnClickListener(listener);
        holder.message.setOnClickListener(listener);
        holder.icon.setOnClickListener(listener);
        holder.title.setOnClickListener(listener);

        return convertView;
    }
}
