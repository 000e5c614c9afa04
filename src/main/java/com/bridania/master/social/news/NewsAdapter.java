/*
 * Binds each news item from the shared NewsData into a recycled row, showing the relative creation
 * time, the title, a plain-text excerpt of the HTML body and a read or unread look. Read state
 * comes from the "news_id_<id>" flag in the NEWS_PREFS preferences, which OfficialNewsFragment
 * sets when a row is tapped. Rows cache their child views in a NewsViewHolder stored under a keyed
 * tag.
 */
package com.bridania.master.social.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.NewsItem;
import com.bridania.master.util.TimeUtils;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.Calendar;
import java.util.Date;

public final class NewsAdapter extends EmptyBaseAdapter {
    /**
     * Tag key under which the bound NewsItem is stored on the row's info container and share
     * button, so code holding only one of those views can recover the item.
     */
    public static final int NEWS_ITEM_LAYOUT = IdRes.NEWS_ITEM;

    private static final int NEWS_HOLDER_KEY = IdRes.NEWS_HOLDER;

    private NewsData items;
    private Context context;
    private LayoutInflater inflater;
    private SharedPreferences prefs;
    private PrettyTime timeFormatter;

    public NewsAdapter(Context context, NewsData items) {
        this.items = items;
        this.context = context;
        prefs = this.context.getSharedPreferences("NEWS_PREFS", Context.MODE_PRIVATE);
        inflater = LayoutInflater.from(this.context);
        timeFormatter = new PrettyTime();
    }

    @Override
    public final int getCount() {
        return items.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return items.items.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.news_item, null);

            holder = new NewsViewHolder(this, convertView);
            // Keyed tags need a key that is an application resource id; Android rejects other keys
            // with IllegalArgumentException.
            convertView.setTag(NEWS_HOLDER_KEY, holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag(NEWS_HOLDER_KEY);
        }

        NewsItem item = items.items.get(position);
        long itemId = item.getId();

        Calendar cal = Calendar.getInstance();
        // createdDate is in seconds and is scaled to milliseconds before the festival-to-user time
        // shift is applied.
        cal.setTime(new Date(TimeUtils.festivalToUserTime(item.createdDate * 1000L)));
        holder.timeView.setText(timeFormatter.format(cal.getTime()));

        holder.titleView.setText(item.title);

        String noHtmlText = Html.fromHtml(item.text).toString();
        // Newlines, non-breaking spaces and the object-replacement character that Html.fromHtml
        // inserts for images all become plain spaces, so the excerpt reads as one line.
        noHtmlText = noHtmlText.replace('\n', ' ').replace('\u00a0', ' ').replace('\uFFFC', ' ').trim();

        // Text longer than 200 characters is cut to 197 plus "...", so a 250-character text shows
        // exactly 200.
        if (noHtmlText.length() > 200) {
            holder.textView.setText(noHtmlText.substring(0, 197) + "...");
        } else {
            holder.textView.setText(noHtmlText);
        }

        holder.infoContainer.setTag(NEWS_ITEM_LAYOUT, item);
        holder.shareButton.setTag(NEWS_ITEM_LAYOUT, item);

        boolean read = prefs.getBoolean("news_id_" + itemId, false);

        if (read) {
            convertView.setBackgroundColor(context.getResources().getColor(ColorRes.news_bg_s));
            holder.readIcon.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(DrawableRes.news_item_selector);
            holder.readIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
