package com.valtetro.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.adapter.ItemGalleryAdapter;
import com.valtetro.android.adapter.MenuItemAdapter;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

/**
 * 
 * Fragment to build a drink from mixers or pick a pre-built drink
 * 
 */
public class BuildDrinkFragment extends Fragment {

	View view;
	/* the application context */
	Context context;
	/* the venue passed in the arguments */
	Venue venue;

	Item selectedItem;
	
	public CartInfo cartInfo;
	
	public SeatInfo seatInfo;

	// items passed to this fragment
	ArrayList<Item> items;

	// reference to the activity that handle the menu fragment
	ItemSelectionCallback stepListener;

	private CartListener callbacks;

	private Gallery gallery;

	private ItemGalleryAdapter mixerAdapter;

	private MenuItemAdapter drinkAdapter;

	ArrayList<Item> mixers;

	ArrayList<Item> otherMixers;

	// display counter
	Counter counter;

	// amount of mixer items which is primary display items
	private int mixerCount = 0;

	// amount of built items which is secondary
	private int builtCount = 0;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent. The fragment keeps this view for the lookups in the tab and
		// setup methods.
		view = inflater.inflate(R.layout.build_drink_fragment, null);
		this.context = getActivity();

		// get data passed from previous fragment
		Bundle args = getArguments();
		if (args != null) {
			// Keys are "item", "counter", "stadium", "seat_info" and "cart_info". Without
			// arguments, items stays null, both counts stay zero, and neither the gallery nor the
			// list is set up.
			items = args.getParcelableArrayList("item");
			counter = args.getParcelable("counter");
			venue = args.getParcelable("stadium");			
			seatInfo = args.getParcelable("seat_info");
			cartInfo = args.getParcelable("cart_info");
		}

		// check if calling activity handle menu callbacks
		if (getActivity() instanceof ItemSelectionCallback) {
			// Left null when the activity does not implement the interface. The same holds for
			// callbacks below, which is passed to MenuItemAdapter as is.
			stepListener = (ItemSelectionCallback) getActivity();
		}

		if (getActivity() instanceof CartListener) {
			callbacks = (CartListener) getActivity();
		}
		
		/*
		 * Set colors
		 */
		// theme text color for food type tab buttons
		int foodTabSelectColor = AppUtils.resolveThemeColor(context,
				R.attr.foodTypeTabSelectedTextColor);
		int foodTabTextcolor = AppUtils.resolveThemeColor(context,
				R.attr.foodTypeTabTextColor);
		AppUtils.setButtonTextColors((Button) view.findViewById(R.id.tab_build_drink),
				foodTabSelectColor, foodTabTextcolor);
		AppUtils.setButtonTextColors((Button) view.findViewById(R.id.tab_pre_built),
				foodTabSelectColor, foodTabTextcolor);

		// theme background color for section tab buttons
		int sectionTabSelectColor = AppUtils.resolveThemeColor(context,
				R.attr.menuSectionSelectedColor);
		int sectionTabColor = AppUtils.resolveThemeColor(context,
				R.attr.menuSectionNormalColor);
		AppUtils.setButtonColors((Button) view.findViewById(R.id.tab_build_drink),
				sectionTabSelectColor, sectionTabColor);
		AppUtils.setButtonColors((Button) view.findViewById(R.id.tab_pre_built),
				sectionTabSelectColor, sectionTabColor);

		// theme text color for section tab buttons
		int buyNowTextColor = SessionManager.getInstance(context).sessionStore.buttonTheme.textColor;
		int buyNowAltColor = SessionManager.getInstance(context).sessionStore.buttonTheme.selectedTextColor;
		// These calls run after the theme-attribute calls on the same two buttons, using colors
		// from the session store.
		AppUtils.setButtonTextColors((Button) view.findViewById(R.id.tab_build_drink), buyNowTextColor,
				buyNowAltColor);
		AppUtils.setButtonTextColors((Button) view.findViewById(R.id.tab_pre_built), buyNowTextColor,
				buyNowAltColor);

		// theme background color for section tab buttons
		int buyNowBg = SessionManager.getInstance(context).sessionStore.buttonTheme.backgroundColor;
		int buyNowAltBg = SessionManager.getInstance(context).sessionStore.buttonTheme.activeColor;
		AppUtils.setButtonColors((Button) view.findViewById(R.id.tab_build_drink), buyNowBg,
				buyNowAltBg);
		AppUtils.setButtonColors((Button) view.findViewById(R.id.tab_pre_built), buyNowBg,
				buyNowAltBg);

		// theme background color for the root view
		RelativeLayout rootView = (RelativeLayout) view
				.findViewById(R.id.rootView);
		rootView.setBackgroundColor(SessionManager.getInstance(context).sessionStore.content.backgroundColor);

		// set text color
		TextView alcoholName = (TextView) view
				.findViewById(R.id.alcohol_name);
		alcoholName.setTextColor(SessionManager.getInstance(context).sessionStore.primaryTheme.textColor);

		// set text color
		TextView alcoholPrice = (TextView) view
				.findViewById(R.id.alcohol_price);
		alcoholPrice.setTextColor(SessionManager.getInstance(context).sessionStore.primaryTheme.textColor);
		
		// set background color
		AppUtils.setViewThemeBackground((Button) view
				.findViewById(R.id.btn_next_step),context);
		((Button) view.findViewById(R.id.btn_next_step)).setTextColor(SessionManager.getInstance(context).sessionStore.content.textColor);
		
		// count the number of mixers and bits types
		// based on this we decide if we should show build drink and mixer
		// choices
		if (items != null && items.size() > 0) {
			for (int i = 0, l = items.size(); i < l; i++) {
				Item item = items.get(i);
				// Items with a null item.i count toward neither total. Only MIXER items whose
				// item.j is 1 count as mixers.
				if (item.type != null && item.type.equals("MIXER_BUILT")) {
					// pre-built items are all counted
					builtCount++;
				} else if (item.type != null && item.type.equals("MIXER") && item.subtype == 1) {
					// only count mixers that have 'where display' set to 1
					mixerCount++;
				}

			}
		}
		
		// The tab bar appears only when both kinds exist. With one kind there is nothing to switch
		// to.
		if (mixerCount > 0 && builtCount > 0) {
			// show views related to switching between build_drink / pre-built
			// mixer tabs
			view.findViewById(R.id.drinks_buttons).setVisibility(View.VISIBLE);
		} else {
			// hide views related to switching between build_drink / pre-built
			// mixer tabs
			view.findViewById(R.id.drinks_buttons).setVisibility(View.GONE);
		}
		
		// gallery control for mixing screen
		gallery = (Gallery) view.findViewById(R.id.gallery);

		// hide the pre-built list and show the mixer layout by default
		view.findViewById(R.id.lv).setVisibility(View.GONE);
		view.findViewById(R.id.alcohol_layout).setVisibility(View.VISIBLE);
		// Mixers win when both kinds exist. With neither kind, no setup runs and the mixer layout
		// made visible above stays shown.
		if (mixerCount > 0) {
			setupMixerGallery(items);
			showMixerTab();
		} else if (builtCount > 0) {
			// remove views related to mixers if only pre-built exist
			setupBuiltDrinkList(items);
			showPreBuiltTab();
			
		}

		// add listeners for tabs
		view.findViewById(R.id.tab_build_drink).setOnClickListener(new BuildDrinkClickListener(this));

		view.findViewById(R.id.tab_pre_built).setOnClickListener(new BuildDrinkSubmitListener(this));

		// next step button listener
		view.findViewById(R.id.btn_next_step)
				.setOnClickListener(new AddToCartClickListener(this));
		
		return view;
	}

	/**
	 * next_step_layout shows only when setupMixerGallery built an adapter, which needs at least
	 * one MIXER item whose item.j is 1.
	 */
	final void showMixerTab() {
		view.findViewById(R.id.lv).setVisibility(View.GONE);
		view.findViewById(R.id.alcohol_layout).setVisibility(View.VISIBLE);
		
		if(mixerAdapter != null){
			view.findViewById(R.id.next_step_layout).setVisibility(View.VISIBLE);;
		} else {
			view.findViewById(R.id.next_step_layout).setVisibility(View.GONE);
		}
		
		// select button on current screen
		view.findViewById(R.id.tab_build_drink).setSelected(true);
		view.findViewById(R.id.tab_pre_built).setSelected(false);
	}

	/**
	 * Shows the list and hides both the mixer layout and the next-step button.
	 */
	final void showPreBuiltTab() {
		view.findViewById(R.id.lv).setVisibility(View.VISIBLE);
		view.findViewById(R.id.alcohol_layout).setVisibility(View.GONE);
		view.findViewById(R.id.next_step_layout).setVisibility(View.GONE);
		
		// select button on current screen
		view.findViewById(R.id.tab_build_drink).setSelected(false);
		view.findViewById(R.id.tab_pre_built).setSelected(true);
	}

	/**
	 * 
	 * Set up the gallery of mixers
	 * 
	 * @param items
	 *            the items found at current screen
	 */
	final void setupMixerGallery(ArrayList<Item> items) {

		if (items != null && items.size() > 0) {
			
			// Both lists are rebuilt on every call. MIXER items whose item.j is not 1 go to
			// otherMixers and stay out of the gallery.
			mixers = new ArrayList<Item>();
			otherMixers = new ArrayList<Item>();

			for (int i = 0, l = items.size(); i < l; i++) {
				// get item by current index
				Item item = items.get(i);
				
				// only include mixers that have 'where display' set to 1
				if ("MIXER".equals(item.type) && item.subtype == 1) {
					mixers.add(item);
				}else if ("MIXER".equals(item.type) && item.subtype != 1) {
					otherMixers.add(item);
				}
			}
			
			if(mixers.size() > 0){
				// show views related to mixers
				view.findViewById(R.id.next_step_layout).setVisibility(View.VISIBLE);
				
				mixerAdapter = new ItemGalleryAdapter(
						context, mixers);
				
				// The selection then starts in the middle: 5 mixers select index 2, and 4 mixers
				// also select index 2.
				gallery.setAdapter(mixerAdapter);
				gallery.setOnItemSelectedListener(new DrinkSpinnerListener(this, context));
				
				// set the selection of the gallery to be in the middle
				gallery.setSelection(mixers.size() / 2);
				
			} else {
				view.findViewById(R.id.next_step_layout).setVisibility(View.GONE);
			}
			
		}

	}

	/**
	 * 
	 * Update the list of built drinks
	 * 
	 * @param items
	 *            the items found at current screen
	 */
	final void setupBuiltDrinkList(ArrayList<Item> items) {
		// get a reference to the list view widget
		ListView listView = (ListView) view.findViewById(R.id.lv);
		
		// A new list and adapter are built on every call, so the current cartInfo reaches a fresh
		// MenuItemAdapter.
		ArrayList<Item> builtDrinks = new ArrayList<Item>();
		
		if (items != null && items.size() > 0) {
			
			for (int i = 0, l = items.size(); i < l; i++) {
				// get item by current index
				Item item = items.get(i);
				if("MIXER_BUILT".equals(item.type)){
					builtDrinks.add(items.get(i));
				}
			}
			

			// With no MIXER_BUILT items, the list view keeps whatever adapter it had.
			if(builtDrinks.size() > 0){
				// create the drink adapter
				drinkAdapter = new MenuItemAdapter(context, venue,counter, callbacks, cartInfo);
				listView.setAdapter(drinkAdapter);
				listView.setOnItemClickListener(new BuildDrinkItemClickListener(this));
				drinkAdapter.setItems(builtDrinks);
			}
			
		}

	}

	/**
	 * cartInfo and items must be assigned before the rebuild, since setupBuiltDrinkList reads
	 * this.cartInfo when creating the adapter. The mixer gallery is not rebuilt here.
	 */
	public final void updateCart(CartInfo cartInfo, ArrayList<Item> items) {
		// update cart and item info
		this.cartInfo = cartInfo;
		this.items = items;
		
		// update item list to reflect new disabled state
		setupBuiltDrinkList(this.items);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
