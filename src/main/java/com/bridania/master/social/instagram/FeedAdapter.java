/*
 * Binds a list of feed items into media list rows. Each row gets like and comment counts, a
 * relative time, the username, a caption line that starts with the styled username, and two
 * images. The list is fixed when the adapter is built, and getItem, getCount and bindView all read
 * it through itemAt. timeAgo, loadImage and view recycling come from the inherited
 * MediaFeedAdapter, which also takes the row layout from getLayoutResId.
 */
package com.bridania.master.social.instagram;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.social.FeedItem;
import com.bridania.master.social.base.MediaFeedAdapter;
import com.bridania.master.social.base.MediaViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter extends MediaFeedAdapter {

    /**
     * Never null after construction, because a null argument becomes an empty list, so getCount
     * then returns 0.
     */
    private List<FeedItem> items;
    /**
     * Zero means not yet resolved; bindView reads the color from resources on first use and keeps
     * it.
     */
    private int highlightColor;

    @Override
    public final Object getItem(int position) {

        return itemAt(position);
    }

    public FeedAdapter(List<FeedItem> items) {

        this.items = items != null ? items : new ArrayList<FeedItem>(0);
    }

    @Override
    public final int getCount() {

        return items.size();
    }

    private FeedItem itemAt(int position) {

        return items.get(position);
    }

    @Override
    public final void bindView(int position, View view, MediaViewHolder holder, boolean newView) {

        if (highlightColor == 0) {
            highlightColor = view.getContext().getResources().getColor(ColorRes.social_main_color);
        }

        FeedItem item = itemAt(position);
        TextView likeCountView = (TextView) view.findViewById(IdRes.media_likes);
        likeCountView.setText(view.getContext().getString(StringRes.media_likes, item.likeCount));

        TextView commentCountView = (TextView) view.findViewById(IdRes.media_comments);
        // Counts of zero or below hide the view. VISIBLE is set explicitly because a recycled row
        // may have been hidden by an earlier item.
        if (item.commentCount > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(view.getContext().getString(StringRes.media_view_comments, item.commentCount));
        } else {
            commentCountView.setVisibility(View.GONE);
        }

        holder.created.setText(timeAgo(item.createdTime, view.getContext()));
        holder.username.setText(item.username);
        TextView statusView = holder.status;
        SpannableStringBuilder builder = new SpannableStringBuilder(item.username);
        int usernameLength = builder.length();
        // Both spans cover only the username characters, and EXCLUSIVE_EXCLUSIVE keeps the
        // appended caption from inheriting them. For username "ana" and caption "hi" the text is
        // "ana hi", with bold and color on 0..3.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, usernameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(highlightColor), 0, usernameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A post without a caption shows the username alone.
        if (item.caption != null) builder.append(" " + item.caption);
        statusView.setText(builder);

        // Clearing both images first stops a recycled row from showing the previous item's
        // pictures while the new ones load.
        holder.thumbnail.setImageBitmap(null);
        holder.picture.setImageBitmap(null);

        loadImage(item.profilePicture, holder.thumbnail);
        loadImage(item.imageUrl, holder.picture);
    }

    @Override
    protected final int getLayoutResId() {

        return LayoutRes.instagram_list_item;
    }
}
