package com.bridania.master.settings;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.MapPreferences;

/**
 * "OK" on the map code dialog: the employee map flag flips only when the typed code is the map
 * password; otherwise a toast says the code is wrong.
 */
final class PinCodeListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final EditText input;
    final String mapType;
    final MapPreferences mapPrefs;

    PinCodeListener(SettingsFragment fragment, EditText input, String mapType, MapPreferences mapPrefs) {
        this.fragment = fragment;
        this.input = input;
        this.mapType = mapType;
        this.mapPrefs = mapPrefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (input.getText().toString().equals(mapPrefs.getMapPassword())) {
            mapPrefs.toggleMapFlag();
            fragment.updateToggleStates();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(StringRes.settings_wrong_code), Toast.LENGTH_LONG).show();
        }
    }
}
