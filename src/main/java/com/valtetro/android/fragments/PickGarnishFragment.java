/*
 * Shows a counter's image and a list of additional items, fed from the
 * "unselected_additional_items" argument and shown through GarnishAdapter. onCreateView reads the
 * items, counter, venue, seat, cart and both additional-item lists from the arguments and takes an
 * ItemSelectionListener from the host activity when it implements one. The back button is handled
 * by GarnishDoneClickListener, which holds this fragment, and goBack pops this screen off the
 * fragment back stack.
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
import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

public class PickGarnishFragment extends Fragment {
    private Context context;

    private ArrayList<Item> items;

    private Venue venue;
    private Counter counter;
    private SeatInfo seatInfo;
    private CartInfo cartInfo;

    private View rootView;

    /**
     * Null when the host activity does not implement ItemSelectionListener.
     */
    ItemSelectionListener listener;
    ArrayList<AdditionalItem> selectedAdditionalItems;
    ArrayList<AdditionalItem> unselectedAdditionalItems;

    /**
     * Pops this screen off the back stack when there is something to go back to.
     */
    static void goBack(PickGarnishFragment fragment) {
        // Needs the fragment to be attached, since getActivity is called without a null check;
        // with an empty back stack nothing happens.
        if (fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            new StringBuilder("No of fragments on Stack:after popback")
                    .append(fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.pick_garnish_fragment, null);

        context = getActivity();


        Bundle bundle = getArguments();
        if (bundle != null) {

            items = bundle.getParcelableArrayList("item");
            counter = bundle.getParcelable("counter");
            venue = bundle.getParcelable("stadium");
            seatInfo = bundle.getParcelable("seat_info");
            cartInfo = bundle.getParcelable("cart_info");
            unselectedAdditionalItems = bundle.getParcelableArrayList("unselected_additional_items");
            selectedAdditionalItems = bundle.getParcelableArrayList("selected_additional_items");
        }

        if (getActivity() instanceof ItemSelectionListener) {
            listener = (ItemSelectionListener) getActivity();
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(new GarnishDoneClickListener(this));

        // counter must have come in the arguments: it is dereferenced without a null check. An
        // empty image URL falls back to the placeholder drawable.
        if (counter.imageUrl != null && counter.imageUrl.length() > 0) {
            ImageLoaderHelper.displayImage(context, counter.imageUrl, (ImageView) rootView.findViewById(R.id.venue_image), R.drawable.event_stub);

        } else {
            ImageLoaderHelper.displayImage(context, null, (ImageView) rootView.findViewById(R.id.venue_image), R.drawable.event_stub);
        }


        ListView listView = (ListView) rootView.findViewById(R.id.garnish_list);
        // The adapter gets this fragment, so its rows can reach the package-private listener and
        // item lists.
        listView.setAdapter(new GarnishAdapter(this, context, unselectedAdditionalItems));

        return rootView;


    }
}
