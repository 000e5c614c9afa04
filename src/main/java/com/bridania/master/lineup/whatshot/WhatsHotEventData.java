/*
 * Builds the event list for the what's-hot screen and binds its rows. load reads every event id,
 * loads the event and the artist whose id is the event's getEndTime() value, and keeps events at
 * the given venue, or all of them when venueId is -3. It then sorts them by sort rank, highest
 * first, with EventDateComparator. Rows show a one-based number with the artist's title, the
 * event's sort rank with the scheduled label, and schedule and alert state; getIntent builds the
 * artist-detail intent for a row's event.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.StringRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ImageLoader3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WhatsHotEventData implements WhatsHotData {

	public List<Event> events;

	public Map<Long, Artist> artistsById;
	
	private WhatsHotEventData(Context context) {
		events = new ArrayList<Event>();
		artistsById = new HashMap<Long, Artist>();
		// Keeps the application context, not the one passed, as the binding context.
		this.context = context.getApplicationContext();
	}
	

	private Context context;
	private String scheduledLabel;
	
	public static WhatsHotEventData load(Context context, long venueId) {
		WhatsHotEventData data = new WhatsHotEventData(context);
		final Database database = DatabaseProvider.getAppDatabase();
		final ModelManager manager = ModelManager.getInstance();

		for (long eventId : ModelQueries.getAllEventIds(database)) {
			try {
				Event event = (Event) manager.getModel(ModelType.EVENT, eventId, true);
				// The artist is loaded before the venue test, so an event whose artist fails to
				// load is logged and dropped even at a matching venue.
				Artist artist = (Artist) manager.getModel(ModelType.ARTIST, event.getEndTime(), true);
				// -3 means no venue filter
				if (venueId == -3L || venueId == event.getVenueId()) {
					data.events.add(event);
					// Keyed by the artist's own id, which bindView looks up with the event's
					// getEndTime(); several events by one artist share one entry.
					data.artistsById.put(artist.getItemId(), artist);
				}
			} catch (Exception e) {
				Log.e(WhatsHotFragment.TAG, "Null model returned for event id " + eventId, e);
			}
		}
		// Sorted after filtering, so positions in getIntent and bindView refer to rank order.
		Collections.sort(data.events, new EventDateComparator());
		return data;		
	}

	@Override
	public Intent getIntent(int position) {
		Event event = events.get(position);
		long eventId = event.getItemId();
		long artistId;
		try {
			// The event is reloaded by id through ModelManager; a failure returns a null intent,
			// which WhatsHotAdapter.getItem passes on unchanged.
			event = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, event.getItemId(), true);
			artistId = event.getEndTime();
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
	public void bindView(int position, WhatsHotViewHolder vh, ImageLoader3 sharedImageLoader) {
		Event event = events.get(position);
		// Relies on load having stored the artist under the id taken from getEndTime().
		Artist artist = artistsById.get(event.getEndTime());

		final String name = position+1 + ". " + artist.getTitle();
		vh.nameView.setText(name);

		LineupQuery lineupQuery = new LineupQuery(event.getItemId());

		if (lineupQuery.isScheduled) {
			vh.nameView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_scheduled));
		} else {
			vh.nameView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_not_scheduled));
		}
		
		// The shown count is the same sort rank the list is ordered by, so counts fall or stay
		// level going down the list.
		long sortCount = event.getSortRank();
		scheduledLabel = context.getString(StringRes.scheduled_label);

		vh.likesView.setText(sortCount + " " + scheduledLabel);
		vh.likesView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_not_liked));

		// Reset the toggle before deciding, since the holder may be recycled from another row.
		vh.alertToggle.setVisibility(View.GONE);
		if (PreferencesRegistry.getNetworkPrefs().isAlertEnabled(artist.getItemId())) {
			vh.alertToggle.setVisibility(View.VISIBLE);
		}
		// The placeholder is set before the artist image is loaded into the same view.
		vh.imageView.setImageResource(DrawableRes.list_view_default_ic);

		sharedImageLoader.load(artist.contactPhone, vh.imageView);
	}
}
