/*
 * Decides off the main thread which screen opens next and then starts it. The stored
 * venue-and-seat screen opens when both the cached venue and the cached seat qualify; otherwise
 * the venue list opens. doInBackground only builds the intent and onPostExecute launches it,
 * relying on AsyncTask running them in that order.
 */
package com.valtetro.android;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.valtetro.android.data.SeatInfo;

import java.util.Date;

final class VenueRouteTask extends AsyncTask {
	final Context context;
	Intent intent = null;
	final SessionManager session;

	VenueRouteTask(SessionManager session, Context context) {
		this.session = session;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		// The cached venue counts as usable in three cases: a valid cache whose identifier equals
		// a positive settings.timestamp, a valid cache with no positive timestamp, or a positive
		// timestamp with an invalid cache. A valid cache whose identifier differs, or an invalid
		// cache with no positive timestamp, rules the cached venue out.
		boolean shouldUseCachedVenue = true;
		boolean sameVenue;
		boolean venueTooOld;
		boolean venueHasNoIdButValid;
		// The identifier is read only after isVenueCacheValid passes, and that check fails when no
		// venue is stored.
		if (session.isVenueCacheValid() && session.settings.timestamp > 0L && AppUtils.loadVenue(context).identifier == session.settings.timestamp)
			sameVenue = true;
		else
			sameVenue = false;
		if (!session.isVenueCacheValid() && session.settings.timestamp > 0L)
			venueTooOld = true;
		else
			venueTooOld = false;
		if (session.isVenueCacheValid() && session.settings.timestamp <= 0L)
			venueHasNoIdButValid = true;
		else
			venueHasNoIdButValid = false;
		if (!sameVenue && !venueTooOld && !venueHasNoIdButValid)
			shouldUseCachedVenue = false;

		// the stored seat must exist, be recent enough and match the current server mode
		SeatInfo seat = AppUtils.loadSeat(session.appContext);
		int seatIsStage = PrefsHelper.getInt(session.appContext, "stored_seat_is_stage", -1);
		long lastSavedSeatTimestamp = PrefsHelper.getLong(session.appContext, "stored_seat_last_saved");
		long interval;
		if (session.settings.useStagingServer)
			interval = 180000L;
		else
			interval = 21600000L;
		boolean seatTooOld;
		// Uses the same freshness rule as the venue cache: a negative stored time is never too
		// old, and on the live server a seat saved 7 hours ago exceeds 21600000 ms and is
		// rejected.
		if (lastSavedSeatTimestamp >= 0L && (lastSavedSeatTimestamp < 0L || new Date().getTime() - lastSavedSeatTimestamp >= interval))
			seatTooOld = true;
		else
			seatTooOld = false;
		boolean seatModeMatches;
		if (seatIsStage >= 0 && ((seatIsStage == 1 && session.settings.useStagingServer) || (seatIsStage == 0 && !session.settings.useStagingServer)))
			seatModeMatches = true;
		else
			seatModeMatches = false;

		boolean shouldUseCachedSeat;
		// The seat qualifies only if it is stored, fresh and saved in the current server mode.
		shouldUseCachedSeat = seat != null && !seatTooOld && seatModeMatches;
		if (shouldUseCachedSeat && shouldUseCachedVenue) {
			intent = new Intent(context, StoredVenueVendorSeatActivity.class);
			intent.putExtra("stadium", AppUtils.loadVenue(context));
			intent.putExtra("seat_info", AppUtils.loadSeat(context));
		} else {
			intent = new Intent(context, VenuesActivity.class);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object object) {
		context.startActivity(intent);
	}

}
