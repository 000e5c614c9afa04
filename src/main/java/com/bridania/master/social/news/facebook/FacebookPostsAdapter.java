/*
 * Feeds FacebookPost items into the shared media row layout, binding sender name, relative
 * creation time, message text and an optional picture. It shows the list it is given by reference,
 * so callers rebuild the adapter after changing that list.
 */
package com.bridania.master.social.news.facebook;

import android.text.TextUtils;
import android.view.View;

import com.bridania.master.DrawableRes;
import com.bridania.master.model.FacebookPost;
import com.bridania.master.social.base.MediaFeedAdapter;
import com.bridania.master.social.base.MediaViewHolder;

import java.util.List;

public final class FacebookPostsAdapter extends MediaFeedAdapter {


    private List<FacebookPost> posts;

    @Override
    public final Object getItem(final int position) {
        return getPost(position);
    }

    public FacebookPostsAdapter(final List<FacebookPost> posts) {

        this.posts = posts;
    }

    @Override
    public final int getCount() {
        return this.posts.size();
    }

    private FacebookPost getPost(final int position) {
        return this.posts.get(position);
    }

    @Override
    public final void bindView(final int position, final View view, final MediaViewHolder holder, final boolean fast) {

        // In fast mode the thumbnail gets the default placeholder instead of what a recycled row
        // showed.
        if (fast) {
            holder.thumbnail.setImageResource(DrawableRes.list_view_default_ic);
        }

        FacebookPost post = getPost(position);
        holder.username.setText(post.fromName);
        holder.created.setText(timeAgo(post.createdTime, view.getContext()));
        holder.status.setText(post.message);
        // Clearing first keeps a recycled row from showing the previous post's picture when this
        // post has none.
        holder.picture.setImageBitmap(null);

        if (!TextUtils.isEmpty(post.picture)) {
            loadImage(post.picture, holder.picture);
        }
    }
}
