/*
 * Builds the liked-artist list for the what's-hot screen and binds its rows. load walks the user's
 * liked artist ids, loads each artist and its events through ModelManager, and keeps an artist if
 * any event is at the given venue, or every artist when venueId is -3. It then sorts them by sort
 * rank, highest first. Rows show a one-based rank, the like count with a singular or plural label,
 * and colors and visibility driven by schedule, like status and preferences.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.StringRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ImageLoader3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WhatsHotArtistData implements WhatsHotData {

	private String likeLabel;
	private String likesLabel;
	private List<Artist> artists;
	private Map<Long, List<Event>> eventsByArtist;
	
	private Context context;
	
	private WhatsHotArtistData(Context context) {
		artists = new ArrayList<Artist>();
		eventsByArtist = new HashMap<Long, List<Event>>();
		// The application context is kept rather than the caller's, so the data holds no reference
		// to the context that was passed in.
		this.context = context.getApplicationContext();
	}
	
	public static WhatsHotArtistData load(Context context, long venueId) {
		final WhatsHotArtistData data = new WhatsHotArtistData(context);
		final Database eventsDb = DatabaseProvider.getAppDatabase();
		final ModelManager manager = ModelManager.getInstance();

		final List<Long> likedArtists = LikeStatus.getLikedArtistIds(DatabaseProvider.getUserDatabase());

		for (final long artistId : likedArtists) {
			Artist artist;
			try {
				artist = (Artist) manager.getModel(ModelType.ARTIST, artistId, true);
			} catch (Exception e) {
				Log.e(WhatsHotFragment.TAG, "Null model returned for artist id " + artistId, e);
				continue;
			}
			final List<Event> events = new ArrayList<Event>();
			boolean contains = false;

			// Each event is loaded to test its venue; a failing event is skipped on its own, and
			// the artist stays eligible through its other events.
			for (long eventId : ModelQueries.getEventIdsForArtist(eventsDb, artistId)) {
				try {
					final Event event = (Event) manager.getModel(ModelType.EVENT, eventId, true);
					events.add(event);
					
                    // contains becomes true once any event matches, e.g. events at venues 4 and 7
                    // keep the artist when venueId is 7.
                    if (event.getVenueId() == venueId) {
                        contains = true;
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
            // -3 means no venue filter
            if (venueId == -3L || contains) {
				// The artist and its event list are added together, keyed by the id from the liked
				// list.
				data.artists.add(artist);
				data.eventsByArtist.put(artistId, events);
			}
		}

		// Sorting after filtering makes row positions follow rank order, which both the row
		// numbers in bindView and getIntent index by.
		Collections.sort(data.artists, new ArtistLikesComparator2());

		return data;
	}

	@Override
	public Intent getIntent(int position) {
		// position indexes the sorted list and must be below getCount().
		return ArtistDetailActivity.createIntent(context, artists.get(position).getItemId());
	}

	@Override
	public int getCount() {
		return artists.size();
	}

	@Override
	public void bindView(int position, WhatsHotViewHolder vh, ImageLoader3 sharedImageLoader) {
		final Artist artist = artists.get(position);

		// Numbering is one-based: position 0 shows "1. " followed by the title.
		final String name = position+1 + ". " + artist.getTitle();
		vh.nameView.setText(name);
        
        if (artist.isInMySchedule()) {
            vh.nameView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_scheduled));
        } else {
            vh.nameView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_not_scheduled));
        }

		// The sort rank is displayed as the like count.
		long sortCount = artist.getSortRank();
		
		// Both label fields are overwritten on every bind and read only within it.
		likeLabel = context.getString(StringRes.like_label);
		likesLabel = context.getString(StringRes.likes_label);
		
		LikeStatus status = new LikeStatus(artist.getItemId());
		// Exactly 1 takes the singular label, e.g. "1 " plus the like label, while 0 or 2 take the
		// plural label.
		vh.likesView.setText(sortCount + (sortCount == 1 ? " " + likeLabel : " " + likesLabel));

		if (status.isLiked) {
			vh.likesView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_liked));
		} else {
			vh.likesView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_not_liked));
		}

		// A likesView already INVISIBLE stays INVISIBLE even when likes are enabled, so a recycled
		// holder keeps that state; it becomes VISIBLE only when the toggle is on and the view is
		// VISIBLE or GONE.
		if (!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_LIKES_ENABLED) || vh.likesView.getVisibility() == View.INVISIBLE) {
			vh.likesView.setVisibility(View.INVISIBLE);
		} else {
			vh.likesView.setVisibility(View.VISIBLE);
		}

		// Hide, then show only for an enabled alert, so a recycled holder drops its previous row's
		// toggle.
		vh.alertToggle.setVisibility(View.GONE);
		if (PreferencesRegistry.getNetworkPrefs().isAlertEnabled(artist.getItemId())) {
			vh.alertToggle.setVisibility(View.VISIBLE);
		}

		// The default icon goes in first, and the loader then loads the artist's contactPhone
		// value into the same view.
		vh.imageView.setImageResource(DrawableRes.list_view_default_ic);

		sharedImageLoader.load(artist.contactPhone, vh.imageView);
	}
}
