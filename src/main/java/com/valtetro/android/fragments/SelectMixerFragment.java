package com.valtetro.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetro.android.R;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.dialogs.DialogHelper;

import java.util.ArrayList;

/**
 * Builds a mixed drink: the drink passed under "selected_item", one of the mixers passed under
 * "mixer_item", and its garnishes. The next step puts it into the cart, after the age
 * confirmation when that was not given yet.
 */
public class SelectMixerFragment extends Fragment {
    public Context context;
    public View rootView;
    ItemSelectionListener listener;
    CartListener cartListener;

    Item drink;
    ArrayList<Item> mixers;
    public Item selectedMixer;
    public boolean mixerSelected;
    ArrayList<AdditionalItem> availableGarnishes = new ArrayList<AdditionalItem>();
    ArrayList<AdditionalItem> selectedGarnishes = new ArrayList<AdditionalItem>();

    /**
     * The drink with its mixer and garnishes goes to the cart, and the builder closes.
     */
    static void addDrinkToCart(SelectMixerFragment fragment) {
        ArrayList<Item> mixer = new ArrayList<Item>();
        mixer.add(fragment.selectedMixer);
        ItemCart cart = new ItemCart(fragment.drink, null, fragment.selectedGarnishes, mixer, null);
        if (fragment.cartListener != null) {
            fragment.cartListener.onCartAdded(cart);
        }
        fragment.getFragmentManager().popBackStack();
    }

    static void confirmAge(SelectMixerFragment fragment) {
        DialogHelper.showWarning(fragment.context, new MixerConfirmDialogListener(fragment));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_mixer_fragment, null);
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            drink = args.getParcelable("selected_item");
            mixers = args.getParcelableArrayList("mixer_item");
        }
        if (getActivity() instanceof ItemSelectionListener) {
            listener = (ItemSelectionListener) getActivity();
        }
        if (getActivity() instanceof CartListener) {
            cartListener = (CartListener) getActivity();
        }
        if (drink.additionalItems != null) {
            availableGarnishes.addAll(drink.additionalItems);
        }
        ((TextView) rootView.findViewById(R.id.label_drink_name)).setText(drink.name);
        if (drink.imageUrl != null && drink.imageUrl.length() > 0) {
            ImageLoaderHelper.loadImageWithListener(context, drink.imageUrl, new SelectMixerImageListener(this));
        }
        rootView.findViewById(R.id.btn_add).setOnClickListener(new SelectMixerDoneClickListener(this));
        rootView.findViewById(R.id.btn_add_garnish).setOnClickListener(new CheckoutClickListener(this));
        rootView.findViewById(R.id.btn_next_step).setOnClickListener(new NextStepClickListener(this));
        ((TextView) rootView.findViewById(R.id.total_cost)).setText(String.format("$%.2f", totalCost()));
        return rootView;
    }

    /**
     * The drink's price plus the chosen mixer's and each chosen garnish's.
     */
    public final double totalCost() {
        double total = drink.price;
        if (mixerSelected && selectedMixer != null) {
            total += selectedMixer.price;
        }
        for (AdditionalItem garnish : selectedGarnishes) {
            total += garnish.itemCost;
        }
        return total;
    }

    /**
     * A garnish picked on the garnish screen gets a row with its own remove button.
     */
    public final void updateAdditionalItems(AdditionalItem item, ArrayList<AdditionalItem> unselected, ArrayList<AdditionalItem> selected) {
        availableGarnishes = unselected;
        selectedGarnishes = selected;
        LinearLayout garnishList = (LinearLayout) rootView.findViewById(R.id.garnish_list);
        View row = LayoutInflater.from(context).inflate(R.layout.row_garnish, null);
        ((TextView) row.findViewById(R.id.list_title)).setText(item.itemName);
        row.findViewById(R.id.btn_remove).setOnClickListener(new AdditionalItemRemoveClickListener(this, item, garnishList, row));
        garnishList.addView(row);
        ((TextView) rootView.findViewById(R.id.total_cost)).setText(String.format("$%.2f", totalCost()));
    }

    final void onGarnishRemoved(View row) {
        rootView.findViewById(R.id.btn_add_garnish).setVisibility(View.VISIBLE);
    }

    /**
     * Back leaves the builder; nothing goes into the cart.
     */
    public final void handleBack() {
        getFragmentManager().popBackStack();
    }
}
