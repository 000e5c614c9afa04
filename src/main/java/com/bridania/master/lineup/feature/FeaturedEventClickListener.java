package com.bridania.master.lineup.feature;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.ModelQueries;

/**
 * A listener that handles a click on a featured Event.
 */
final class FeaturedEventClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The host activity.
	 */
	final FeaturedEventsActivity activity;

	/**
	 * Creates a new FeaturedEventClickListener.
	 * @param activity The host activity.
	 */
	FeaturedEventClickListener(FeaturedEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Database database = DatabaseProvider.getAppDatabase();
		// The adapter's row id is taken as an event id and resolved to its artist for the detail
		// screen. The app database is fetched on every click.
		Intent startArtistDetails = ArtistDetailActivity.createIntent(this.activity, ModelQueries.getArtistIdForEvent(database, id));
		this.activity.startActivity(startArtistDetails);
	}
}
