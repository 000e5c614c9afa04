/*
 * Shows a pull-to-refresh list of events, either handed in through the fragment arguments or
 * fetched from the venue API after a location lookup. Without argument events, onCreateView shows
 * the spinner and calls requestLocationPermission. That leads to fetchLocation and then
 * loadEvents, with coordinates only when a location was obtained. The hasLocation flag set along
 * that path is read again by shouldSelectFirstEvent and openVenue. The static helpers take the
 * fragment as an argument and drive its spinner, its event detail request and the screen opened
 * for a chosen venue.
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

import com.valtetro.android.AppUtils;
import com.valtetro.android.CountersActivity;
import com.valtetro.android.LevelActivity;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.VenueInfoActivity;
import com.valtetro.android.dialogs.LocationCallback;
import com.valtetro.android.dialogs.LocationHelper;
import com.valtetro.android.data.Event;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventFragment extends Fragment implements LocationCallback {

    Context context;

    private View rootView;
    /**
     * Null until supplied by the arguments; whether it is null decides if the location and network
     * path runs at all.
     */
    ArrayList<Event> events;
    boolean blockUsingFirstVenue = false;
    private EventListAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    EventsListener host;

    private ListView eventList;
    private LocationHelper locationHelper;
    /**
     * True only after onLocationReceived got a non-null location; false when the helper did not
     * start loading or delivered null.
     */
    boolean hasLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        rootView = (ViewGroup) inflater.inflate(R.layout.event_fragment, null);

        this.context = getActivity();

        if (getActivity() instanceof EventsListener) {
            host = (EventsListener) getActivity();
        }

        Bundle bundle = getArguments();
        if(bundle != null) {
            // Key "event" holds the list; when it is absent, events stays null and is loaded over
            // the network below.
            this.events = bundle.getParcelableArrayList("event");
            this.blockUsingFirstVenue = bundle.getBoolean("block_using_first_venue_on_the_list", false);
        }

        this.eventList = (ListView) rootView.findViewById(R.id.event_list);

        // Runs before any network load, so a list from the arguments shows at once; with no events
        // no adapter is created yet.
        refreshView();

        // Only a fragment without argument events shows the spinner and starts the location
        // lookup.
        if(events == null) {
            setSpinnerVisible(View.VISIBLE);
            requestLocationPermission();
        }

        return rootView;
    }

    final void requestLocationPermission() {
        boolean granted = true;
        // Before API 23 permissions are granted at install time, so granted stays true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int fineLocationPermissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            int locationCoarsePermissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

            // Both fine and coarse location must be granted; if either is missing, both are
            // requested.
            granted = fineLocationPermissionCheck == PackageManager.PERMISSION_GRANTED && locationCoarsePermissionCheck == PackageManager.PERMISSION_GRANTED;
        }

        if(granted) {
            fetchLocation();
        } else {
            // The request goes through the activity, so the answer arrives in the activity's
            // permission result callback under request code 43, not in this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 43);
        }
    }

    public final void fetchLocation() {
        // Created once and reused, with this fragment as its LocationCallback.
        if(locationHelper == null) {
            locationHelper = new LocationHelper(getActivity(), this);
        }

        // When requestLocation returns false, events are loaded at once without coordinates
        // instead of waiting for onLocationReceived.
        boolean loading = locationHelper.requestLocation();
        if(!loading) {
            hasLocation = false;
            loadEvents(null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume refreshes the list, so changes to the adapter's data show after returning
        // from another screen.
        refreshView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final void onLocationReceived(Location location) {
        // A null location still loads events without coordinates, so either outcome ends in a
        // request.
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

            hasLocation = true;

            loadEvents(longitude, latitude);
        } else {
            hasLocation = false;

            loadEvents(null, null);
        }
    }

    final void refreshView() {
        // The swipe layout is looked up and its listener set again on each call, so the listener
        // is attached whichever call comes first.
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new EventRefreshListener(this));
        swipeRefresh.setVisibility(View.VISIBLE);

        // The adapter is built once, from the first non-empty list; later calls only notify it. A
        // null or empty list leaves no adapter, so nothing is notified.
        if(events != null && events.size() > 0) {
            if(this.adapter == null) {
                this.adapter = new EventListAdapter(this, this.context, this.events);
                this.eventList.setAdapter(this.adapter);
            }
        }

        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private void loadEvents(Double longitude, Double latitude) {
        // Coordinates are sent only as a pair; if either is null, both strings stay null.
        String long_str = null, lat_str = null;
        if(longitude != null && latitude != null) {
            long_str = String.valueOf(longitude);
            lat_str = String.valueOf(latitude);
        }

        String venue_id_str = null;
        // A positive settings.timestamp is sent as the venue id string; zero or less sends null.
        if(SessionManager.getInstance(getActivity()).settings.timestamp > 0) {
            venue_id_str = String.valueOf(SessionManager.getInstance(getActivity()).settings.timestamp);
        }

        // The argument order is venue id, token, latitude, longitude, although this method takes
        // longitude first; EventsCallback receives the result together with this fragment.
        ApiManager.getVenueApi(context).getEvents(venue_id_str, SessionManager.getInstance(getActivity()).settings.apiToken, lat_str, long_str, new EventsCallback(this));
    }

    private void setSpinnerVisible(int visible) {
        ProgressBar spinner = (ProgressBar) rootView.findViewById(R.id.spinner);

        // Any value other than View.VISIBLE, including INVISIBLE, hides the spinner with GONE.
        if(visible == View.VISIBLE) {
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
        }
    }

    // True when the event starts within the next five hours and has a score of at most 0.2.
    private static boolean isEventActive(Event event) {
        boolean result = true;
        Double score = event.score;

        Date now = new Date();

        Date event_start = null;

        // Date and time are joined with a space and parsed with this pattern; a parse failure
        // leaves event_start null, which makes the event inactive.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if(event.startDate != null && event.startTime != null) {
            String startDateTime = event.startDate + " " + event.startTime;
            try {
                event_start = sdf.parse(startDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        boolean active = false;
        if(event_start == null) {
            active = false;
        } else {
            // Example: a start three hours ahead gives dt_diff 10,800,000 ms, inside the
            // 18,000,000 ms limit. A start already past gives a negative diff and is excluded,
            // while exactly five hours ahead is still included.
            long dt_diff = event_start.getTime() - now.getTime();
            if(dt_diff <= (5 * 60 * 60 * 1000) && dt_diff > 0) {
                active = true;
            }
        }

        // Written as !(score <= 0.2), so a NaN score counts as inactive, as does a null score.
        if(score == null || !(score <= 0.2)) {
            active = false;
        }

        if(event_start == null) {
            active = false;
        }

        result =  active;

        return result;
    }

    static void loadEventDetail(EventFragment fragment, Event event) {
        // The spinner is shown before the request, and EventDetailCallback gets the fragment to
        // act on the result.
        fragment.setSpinnerVisible(View.VISIBLE);
        ApiManager.getVenueApi(fragment.getActivity())
                .getEventDetail(event.id, SessionManager.getInstance(fragment.getActivity()).settings.apiToken,
                new EventDetailCallback(fragment));
    }

    // An active first event counts only when a location is known; a single event always counts.
    static boolean shouldSelectFirstEvent(EventFragment fragment, ArrayList list) {
        // && binds tighter than ||, so the two cases are independent. Example: three events with
        // no location give false, and a null list gives false.
        return fragment.hasLocation && list != null && list.size() > 0 && isEventActive((Event) list.get(0))
                || list != null && list.size() == 1;
    }

    static void hideSpinner(EventFragment fragment) {
        fragment.setSpinnerVisible(View.GONE);
    }

    static void openVenue(EventFragment fragment, Venue venue) {
        // Three outcomes: the venue info screen, a level or counter screen for an open venue with
        // vendors, or a closed message.
        if (venue.hasVenueInfo() && AppUtils.isAppetizeApp(fragment.getActivity())) {
            Intent intent = new Intent(fragment.context, VenueInfoActivity.class);
            intent.putExtra("stadium", venue);
            fragment.startActivity(intent);
            // Without a location the hosting activity finishes after starting the next screen;
            // with one it stays and the list is shown again.
            if (!fragment.hasLocation) {
                fragment.getActivity().finish();
            } else {
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
            }
        } else if (venue.status == 1 && venue.vendorCount > 0) {
            // A levelsEnabled of 1 opens LevelActivity and any other value opens CountersActivity.
            // Both save the venue first and start without a transition animation.
            if (venue.levelsEnabled == 1) {
                AppUtils.saveVenue(fragment.getActivity(), venue);
                Intent intent = new Intent(fragment.context, LevelActivity.class);
                intent.putExtra("stadium", venue);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(0, 0);
            } else {
                AppUtils.saveVenue(fragment.getActivity(), venue);
                Intent intent = new Intent(fragment.context, CountersActivity.class);
                intent.putExtra("stadium", venue);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(0, 0);
            }
            if (!fragment.hasLocation) {
                fragment.getActivity().finish();
            } else {
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached when status is not 1 or there are no vendors; the closed string is formatted
            // with the venue name.
            Toast.makeText(fragment.context, fragment.getString(R.string.closed, venue.name), Toast.LENGTH_SHORT).show();
        }
    }
}
