/*
 * A dialog that shows a track's info text and closes through its back button. newInstance stores
 * the text in the arguments, and onCreate reads it once. onCreateView puts it into the text view,
 * and onViewCreated attaches an InfoDialogCloseListener to the button.
 */
package com.bridania.master.soundcloud;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.view.FestButton;
import com.bridania.master.view.FestTextView;

public class SoundcloudInfoDialogFragment extends DialogFragment {

    /**
     * Storing the text in the arguments bundle, not a field, lets it survive when the system
     * re-creates the fragment.
     */
    public static SoundcloudInfoDialogFragment newInstance(String info) {
        SoundcloudInfoDialogFragment fragment = new SoundcloudInfoDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("info", info);
        fragment.setArguments(arguments);
        return fragment;
    }

    String info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance, since getArguments is dereferenced directly.
        info = getArguments().getString("info");
        // Null or empty info, e.g. a track with no description, falls back to a fixed message so
        // the dialog is never blank.
        if (info == null || info.length() == 0) {
            info = "No information available for this track.";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.soundcloud_description, container, false);
        FestTextView text = (FestTextView) view.findViewById(IdRes.soundcloud_info_text);
        text.setText(info);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FestButton back = (FestButton) view.findViewById(IdRes.soundcloud_info_back);
        back.setOnClickListener(new InfoDialogCloseListener(this));
    }
}
