/*
 * Binds a venue's menu items to list rows, each with name, price, icon and add and remove buttons
 * coloured from the session's colour scheme. Item quantities are kept in step with the cart. Every
 * bind gives the row buttons fresh AddClickListener and RemoveClickListener objects; these call
 * changeQuantity, which changes Item.quantity, reports an ItemCart to the CartListener and
 * refreshes the list. MenuFilter replaces displayedItems with a category subset of allItems. The
 * listeners, AddConfirmListener and the filter read the package-level fields directly.
 */
package com.valtetro.android.adapter;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.dialogs.MoneyUtils;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.Venue;
import com.valtetro.android.fragments.CartListener;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter implements Filterable {

	/**
	 * Receives one onCartAdded or onCartRemoved call from each successful changeQuantity.
	 */
	CartListener cartFragment;
	private Filter filter;
    /**
     * The add listeners pass counter and cartInfo to AppUtils.isOverCartLimit and to the
     * drink-limit dialog; this class only stores them.
     */
    Counter counter;
    CartInfo cartInfo;
	 Context context;
	 /**
	  * The rows actually shown, replaced by MenuFilter.publishResults. Every position argument
	  * indexes into this list, not into allItems.
	  */
	 ArrayList<Item> displayedItems;
     /**
      * The full list that MenuFilter copies before filtering by category.
      */
     ArrayList<Item> allItems;
	private LayoutInflater inflater;
	private Venue venue;

	@Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each position, and BaseAdapter's
        // default isEnabled answers true.
        return false;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    public MenuItemAdapter(Context context, Venue venue, Counter counter, CartListener cartFragment, CartInfo cartInfo) {
		this.context = context;
		displayedItems = new ArrayList<Item>();
        allItems = new ArrayList<Item>();
		inflater = LayoutInflater.from(this.context);
        this.venue = venue;
        this.counter = counter;
		this.cartFragment = cartFragment;
        this.cartInfo = cartInfo;
	}

    public final void setItems(ArrayList<Item> items) {
        // Both fields refer to the same list object until a filter replaces displayedItems. No
        // refresh is triggered here, so visible rows update only on a later notifyDataSetChanged.
        displayedItems = items;
        allItems = items;
    }

    @Override
	public final int getCount() {
		// A null displayedItems, for example after setItems(null), counts as zero rows.
		return displayedItems != null ? displayedItems.size() : 0;
	}

    public final Item getItemAt(int position) {
        // Throws IndexOutOfBoundsException when position is outside displayedItems.
        return displayedItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so the same item can get a different id after filtering.
        return position;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(final int position, View v, ViewGroup parent) {

        ItemViewHolder holder;
        // Only new rows are inflated and given a holder as their tag. A recycled row reuses its
        // holder, so every visible field below is set again on each bind to overwrite the previous
        // item's state.
        if (v == null) {
        	v = inflater.inflate(R.layout.row_menu_list_item, null);
        	holder = new ItemViewHolder(this, v);
        	v.setTag(holder);
        }
        else {
            holder = (ItemViewHolder) v.getTag();
        }

        holder.title.setTextColor(SessionManager.getInstance(context).sessionStore.colors.titleColor);
        Item menuItem = getItemAt(position);
        holder.title.setText(menuItem.name);
        String price = context.getString(R.string.list_cost,
                MoneyUtils.currencyFormat.format(menuItem.price));
        holder.price.setText(price);

        ProgressBar spinner = holder.spinner;
        // The first image's URL is loaded with placeholder id 0. An item without images takes its
        // icon from the drawable named by imageName.
        if (menuItem.images != null && menuItem.images.size() > 0) {
        	ImageLoaderHelper.displayImageWithListener(context,
                    menuItem.images.get(0).url, holder.icon, 0,
                    new GalleryImageListener2(this, spinner));
        }
        else {
        	holder.icon.setImageDrawable(AppUtils.loadDrawableByName(menuItem.imageName, context));
        }

        // For example, an item with highlighted 1 always shows the indicator. An item with
        // highlighted 0 shows it only when available is 1 and it has additional items.
        boolean isIndicatorVisible = menuItem.highlighted == 1
                || (menuItem.available == 1 && menuItem.hasAdditionalItems());
        holder.indicator.setVisibility(isIndicatorVisible
                ? View.VISIBLE : View.INVISIBLE);

        boolean hasCombinations = menuItem.combinations != null && menuItem.combinations.size() > 0;
        // Items with combinations hide the add and remove buttons while keeping their space, and
        // drop the count entirely.
        if (hasCombinations) {
            holder.addButton.setVisibility(View.INVISIBLE);
        	holder.removeButton.setVisibility(View.INVISIBLE);
            holder.total.setVisibility(View.GONE);
        }
        else {
        	holder.addButton.setVisibility(View.VISIBLE);
        	holder.removeButton.setVisibility(View.VISIBLE);
            holder.total.setVisibility(View.VISIBLE);
        }

        // set button background
        int transparent = context.getResources().getColor(android.R.color.transparent);
        AppUtils.setButtonBackground(context, holder.addButton, transparent, transparent,
                SessionManager.getInstance(context).sessionStore.colors.buttonColor);
        AppUtils.setButtonBackground(context, holder.removeButton, transparent, transparent,
                SessionManager.getInstance(context).sessionStore.colors.buttonColor);

        ColorFilter cf = AppUtils.createColorFilter(
                SessionManager.getInstance(context).sessionStore.colors.buttonIconColor);
    	Drawable plus = context.getResources().getDrawable(R.drawable.plus);
    	Drawable minus = context.getResources().getDrawable(R.drawable.minus_selected);
    	plus.setColorFilter(cf);
    	minus.setColorFilter(cf);
        holder.addButton.setImageDrawable(plus);
        holder.removeButton.setImageDrawable(minus);

        // Assign a separator (horizontal line) color here.
        holder.separator.setBackgroundColor(SessionManager.getInstance(context).sessionStore.colors.separatorColor);

        // Remove a separator from the last list item.
        if (position == getCount() - 1) {
            // The separator is set both ways, because a recycled view may come from the last
            // position.
            holder.separator.setVisibility(View.GONE);
		}
		else{
            holder.separator.setVisibility(View.VISIBLE);
		}

        int quantity = getItemAt(position).quantity;
        // A negative quantity matches neither branch and keeps whatever text the recycled row
        // held.
        if (quantity == 0) {
            holder.total.setText("0");
        }
        else if (quantity > 0) {
            holder.total.setText(String.valueOf(quantity));
        }
        holder.total.setTextColor(SessionManager.getInstance(context).sessionStore.colors.totalColor);

        // Each listener captures the position at bind time and resolves the item through getItemAt
        // only when clicked.
        holder.addButton.setOnClickListener(new AddClickListener(this, position));
        holder.removeButton.setOnClickListener(new RemoveClickListener(this, position));
        return v;
    }

	final void changeQuantity(boolean add, Item item) {
        int curQuantity = item.quantity;
		if (add) {
            // Adding raises only available items; for example, 2 becomes 3 and the ItemCart goes
            // to onCartAdded. An unavailable item gets a toast and no cart call.
            if (item.available == 1) {
                item.quantity = ++curQuantity;
                cartFragment.onCartAdded(new ItemCart(item, null, null, null, null));
			}
            else {
                Toast.makeText(context, R.string.item_unavailable, Toast.LENGTH_SHORT).show();
            }
		}
		else {
            // Removal stops at zero; for example, 1 and 0 both end at 0. onCartRemoved is still
            // called each time, and the list is refreshed in every case.
            if (--curQuantity <= 0) {
                item.quantity = 0;
            }
            else {
                item.quantity = curQuantity;
            }
            cartFragment.onCartRemoved(new ItemCart(item, null, null, null, null));
		}
        notifyDataSetChanged();
	}

    @Override
    public final Filter getFilter() {
        // Created on first request and reused, so all filtering for this adapter goes through one
        // MenuFilter instance.
        if (filter == null){
            filter = new MenuFilter(this);
        }
        return filter;
    }
}
