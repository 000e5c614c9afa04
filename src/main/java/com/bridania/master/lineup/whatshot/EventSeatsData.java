/*
 * Supplies an event list and an id-to-artist map to the what's-hot list: getCount sizes it,
 * getIntent builds an artist-detail intent for a row, and bindView fills a row holder. The events,
 * artistsById, context and static instance fields are never assigned in this class, so callers
 * must fill them before any method runs. WhatsHotAdapter reads the static instance directly for
 * event rows instead of calling bindView.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.StringRes;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.theme.ThemeColors;
import com.bridania.master.util.ImageLoader3;

import java.util.List;
import java.util.Map;

final class EventSeatsData implements WhatsHotData {

	public List<Event> events;
	public Map<Long, Artist> artistsById;
	static EventSeatsData instance;
	Context context;

	@Override
	public Intent getIntent(final int position) {
		final Event event = events.get(position);
		long eventId = event.getItemId();
		long artistId;
		try {
			// Reloads the event through ModelManager and uses its getEndTime() value as the artist
			// id; any exception there gives the row a null intent instead of propagating.
			artistId = ((Event) ModelManager.getInstance().getModel(ModelType.EVENT, eventId, true)).getEndTime();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return ArtistDetailActivity.createIntentWithEvent(context, artistId, eventId);
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public void bindView(final int position, final WhatsHotViewHolder vh, final ImageLoader3 sharedImageLoader) {
		final Event event = events.get(position);
		// The artist is keyed by the event's getEndTime(), the same value getIntent treats as the
		// artist id, so artistsById must hold an entry for it.
		Artist artist = artistsById.get(event.getEndTime());

		// Rows are numbered from one, e.g. position 0 shows as "1. " followed by the artist title.
		final String name = position+1 + ". " + artist.getTitle();
		vh.nameView.setText(name);

		LineupQuery lineupQuery = new LineupQuery(event.getItemId());

		vh.nameView.setTextColor(lineupQuery.isScheduled ? 
				ThemeColors.getScheduledColor(context) : 
					context.getResources().getColor(ColorRes.lineup_list_item_not_scheduled));

		// The seat figure shown is the event's longitude field truncated to int, followed by the
		// seats-remaining label.
		vh.likesView.setText((int)event.longitude + " " + context.getString(StringRes.seats_remaining_label));
		vh.likesView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_not_liked));

		// Hiding first and showing only for an enabled alert resets the toggle a recycled holder
		// kept from its previous row.
		vh.alertToggle.setVisibility(View.GONE);
		if (PreferencesRegistry.getNetworkPrefs().isAlertEnabled(artist.getItemId())) {
			vh.alertToggle.setVisibility(View.VISIBLE);
		}

		// The default icon is set before the load, so the view is not left with a recycled row's
		// image while the artist's contactPhone value is loaded into it.
		vh.imageView.setImageResource(DrawableRes.list_view_default_ic);

		sharedImageLoader.load(artist.contactPhone, vh.imageView);
	}
}
