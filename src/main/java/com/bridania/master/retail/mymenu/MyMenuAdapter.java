/*
 * Binds the fragment's MyMenuData list to list rows and reuses inflated rows through ViewHolder
 * tags. Each row shows the name, vendor, rating, review count, thumbnail and an optional price.
 * Its review button gets a ReviewButtonListener that calls the ReviewActionHandler passed in,
 * choosing view or write by whether the item already has a review. Row ids come from
 * MyMenuItem.id, and MyMenuFragment receives them on row clicks.
 */
package com.bridania.master.retail.mymenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ImageLoader3;

public final class MyMenuAdapter extends EmptyBaseAdapter {
    private MyMenuData data;
    private ImageLoader3 imageLoader;
    /**
     * Package-private so that ReviewButtonListener can reach the handler through the adapter.
     */
    ReviewActionHandler listener;
    /**
     * Read once from a freshly inflated row, so rows that were switched to "VIEW" can be reset
     * when they are reused.
     */
    private CharSequence defaultAddToMenuText;

    public MyMenuAdapter(final MyMenuData data, final ReviewActionHandler listener) {
        this.data = data;
        this.listener = listener;

        this.imageLoader = new ImageLoader3();
    }

    @Override
    public final int getCount() {
        // Relies on data.items being non-null, which MyMenuFragment.replace provides by always
        // assigning a list.
        return data.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getMenuItem(position);
    }

    public final MyMenuItem getMenuItem(final int position) {
        return data.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Unboxes the Long id. This value is the id that MyMenuFragment.onListItemClick receives.
        return getMenuItem(position).id;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.my_menu_list_item, parent, false);
            view.setTag(new ViewHolder(view));
            // A recycled row may already show "VIEW", so the layout's own label is captured only
            // from a newly inflated row.
            if (defaultAddToMenuText == null) {
                defaultAddToMenuText = ((ViewHolder) view.getTag()).addToMenuText.getText();
            }
        }

        viewHolder = (ViewHolder) view.getTag();

        MyMenuItem menuItem = data.items.get(position);

        viewHolder.nameText.setText(menuItem.title);
        viewHolder.vendorText.setText(menuItem.vendor);
        // The rating is truncated to whole stars, so 3.7 shows as 3.
        viewHolder.ratingBar.setRating((int) menuItem.rating);
        // Resets the thumbnail to the default drawable before the load below, so a recycled row
        // does not keep the previous item's image.
        viewHolder.thumbnail.setImageResource(DrawableRes.list_view_default_ic);

        // Both branches set the label, so a reused row never keeps a stale one.
        if (menuItem.userData.hasReview()) {
            viewHolder.addToMenuText.setText("VIEW");
        } else {
            viewHolder.addToMenuText.setText(defaultAddToMenuText);
        }

        viewHolder.hadButton.setTag(getItemId(position));
        // A new listener on each bind ties the button to this row's current item rather than to
        // the item the row held before.
        viewHolder.hadButton.setOnClickListener(new ReviewButtonListener(this, menuItem));

        // Only exactly one review gets the singular label, so 0 shows as "0 Reviews".
        if (menuItem.reviewCount == 1) {
            viewHolder.reviewsLabel.setText("1 Review");
        } else {
            viewHolder.reviewsLabel.setText(menuItem.reviewCount + " Reviews");
        }

        imageLoader.load(menuItem.imageUrl, viewHolder.thumbnail);

        // A price of 0 means no price and hides the holder. For example, 4.5 becomes "4.50",
        // or "$4.50" when the toggle is on.
        if(menuItem.price!=0) {
            String priceString = String.format(Locale.US, "%.2f", menuItem.price);
            // The toggle is read on each bind, so a change takes effect the next time rows are
            // drawn.
            if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_SHOW_DOLLAR_SIGN)) {
                priceString = "$" + priceString;
            }
            viewHolder.priceText.setText(priceString);
            viewHolder.priceHolder.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.priceHolder.setVisibility(View.GONE);
        }
        return view;
    }
}
