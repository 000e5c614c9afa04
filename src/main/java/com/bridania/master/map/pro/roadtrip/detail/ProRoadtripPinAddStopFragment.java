/*
 * Collects a new roadtrip stop from a form and submits it through ProRoadtripPinRequester. The
 * category spinner is filled from the roadtrip types in the fragment arguments. The location comes
 * either from the device's last known fix or from the typed street, city, state and zip fields.
 * Cancel calls refresh on the hosting Refreshable, which finishes ProRoadtripPinAddStopActivity;
 * save shows a progress dialog and hands the request and this fragment to an
 * AddStopSubmitListener.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.bridania.master.util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

public class ProRoadtripPinAddStopFragment extends BaseFragment implements
        View.OnClickListener {

    private EditText nameInput;
    EditText streetInput;
    EditText cityInput;
    EditText stateInput;
    EditText zipInput;
    private Spinner categorySpinner;
    private CheckBox currentLocationBox;

    /**
     * The progress dialog and the address fields have package visibility, so classes in this
     * package, such as the listeners built with this fragment, can reach them.
     */
    ProgressDialog progressDialog;
    private LocationManager locationManager;
    private Refreshable listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Refreshable, because cancel relies on this listener.
        listener = getHostActivity(Refreshable.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.roadtrip_add_stop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Views are looked up through the activity's hierarchy rather than the fragment's own
        // view, so these ids must resolve there.
        nameInput = (EditText) getActivity().findViewById(IdRes.activity_map_addstop_name);
        streetInput = (EditText) getActivity().findViewById(IdRes.activity_map_addstop_streetaddress);
        cityInput = (EditText) getActivity().findViewById(IdRes.activity_map_addstop_city);
        stateInput = (EditText) getActivity().findViewById(IdRes.activity_map_addstop_state);
        zipInput = (EditText) getActivity().findViewById(IdRes.activity_map_addstop_zip);
        categorySpinner = (Spinner) getActivity().findViewById(IdRes.activity_map_addstop_category);
        currentLocationBox = (CheckBox) getActivity().findViewById(IdRes.activity_map_addstop_currentlocation);

        currentLocationBox.setOnCheckedChangeListener(new CurrentLocationCheckListener(this));
        setClickListeners(new int[]{IdRes.activity_map_addstop_cancel});
        setClickListeners(new int[]{IdRes.activity_map_addstop_save});

        Parcelable[] roadTypes = (Parcelable[]) ArgumentUtils.getArgument(
                ProRoadtripPinAddStopActivity.EXTRA_ROADTRIP_TYPES,
                null,
                new Bundle[]{getArguments()}
        );
        // Each element is cast back to RoadtripType in its stored order, and that order becomes
        // the spinner's item order.
        List<RoadtripType> typeList = new ArrayList<>(roadTypes.length);
        for (int i = 0; i < roadTypes.length; i++) {
            typeList.add((RoadtripType) roadTypes[i]);
        }

        getActivity();
        categorySpinner.setAdapter(new RoadtripTypeAdapter(typeList));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == IdRes.activity_map_addstop_cancel) {
            listener.refresh();

        } else if (i == IdRes.activity_map_addstop_save) {
            NewPinRequest data = new NewPinRequest();
            data.name = nameInput.getText().toString();
            data.type = (RoadtripType) categorySpinner.getSelectedItem();

            if (currentLocationBox.isChecked()) {
                // GPS is tried first; the network provider is used only when GPS has no last known
                // fix.
                Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (l == null) {
                    l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                // With no fix from either provider, the save stops here: nothing is submitted and
                // no dialog is shown. The box is unchecked, so a second save uses the typed
                // address.
                if (l == null) {
                    Toast.makeText(getActivity(), "Sorry your location is not available", Toast.LENGTH_SHORT).show();
                    currentLocationBox.setChecked(false);
                    return;
                }

                data.latitude = l.getLatitude();
                data.longitude = l.getLongitude();

            } else {
                // Only one form of location is sent: a current-location request leaves the address
                // fields unset, and an address request leaves latitude and longitude unset.
                data.street = streetInput.getText().toString();
                data.city = cityInput.getText().toString();
                data.state = stateInput.getText().toString();
                data.zip = zipInput.getText().toString();
            }

            // A new dialog is created on each save that gets this far and is stored in
            // progressDialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(StringRes.progress_submitting));
            progressDialog.show();

            ProRoadtripPinRequester.submitPin(new AddStopSubmitListener(this), data);

        } else {
            super.onClick(v);
        }
    }
}
