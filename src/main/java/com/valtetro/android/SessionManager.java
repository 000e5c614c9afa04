/*
 * Central session object shared across the app. It carries the settings, API key and related
 * state, and sends login and sign-up requests through ApiManager with one response handler per
 * request type. It decides whether cached venue, seat and offline item data may be reused, and it
 * reopens the main screen from stored JSON. Contact details are read from and written to
 * PrefsHelper. The session and cache methods dereference settings, so that field must be assigned
 * before they run. getInstance keeps the first context it receives for every later caller.
 */
package com.valtetro.android;

import android.content.Context;
import android.content.Intent;

import com.valtetro.android.config.AppSettings;
import com.valtetro.android.config.ConfigurationManager;
import com.valtetro.android.config.PersistingListener;
import com.valtetro.android.config.StyleSettings;
import com.valtetro.android.storage.ModeTracker;
import com.valtetro.android.storage.OfflineStore;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public final class SessionManager {

	private static SessionManager instance;

	private String pendingEmail = "";

	Context appContext;
	public String apiKey;
	public AppSettings settings;
	public StyleSettings sessionStore;
	public SessionListener sessionListener;
	public String appliedPromoCode;
	ModeTracker modeTracker;
	OfflineStore offlineStore;

	public static SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	private SessionManager(Context context) {
		this.appContext = context;
	}

	/**
	 * Sets the given token and the live server on the shared ConfigurationManager. It then applies
	 * any configuration JSON saved under sdk_configuration_json and only after that calls
	 * fetchConfiguration, so the saved configuration is loaded first.
	 */
	public static void initialize(Context context, String apiToken) {
		ConfigurationManager configManager = ConfigurationManager.getInstance(context);
		configManager.apiToken = apiToken;
		configManager.useStagingServer = false;
		ApiManager.initialize(configManager.useStagingServer);
		// A host app opens the module through this call: its screens then offer their close button
		// where the stand-alone app has its menu.
		getInstance(context).modeTracker = new ModeTracker();
		String configJson = PrefsHelper.getString(configManager.context, "sdk_configuration_json", null);
		if (configJson != null && configJson.length() > 0) {
			configManager.loadConfiguration(configJson, new PersistingListener(configManager));
		}
		configManager.fetchConfiguration();
	}

	/**
	 * Rebuilds the offline items, venue, counter and seat from their stored JSON and opens
	 * MainActivity with them as extras. A missing key or a parse failure only logs and leaves that
	 * value null, and MainActivity is started regardless, so it must accept any null extra.
	 */
	final void restoreSavedDataAndOpen(Context context) {
		String offlineItemsJsonList = PrefsHelper.getString(appContext, "offline_items_json_list", null);
		String venueJson = PrefsHelper.getString(appContext, "stored_venue_json", null);
		String counterJson = PrefsHelper.getString(appContext, "stored_counter_json", null);
		String seatJson = PrefsHelper.getString(appContext, "stored_seat_json", null);

		ArrayList<Item> offlineItems = null;
		Venue venue = null;
		Counter counter = null;
		SeatInfo seat = null;
		ObjectMapper mapper = new ObjectMapper();
		// Ignoring unknown properties lets stored JSON that has fields the model classes lack
		// still parse instead of throwing.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		if (offlineItemsJsonList != null) {
			try {
				offlineItems = mapper.readValue(offlineItemsJsonList, new ItemListTypeReference2(this));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (venueJson != null) {
			try {
				venue = mapper.readValue(venueJson, Venue.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (counterJson != null) {
			try {
				counter = mapper.readValue(counterJson, Counter.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (seatJson != null) {
			try {
				seat = mapper.readValue(seatJson, SeatInfo.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Intent storedOffersIntent = new Intent(context, MainActivity.class);
		storedOffersIntent.putExtra("stadium", venue);
		storedOffersIntent.putExtra("counter", counter);
		storedOffersIntent.putExtra("seat_info", seat);
		storedOffersIntent.putParcelableArrayListExtra("item", offlineItems);
		context.startActivity(storedOffersIntent);
	}

	/**
	 * Stores an email only if it is non-null, non-empty and contains "@", and stores a mobile
	 * number only if it is non-null and non-empty. Input that fails its check leaves the earlier
	 * stored value in place and is not reported.
	 */
	public static void saveContactInfo(Context context, ContactStorageType infoType, String information) {
		if (infoType == ContactStorageType.UserEmailStoringType) {
			if (information != null && information.length() > 0 && information.contains("@"))
				PrefsHelper.putString(context, "secondary_email", information);
		} else if (infoType == ContactStorageType.UserMobileStoringType) {
			if (information != null && information.length() > 0)
				PrefsHelper.putString(context, "mobile", information);
		}
	}

	/**
	 * When User.hasEmail is true, the email lookup order is: the account email if it contains "@",
	 * then the user's secondaryEmail if non-empty, then the stored secondary_email. Without an
	 * account email, only the stored value is used. Any other type reads the stored mobile number.
	 * The result can be null.
	 */
	public static String getContactInfo(Context context, ContactStorageType infoType) {
		String contactInfo = null;
		if (infoType == ContactStorageType.UserEmailStoringType) {
			if (User.hasEmail(context)) {
				User user = new User(context);
				if (user.email != null && user.email.contains("@")) {
					contactInfo = user.email;
				} else if (user.secondaryEmail != null && user.secondaryEmail.length() > 0) {
					contactInfo = user.secondaryEmail;
				} else {
					contactInfo = PrefsHelper.getString(context, "secondary_email", null);
				}
			} else {
				contactInfo = PrefsHelper.getString(context, "secondary_email", null);
			}
		} else {
			contactInfo = PrefsHelper.getString(context, "mobile", null);
		}
		return contactInfo;
	}

	/**
	 * Valid only when a venue is stored, it is younger than the time window, and it was saved in
	 * the current server mode. The window is 180000 ms (3 minutes) on staging and 21600000 ms (6
	 * hours) on the live server. For example, on the live server a venue saved 7 hours ago has an
	 * age of 25200000 ms, which reaches the window, so the result is false.
	 */
	public final boolean isVenueCacheValid() {
		Venue venue = AppUtils.loadVenue(appContext);
		int isStage = PrefsHelper.getInt(appContext, "stored_venue_is_stage", -1);
		long lastSavedVenueTimestamp = PrefsHelper.getLong(appContext, "stored_venue_last_saved");
		long interval;
		if (settings.useStagingServer)
			interval = 180000L;
		else
			interval = 21600000L;
		boolean tooOld;
		// A negative stored time leaves tooOld false, because the first part of the test needs a
		// time of zero or more.
		if (lastSavedVenueTimestamp >= 0L && (lastSavedVenueTimestamp < 0L || new Date().getTime() - lastSavedVenueTimestamp >= interval)) {
			tooOld = true;
		} else {
			tooOld = false;
		}
		boolean currentModeMatches;
		// A flag of -1, or any value other than 0 or 1, matches neither server mode, so the cache
		// is rejected.
		if (isStage >= 0 && ((isStage == 1 && settings.useStagingServer) || (isStage == 0 && !settings.useStagingServer))) {
			currentModeMatches = true;
		} else currentModeMatches = false;

		if (venue == null || tooOld || !currentModeMatches) {
			return false;
		}
		else return true;
	}

	/**
	 * Venue-only form: passing -1 for both counter and seat leaves just the venue id to compare.
	 */
	public final boolean isOfflineDataValidForVenue(long venueId) {
		return isOfflineDataValid(venueId, -1, -1);
	}

	/**
	 * Returns false at once unless settings.shouldShowLogoutButtonAtCheckout is set. Otherwise the
	 * stored offline items must exist, be fresh and come from the current server mode, and each
	 * positive id given must equal the stored object's id. An id is compared only when the
	 * matching venue, counter or seat is stored, so a missing one never fails the check.
	 */
	public final boolean isOfflineDataValid(long venueId, long counterId, long seatId) {
		if (!settings.shouldShowLogoutButtonAtCheckout) return false;
		ArrayList<Item> offlineItems = AppUtils.loadOfflineItems(appContext);
		Venue venue = AppUtils.loadVenue(appContext);
		Counter counter = AppUtils.loadCounter(appContext);
		SeatInfo seat = AppUtils.loadSeat(appContext);
		long lastSavedOfflineTimestamp = PrefsHelper.getLong(appContext, "offline_items_last_saved");
		int stage = PrefsHelper.getInt(appContext, "offline_items_is_stage", -1);

		// see if it's older than the cache interval
		long sixHours;
		if (settings.useStagingServer)
			sixHours = 180000L;
		else
			sixHours = 21600000L;
		boolean tooOld;
		// Unlike the venue check, a stored time of zero or less counts as too old here. For
		// example, on staging an age of 120000 ms is under 180000 ms, so the items are fresh.
		if (lastSavedOfflineTimestamp > 0L && new Date().getTime() - lastSavedOfflineTimestamp < sixHours)
			tooOld = false;
		else
			tooOld = true;

		// staging or not
		boolean stageMatches;
		if (stage >= 0 && ((stage == 1 && settings.useStagingServer) || (stage == 0 && !settings.useStagingServer)))
			stageMatches = true;
		else
			stageMatches = false;

		// IDs must match (if they're provided -- -1 means do not care)
		boolean idsMatch;
		if (offlineItems != null) {
			if (venueId > 0L && venue != null && venueId != venue.identifier)
				idsMatch = false;
			else if (counterId > 0L && counter != null && counterId != counter.identifier)
				idsMatch = false;
			else if (seatId > 0L && seat != null && seatId != seat.seatId)
				idsMatch = false;
			else
				idsMatch = !tooOld && stageMatches;
		} else {
			// With no stored offline items the result is false, whatever the age, mode or ids.
			idsMatch = false;
		}

		// all conditions must be satisfied
		return idsMatch;
	}

	/**
	 * With no password, one is derived by passing the email written twice to User.encodePassword.
	 * A null or empty timestamp falls back to settings.timestamp when that is positive, and null
	 * is sent otherwise. The handler also receives the email, the resolved password and the name
	 * "App User", which its error path can pass on to signUpUser.
	 */
	public static void loginUser(String timestamp, String emailAddress, String origPassword, final Context context, final com.valtetro.android.data.ResultListener listener) {
		String resolvedPassword;
		if (origPassword != null)
			resolvedPassword = origPassword;
		else
			resolvedPassword = User.encodePassword(emailAddress + emailAddress);
		if (timestamp == null || timestamp.length() <= 0) {
			if (getInstance(context).settings.timestamp > 0L)
				timestamp = String.valueOf(getInstance(context).settings.timestamp);
			else
				timestamp = null;
		}
		ApiManager.getUserApi(context).login(emailAddress, resolvedPassword, timestamp, getInstance(context).settings.apiToken, new LoginResponseHandler(emailAddress, resolvedPassword, "App User", context, listener, emailAddress));
	}

	/**
	 * A null or empty name becomes "App User", and the timestamp is settings.timestamp when
	 * positive, otherwise null. RegistrationResponseHandler saves the result, marks the login and
	 * reports to the listener.
	 */
	public static void signUpUser(String emailAddress, String password, String name, final Context context, final com.valtetro.android.data.ResultListener listener) {
		if (name == null || name.length() <= 0)
			name = "App User";
		String timestamp;
		if (getInstance(context).settings.timestamp > 0L)
			timestamp = String.valueOf(getInstance(context).settings.timestamp);
		else
			timestamp = null;
		ApiManager.getUserApi(context).signUp(name, timestamp, emailAddress, password, "", getInstance(context).settings.apiToken, new RegistrationResponseHandler(context, listener));
	}

	/**
	 * Guest sign-up sends no name and a null fifth argument, with the same timestamp fallback. The
	 * reply goes to GuestRegistrationResponseHandler, which saves the returned user without
	 * marking a login or sending a broadcast.
	 */
	public static void signUpAnonymous(final Context context, String emailAddress, String phoneNumber, final com.valtetro.android.data.ResultListener listener) {
		String timestamp;
		if (getInstance(context).settings.timestamp > 0L)
			timestamp = String.valueOf(getInstance(context).settings.timestamp);
		else
			timestamp = null;
		ApiManager.getUserApi(context).signUp(null, timestamp, emailAddress, phoneNumber, null, getInstance(context).settings.apiToken, new GuestRegistrationResponseHandler(listener, context));
	}

	/**
	 * Launches ConfigurationDownloadActivity with the module type as its module_type extra; the
	 * context must be able to start activities.
	 */
	static void startModuleDownload(Context context, String moduleType) {
		Intent intent = new Intent(context, ConfigurationDownloadActivity.class);
		intent.putExtra("module_type", moduleType);
		context.startActivity(intent);
	}

}
