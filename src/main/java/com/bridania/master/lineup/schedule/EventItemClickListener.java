/*
 * Opens the artist detail screen for a tapped list row. The row id is used as an event id, the
 * event is loaded from ModelManager, and its getEndTime value is passed on as the artist id
 * together with the event id. If the load throws, the tap is logged and dropped.
 */
package com.bridania.master.lineup.schedule;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;

final class EventItemClickListener implements AdapterView.OnItemClickListener {
	EventItemClickListener(MyScheduleSharingFriendActivity activity) {
		this.activity = activity;
	}

	final MyScheduleSharingFriendActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long eventSelected) {
		long artistIDSelected;
		try {
			try {
				Event event = (Event) ModelManager
						.getInstance().getModel(
								ModelType.EVENT, eventSelected, true);
				// Any exception from the load or the cast ends the click here, before an intent is
				// built.
				artistIDSelected = event.getEndTime();
			} catch(Exception e) {
				Log.e(MyScheduleSharingFriendActivity.TAG,
						"Null model returned", e);
				return;
			}
		} catch (NullPointerException e) {
			return;
		}

		// The intent is built with the application context, but it is started through the activity
		// itself.
		Intent intent = ArtistDetailActivity.createIntentWithEvent(
				activity.getApplicationContext(),
				artistIDSelected, eventSelected);

		activity.startActivity(intent);
	}
}
