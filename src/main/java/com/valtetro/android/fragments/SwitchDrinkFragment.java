package com.valtetro.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.valtetro.android.R;
import com.valtetro.android.adapter.ItemGalleryAdapter;
import com.valtetro.android.data.Item;

import java.util.ArrayList;

/**
 * Lets the user swap the chosen drink for another of the drinks passed under "item"; the choice
 * goes to the host with the items passed under "mixer_item".
 */
public class SwitchDrinkFragment extends Fragment {
    ArrayList<Item> drinks;
    Item selectedDrink;
    ArrayList<Item> switchInfo;
    ItemSelectionCallback listener;
    View rootView;

    static void close(SwitchDrinkFragment fragment) {
        fragment.getFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.switch_drink_fragment, null);
        Bundle args = getArguments();
        if (args != null) {
            drinks = args.getParcelableArrayList("item");
            switchInfo = args.getParcelableArrayList("mixer_item");
        }
        if (getActivity() instanceof ItemSelectionCallback) {
            listener = (ItemSelectionCallback) getActivity();
        }
        Gallery gallery = (Gallery) rootView.findViewById(R.id.gallery);
        gallery.setAdapter(new ItemGalleryAdapter(getActivity(), drinks));
        gallery.setOnItemSelectedListener(new DrinkSelectionListener(this, getActivity()));
        rootView.findViewById(R.id.btn_back_action_bar).setOnClickListener(new SwitchDrinkClickListener(this));
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(new SwitchDrinkConfirmClickListener(this));
        return rootView;
    }
}
