/*
 * Starts the app by hiding the action bar and asking LocationHelper for the device location, then
 * requests the event list. Events are requested from onLocationReceived, or right away without
 * coordinates when a location request cannot be made. loadEvents needs the session settings: if
 * they are missing, it registers a local receiver for the configuration download, starts a fetch
 * unless one is running, and returns. Otherwise it calls the venue API's getEvents with the API
 * token and optional coordinates, and EventListCallback handles the reply.
 */
package com.valtetro.android;

import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.valtetro.android.config.ConfigurationManager;
import com.valtetro.android.dialogs.LocationCallback;
import com.valtetro.android.dialogs.LocationHelper;
import com.valtetro.android.rest.ApiManager;

/**
 * This is the launcher Activity.
 * <p/>
 * It loads the available events, near the current location when one is known.
 */
public class LauncherActivity extends BaseActivity implements LocationCallback {
    /**
     * Created in onCreate with this activity as both context and LocationCallback.
     */
    private LocationHelper locationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.isAppetizeApp(this);
        setContentView(R.layout.launcher_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        locationHelper = new LocationHelper(this, this);
        // A false return means no location callback is coming, so events load at once without
        // coordinates.
        if (!locationHelper.requestLocation()) {
            Toast.makeText(this, getResources().getString(R.string.loc_disabled), Toast.LENGTH_SHORT).show();
            loadEvents(null, null);
        }
    }

    @Override
    public final void onLocationReceived(Location result) {
        if (result != null) {
            double longitude = result.getLongitude();
            double latitude = result.getLatitude();
            // Stored as integer millionths of a degree; latitude 40.7128 becomes 40712800, and the
            // cast truncates toward zero.
            PrefsHelper.putInt(getApplicationContext(), "my_loc_lat", (int) (latitude * 1E6));
            PrefsHelper.putInt(getApplicationContext(), "my_loc_lng", (int) (longitude * 1E6));
            loadEvents(longitude, latitude);
        } else {
            loadEvents(null, null);
        }
    }

    final void loadEvents(Double longitude, Double latitude) {
        // The host app starts the session with the app: until its configuration has downloaded,
        // the events wait for it. As on the download screen, a fetch starts unless one is running.
        if (SessionManager.getInstance(this).settings == null) {
            // The receiver is given the same coordinates and waits for the
            // "configuration_manager_finish_download" broadcast.
            LocalBroadcastManager.getInstance(this).registerReceiver(new LauncherConfigurationReceiver(this, longitude, latitude),
                    new IntentFilter("configuration_manager_finish_download"));
            if (!ConfigurationManager.getInstance(this).fetching)
                ConfigurationManager.getInstance(this).fetchConfiguration();
            return;
        }
        // Both strings are null unless both coordinates are present; note that getEvents takes lat
        // before lon.
        String lon = (longitude != null && latitude != null) ? String.valueOf(longitude) : null;
        String lat = (longitude != null && latitude != null) ? String.valueOf(latitude) : null;
        ApiManager.getVenueApi(this).getEvents(null, SessionManager.getInstance(this).settings.apiToken, lat, lon,
                new EventListCallback(this));
    }
}
