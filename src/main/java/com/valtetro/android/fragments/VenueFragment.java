/*
 * Shows a refreshable list of venues and opens the chosen one. Venues come from the fragment
 * arguments when given. Otherwise the fragment shows a spinner, checks location permission, looks
 * up the device location and asks the venue API for venues, sending coordinates when they are
 * known. The response handler, refresh listener and list adapter receive this fragment and can
 * reach its package-private state such as venues, locating and swipeRefresh. selectVenue routes a
 * venue to its info, level or counter screen depending on its flags.
 */
package com.valtetro.android.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valtetro.android.SessionManager;
import com.valtetro.android.AppUtils;
import com.valtetro.android.CountersActivity;
import com.valtetro.android.LevelActivity;
import com.valtetro.android.R;
import com.valtetro.android.VenueInfoActivity;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.dialogs.LocationCallback;
import com.valtetro.android.dialogs.LocationHelper;

import java.util.ArrayList;

public class VenueFragment extends Fragment implements LocationCallback {

    /**
     * Set only when the activity implements VenueListCallback; otherwise it stays null.
     */
    VenueListCallback host;

    /**
     * True while a location lookup is pending or has returned a location, and cleared when no
     * location is available; shouldSelectFirstVenue and selectVenue read it.
     */
    boolean locating;
    /**
     * Taken from the arguments; false when the key or the arguments are absent.
     */
    boolean blockUsingFirstVenue = false;

    ArrayList<Venue> venues;

    private ListView venueList;
    Context context;
    private VenueListAdapter venueAdapter;
    private View rootView;
    private LocationHelper locationHelper;
    SwipeRefreshLayout swipeRefresh;

    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.venue_fragment, null);
        this.context = getActivity();
        if(getActivity() instanceof VenueListCallback){
            host = (VenueListCallback)getActivity();
        }

        Bundle bundleArguments = getArguments();
        if(bundleArguments != null){
            venues = bundleArguments.getParcelableArrayList("venue_list");
            blockUsingFirstVenue = bundleArguments.getBoolean("block_using_first_venue_on_the_list", false);
        }
        // Runs before any lookup, so venues passed in the arguments appear at once; without them
        // it only wires the swipe refresh.
        refreshVenueList();
        if(venues == null){
            setSpinnerVisibility(View.VISIBLE);
            locating = true;
            checkLocationPermission();

        }
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        refreshVenueList();
    }

    final void checkLocationPermission() {
        int result = PackageManager.PERMISSION_GRANTED;
        // Below API 23 permissions are granted at install, so the result stays PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int finePermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            int coarsePermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

            // Both fine and coarse location must be granted; either one missing counts as denied.
            result = finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }

        if (result != PackageManager.PERMISSION_GRANTED) {
            // The outcome goes to the activity's permission callback with code 43, so the lookup
            // is not started here.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 43);
        } else {
            startLocationLookup();
        }
    }

    public final void startLocationLookup(){
        // The helper is created once and reused for later lookups.
        if(this.locationHelper == null){
            this.locationHelper = new LocationHelper(getActivity(), this);
        }
        boolean lookingUpLocation = this.locationHelper.requestLocation();
        // When no lookup can start, venues load without coordinates and locating is cleared.
        if(!lookingUpLocation){
            // Not looking up location
            this.locating = false;
            loadVenues(null, null);
        }
    }

    @Override
    public final void onLocationReceived(Location location){
        double longitude;
        if(location != null){
            longitude = location.getLongitude();
            this.loadVenues(location.getLatitude(), longitude);
        }
        else{
            this.locating = false;
            this.loadVenues(null, null);
        }
    }

    /**
     * Rebinds the swipe listener on each call; the adapter is created once and later refilled with
     * the current venues.
     */
    final void refreshVenueList() {
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new VenueRefreshListener(this));
        swipeRefresh.setVisibility(View.VISIBLE);

        if (venues != null && venues.size() > 0) {
            venueList = (ListView)rootView.findViewById(R.id.venue_list);
            if (venueAdapter == null) {
                venueAdapter = new VenueListAdapter(this, context, venues);
                venueList.setAdapter(venueAdapter);
            }
            else{
                venueAdapter.clear();
                venueAdapter.addAll(venues);
            }
        }
        // Runs even when venues is empty, as long as an adapter already exists.
        if(venueAdapter != null){
            venueAdapter.notifyDataSetChanged();
        }
    }

    private void loadVenues(Double lat, Double lng){
        String latitude = null;
        String longitude = null;
        // Coordinates are sent only when both are present, e.g. 40.5 becomes "40.5"; otherwise
        // both stay null.
        if(lng != null && lat != null){
            latitude = String.valueOf(lat);
            longitude = String.valueOf(lng);
        }
        ApiManager.getVenueApi(context).getVenues(SessionManager.getInstance(getActivity()).settings.apiToken, latitude, longitude, new VenueResponseHandler(this));
    }

    // The first venue is picked when it is the only one or, after a location lookup, when it is close enough
    boolean shouldSelectFirstVenue() {
        // && binds tighter than ||: a single venue is always picked, while during a lookup the
        // first of several venues is picked only within reach.
        return locating && venues != null && venues.size() > 0 && isWithinReach(venues.get(0))
                || venues != null && venues.size() == 1;
    }

    /**
     * A null or non-numeric distance counts as out of reach; "0.2" is within reach and "0.25" is
     * not.
     */
    private static boolean isWithinReach(Venue venue){
        String distanceString = venue.distance;
        Double distance = null;
        try{
            distance = Double.parseDouble(distanceString);
        } catch(NumberFormatException|NullPointerException ignored){

        }
        return distance != null && distance <= 0.2;
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, hides the spinner with GONE.
     */
    void setSpinnerVisibility(int visibility){
        ProgressBar spinner = (ProgressBar)this.rootView.findViewById(R.id.spinner);
        if(visibility == View.VISIBLE){
            spinner.setVisibility(View.VISIBLE);
        }
        else{
            spinner.setVisibility(View.GONE);
        }
    }

    void selectVenue(Venue venue) {
        // Venue info takes precedence over the open-venue check when the venue has info and
        // AppUtils.isAppetizeApp is true.
        if (venue.hasVenueInfo() && AppUtils.isAppetizeApp(getActivity())) {
            Intent intent = new Intent(context, VenueInfoActivity.class);
            intent.putExtra("stadium", venue);
            startActivity(intent);
            // When not locating, the venue screen replaces this activity; otherwise the list stays
            // and is made visible.
            if (!locating) {
                getActivity().finish();
            } else {
                swipeRefresh.setVisibility(View.VISIBLE);
            }
        } else if (venue.status == 1 && venue.vendorCount > 0) {
            // levelsEnabled 1 leads to the level screen; any other value goes straight to the
            // counter list.
            if (venue.levelsEnabled == 1) {
                AppUtils.saveVenue(getActivity(), venue);
                Intent intent = new Intent(context, LevelActivity.class);
                intent.putExtra("stadium", venue);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            } else {
                AppUtils.saveVenue(getActivity(), venue);
                Intent intent = new Intent(context, CountersActivity.class);
                intent.putExtra("stadium", venue);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
            if (!locating) {
                getActivity().finish();
            } else {
                swipeRefresh.setVisibility(View.VISIBLE);
            }
        } else {
            // All other venues only get a short closed message formatted with the venue name.
            Toast.makeText(context, getString(R.string.closed, venue.name), Toast.LENGTH_SHORT).show();
        }
    }
}
