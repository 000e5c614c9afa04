/*
 * Binds a list of Artist objects to lineup rows, reusing row views through a LineupViewHolder.
 * Each row shows the title, optionally numbered and colored by whether the artist is in the user's
 * schedule. It also shows a like count colored by like status and hidden when the likes toggle is
 * off, a photo loaded over a placeholder, and an alert icon when an alert is enabled for the
 * artist. refresh and reset resume and pause the image loader.
 */
package com.bridania.master.lineup.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.Artist;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.theme.ThemeColors;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

public final class LineupListAdapter extends EmptyBaseAdapter {

	private final LayoutInflater inflater;
    private final ImageLoader3 imageLoader;
    private final Context context;

    /**
     * Package-visible so search and release code can swap the list in place before calling
     * notifyDataSetChanged.
     */
    List<Artist> artists;

    private boolean showNumbers;

    @Override
    public final Object getItem(int position) {
        return artists == null ? null : artists.get(position);
    }

    public LineupListAdapter(Context context, List<Artist> artists) {
        // Resources and colors come from the application context, while inflation uses the context
        // passed in.
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader3();

        this.artists = artists;
    }

    public LineupListAdapter(Context context, List<Artist> artists, boolean showNumbers) {
        this(context, artists);
        this.showNumbers = showNumbers;
    }

	@Override
	public final int getCount() {
		return artists == null ? 0 : artists.size();
	}

	@Override
	public final long getItemId(int position) {
		// Unlike getItem and getCount, this doesn't guard against a null list.
		return artists.get(position).getItemId();
	}

	@Override
	public final void refresh() {
        imageLoader.resume();
	}

	@Override
	public final void reset() {
        imageLoader.pause();
	}

    private String likeLabel, likesLabel;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LineupViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(LayoutRes.lineup_list_item, null);
			holder = new LineupViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LineupViewHolder) convertView.getTag();
		}

		Artist current = artists.get(position);

		String artistName = current.getTitle();

        if (showNumbers) {
            // Positions are zero-based, so the first row reads "1. " followed by the title.
            artistName = (position + 1) + ". " + artistName;
        }

        holder.name.setText(artistName);
		holder.name.setTextColor(
                current.isInMySchedule()
                ? ThemeColors.getScheduledColor(context)
                : context.getResources().getColor(ColorRes.lineup_list_item_not_scheduled)
        );
		
		// The like count shown is the artist's sort rank.
		long likes = current.getSortRank();

        likeLabel = context.getString(StringRes.like_label);
        likesLabel = context.getString(StringRes.likes_label);

		// Only a count of exactly one gives the singular label: 1 shows likeLabel, while 0 or 2
		// show likesLabel.
		holder.likes.setText(likes + ((likes == 1) ? " " + likeLabel : " " + likesLabel));
		LikeStatus likeStatus = new LikeStatus(current.getItemId());
		holder.likes.setTextColor(likeStatus.isLiked ? context.getResources().getColor(ColorRes.main_fest_color) : context.getResources().getColor(ColorRes.lineup_list_item_not_liked));

		if(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_LIKES_ENABLED)) {
			holder.likes.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the like text's space in the row layout, unlike the alert icon
			// below, which uses GONE.
			holder.likes.setVisibility(View.INVISIBLE);
		}

        // The placeholder is set before loading so a recycled row doesn't keep the previous
        // artist's image while the new one arrives.
        holder.image.setImageResource(DrawableRes.list_view_default_ic);
        imageLoader.load(current.contactPhone, holder.image);

        if (PreferencesRegistry.getNetworkPrefs().isAlertEnabled(current.getItemId())) {
            holder.alertToggle.setVisibility(View.VISIBLE);
        } else {
            holder.alertToggle.setVisibility(View.GONE);
        }

		return convertView;
	}

}
