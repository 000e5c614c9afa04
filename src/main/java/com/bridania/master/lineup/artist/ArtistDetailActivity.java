/*
 * Hosts the artist profile: createFragment builds ArtistDetailFragment from the artist and
 * optional event id extras, and the ArtistActions callbacks turn fragment taps into new screens.
 * The static createIntent methods write the same two extra keys that createFragment reads back,
 * with -1 as the default for either. Several link callbacks go through openInWebView, which starts
 * WebActivity with the URL. openStage and onClickWriteReview load models first and can end without
 * navigating.
 */
package com.bridania.master.lineup.artist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.bridania.master.ActivityLauncher;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.StringRes;
import com.bridania.master.lineup.event.EventReviewActivity;
import com.bridania.master.lineup.event.EventTypeListActivity;
import com.bridania.master.lineup.participant.ParticipantsActivity;
import com.bridania.master.lineup.stage.StageActivity;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapConfigurationType;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.GeoPoint;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.profile.ProfileActivity;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.retail.ReviewDialogFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.soundcloud.SoundcloudActivity;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.web.WebActivity;

public class ArtistDetailActivity extends ProfileActivity implements ArtistActions{
	private static final String TAG = ArtistDetailActivity.class.getSimpleName();

	@Override
	public final ProfileFragment createFragment ()
	{
		Bundle extras = getIntent().getExtras();
		
		// A missing extra yields -1L for the artist or event id, and the fragment receives that
		// value.
		return ArtistDetailFragment.newInstance(ArgumentUtils.getOrDefault("OPEN_ARTIST_BY_ID", -1L, extras), ArgumentUtils.getOrDefault("SHOW_SPECIFIC_EVENT", -1L, extras));
	}

	public static Intent createIntent (final Context context, final long artistId)
	{
		// The target class comes from ActivityLauncher rather than being fixed here.
		final Intent intent = new Intent(context, ActivityLauncher.getArtistDetailActivityClass(context));
		intent.putExtra("OPEN_ARTIST_BY_ID", artistId);
		return intent;
	}

	public static Intent createIntentWithEvent (final Context context, final long artistId, final long eventId)
	{
		final Intent intent = new Intent(context, ActivityLauncher.getArtistDetailActivityClass(context));
		intent.putExtra("OPEN_ARTIST_BY_ID", artistId);
		intent.putExtra("SHOW_SPECIFIC_EVENT", eventId);
		return intent;
	}
	
	@Override
	public final void openStage(final long stageId)
	{

		// Stays null unless a branch below builds a target; a null intent at the end means nothing
		// is started.
		Intent intent = null;

		// With the location-to-map toggle on, the stage's address decides between an external geo:
		// intent and the in-app map; with it off the stage screen opens.
		if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_DETAIL_LOCATION_TO_MAP)) {
			try {
				final Stage stage = (Stage) ModelManager.getInstance()
						.getModel(ModelType.STAGE, stageId, true);

				final StageAddress address = ModelQueries.getStageAddress(DatabaseProvider.getAppDatabase(), stage.getItemId());

				// A null address leaves intent null, so the tap does nothing.
				if (address != null) {
					final String parsedAddress = address.getStreetAddress() + ", " + address.getCityLine();
					GeoPoint geoPoint = stage.resolveLocation(address);

					// The in-app map is used only when some map configuration of the app has the
					// ProFest type; the loop stops at the first match.
					boolean isProFest = false;
					for (final MapConfiguration config : MapConfiguration.store.loadAllForApp()) {
						if (MapConfigurationType.fromId(config.serverId) == MapConfigurationType.ProFest) {
							isProFest = true;
							break;
						}
					}
					if (!isProFest) {
						// Text in either address line wins over coordinates: the geo URI carries
						// the point plus the address object's string form as the query.
						if (!TextUtils.isEmpty(address.getStreetAddress()) || !TextUtils.isEmpty(address.getCityLine())) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("geo:" + geoPoint.latitude + "," + geoPoint.longitude + "?q=" + address));
						} else if (geoPoint.isValid()) {
							// Without address text, a valid point is used as both centre and
							// query, labelled with the stage name in parentheses, e.g.
							// geo:1.5,2.5?q=1.5,2.5(Main).
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("geo:" + geoPoint.latitude + "," + geoPoint.longitude + "?q="
											+ geoPoint.latitude + "," + geoPoint.longitude + "(" + stage.name + ")"));
						} else {
							// No address text and no valid point: return early, and no screen
							// opens.
							return;
						}
					} else {
						// For ProFest an invalid point leaves intent null, so nothing opens.
						if(geoPoint.isValid()) {
							intent = new Intent(this, MapTabActivity.class);
							intent.putExtra("ModelType","Stage");
							intent.putExtra("ModelId",stage.getItemId());
							intent.putExtra("initial_tab","profest");
							intent.putExtra("disable_main_menu",true);
						}
					}

				}
			} catch (Exception e) {
				// Any failure while loading the stage, address or map configurations cancels
				// navigation rather than starting a half-built intent.
				intent = null;
				e.printStackTrace();
			}
		} else {
			// Toggle off: the stage id is handed to StageActivity without any model lookup.
			intent= new Intent(ArtistDetailActivity.this, StageActivity.class);
			intent.putExtra("StageId", stageId);
		}

		if(intent != null)
			startActivity(intent);
	}
	
	@Override
	public final void openParticipants(final long eventId)
	{
		startActivity(ParticipantsActivity.newIntent(this, eventId));
	}

	@Override
	public final void openEventReview(long eventId) {
		Intent intent = new Intent(this, EventReviewActivity.class);
		intent.putExtra("event_id", eventId);
		startActivity(intent);
	}

	@Override
	public final void openSoundcloud(String url) {
		startActivity(SoundcloudActivity.createArtistIntent(this, url));
	}

	@Override
	public final void openLink(String url) {
		openInWebView(url);		
	}
	
	@Override
	public final void openPage(String url) {
		openInWebView(url);		
	}

	@Override
	public void onClickVideo(String url) {
		openInWebView(url);
	}

	@Override
	public final void openInWebView(String url) {
		final Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webview_url", url);
        startActivity(intent);
	}
	
	@Override
	public void onClickFacebook (final String url)
	{
        openInWebView(url);        
    }


	@Override
	public void onClickRegister(final String url) {
		// Same as openInWebView, but the register string is also passed as the page title.
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("webview_url", url);
		intent.putExtra("title_string", getString(StringRes.onboarding_register));
		startActivity(intent);
	}
	
	@Override
	public void onClickWriteReview (final long eventId)
	{
		Event event;
		try
		{
			event = (Event) ModelManager.getInstance().getModel(
					ModelType.EVENT, eventId, true);
		} catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		
		// Before the user time reaches the event's getParentId() value, a come-back-later message
		// replaces the review dialog.
		if(TimeUtils.getUserTime() < event.getParentId()) {
			final AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(StringRes.artist_detail_come_back_review);
			alert.setPositiveButton(getString(StringRes.camera_ok), new DismissListener(this));
			alert.show();
		} else {
		   // The review dialog is shown through the support fragment manager with no tag.
		   ReviewDialogFragment.newInstance(event).show(getSupportFragmentManager(), null);
		}
	}
    
	@Override
	public void onClickTickets(final String url) {
		
		final Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webview_url", url);
        startActivity(intent);
		
	}
	
	@Override
	public void onClickTwitter (final String url)
	{
        String urlString = "https://www.twitter.com/"
                + url;
        
		final Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webview_url", urlString);
        startActivity(intent);

    }


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The action bar's home button acts as back; other items go to the superclass.
		if(item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public final void openEventTypeList(long id)
	{
		startActivity(EventTypeListActivity.newIntent(this, id));
	}
}
