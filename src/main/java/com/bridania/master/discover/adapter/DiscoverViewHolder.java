/*
 * Looks up and keeps the child views of a discover row so the adapter and its listeners can set
 * them directly. For the header view, any id it lacks leaves the matching field null.
 */
package com.bridania.master.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.view.FestTextView;

public final class DiscoverViewHolder extends RecyclerView.ViewHolder {
    public FestTextView titleView;
    public ImageView    imageView;
    public View gradientView;
    public TextView     likesCountView;
    public View buttonView;
    public View likesHolder;
    /**
     * Declares its own itemView, hiding the inherited RecyclerView.ViewHolder field; both refer to
     * the same view.
     */
    public View itemView;
    public ImageView playButton;

    public DiscoverViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        this.titleView = (FestTextView) itemView.findViewById(IdRes.discover_item_FestTextView);
        this.imageView = (ImageView) itemView.findViewById(IdRes.discover_item_ImageView);
        this.gradientView = itemView.findViewById(IdRes.discover_gradient);
        this.likesCountView = (TextView) itemView.findViewById(IdRes.discover_item_likes_count);
        this.buttonView = itemView.findViewById(IdRes.discover_item_btn);
        this.likesHolder = itemView.findViewById(IdRes.discover_item_likes_holder);
        // Cast to ImageView, though the adapter and listeners switch between play and pause
        // through its background resource.
        this.playButton = (ImageView) itemView.findViewById(IdRes.discover_play_button);
    }
}
