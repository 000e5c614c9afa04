/*
 * Shows a counter's image and a list of mixer items taken from the "mixer_item" argument through
 * MixerAdapter. onCreateView reads the items, counter, venue, seat and cart from the arguments and
 * takes an ItemSelectionListener from the host activity when it implements one. The back button is
 * handled by MixerDoneClickListener, and goBack pops the screen off the fragment back stack.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.valtetro.android.R;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

public class PickMixerFragment extends Fragment {
    private ArrayList<Item> items;

    Context context;
    private Venue venue;
    private Counter counter;
    private SeatInfo seatInfo;
    private CartInfo cartInfo;
    private View rootView;
    private ArrayList<Item> mixerItems;

    /**
     * Null when the host activity does not implement ItemSelectionListener.
     */
    ItemSelectionListener listener;

    /**
     * Pops this screen off the back stack when there is something to go back to.
     */
    static void goBack(PickMixerFragment fragment) {
        // Requires an attached fragment because getActivity is used unchecked; an empty back stack
        // leaves the screen in place.
        if (fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            new StringBuilder("No of fragments on Stack:after popback")
                    .append(fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.pick_mixer_fragment, null);

        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {

            items = bundle.getParcelableArrayList("item");
            counter = bundle.getParcelable("counter");
            venue = bundle.getParcelable("stadium");
            seatInfo = bundle.getParcelable("seat_info");
            cartInfo = bundle.getParcelable("cart_info");
            mixerItems = bundle.getParcelableArrayList("mixer_item");

        }

        if (getActivity() instanceof ItemSelectionListener) {
            listener = (ItemSelectionListener) getActivity();
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(new MixerDoneClickListener(this));

        // counter is required in the arguments, since it is dereferenced directly; a null or empty
        // image URL shows the placeholder drawable.
        if (counter.imageUrl != null && counter.imageUrl.length() > 0) {
            ImageLoaderHelper.displayImage(context, counter.imageUrl, (ImageView) rootView.findViewById(R.id.venue_image), R.drawable.event_stub);

        } else {
            ImageLoaderHelper.displayImage(context, null, (ImageView) rootView.findViewById(R.id.venue_image), R.drawable.event_stub);
        }

        ListView listView = (ListView) rootView.findViewById(R.id.mixer_list);

        // mixerItems is null when the argument is absent or there were no arguments, and it is
        // passed to the adapter as is.
        listView.setAdapter(new MixerAdapter(this, context, mixerItems));

        return rootView;

    }
}
