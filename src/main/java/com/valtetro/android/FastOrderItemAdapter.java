/*
 * Binds the fast-order items in activity.items to list rows showing an image, price, quantity, and
 * add and remove buttons. The constructor builds the button drawables once, tinted with colors
 * from the session store. getView reuses rows through FastOrderItemViewHolder and attaches new add
 * and remove listeners for the row's position on every bind. Those listeners call
 * updateButtonState after a quantity change, which enables or disables the remove button and swaps
 * in freshly tinted drawable copies.
 */
package com.valtetro.android;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.valtetro.android.adapter.ImageLoaderHelper;

import java.util.Locale;

final class FastOrderItemAdapter extends BaseAdapter {
    final FastOrderActivity activity;
    /**
     * Tinted with addButtonColor. The same instance is set on every new row's add button, since it
     * is not copied.
     */
    private Drawable addIcon;
    private Drawable addBackground;
    /**
     * removeIcon and removeBackground are tinted with disabledButtonColor and used when an item's
     * quantity is zero.
     */
    private Drawable removeIcon;
    private Drawable removeBackground;
    /**
     * minusIcon and enabledBackground are tinted with removeButtonColor and used when an item's
     * quantity is above zero.
     */
    private Drawable minusIcon;
    private Drawable enabledBackground;
    /**
     * removeFilter holds the disabledButtonColor filter and enabledFilter the removeButtonColor
     * filter. copyOf applies them again to each copy.
     */
    private ColorFilter removeFilter;
    private ColorFilter enabledFilter;

    public FastOrderItemAdapter(FastOrderActivity activity) {
        int appColor;
        ColorFilter colorFilter;
        this.activity = activity;

        appColor = SessionManager.getInstance(activity).sessionStore.colors.addButtonColor;
        colorFilter = AppUtils.createColorFilter(appColor);
        // From LOLLIPOP_MR1 on, getDrawable is called with a null theme; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            addIcon = activity.getResources().getDrawable(R.drawable.ic_list_add,
                    null);
        } else {
            addIcon = activity.getResources().getDrawable(R.drawable.ic_list_add);

        }
        addIcon.setColorFilter(colorFilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            addBackground = activity.getResources().getDrawable(
                    R.drawable.add_background_fast_beer, null);
        } else {
            addBackground = activity.getResources().getDrawable(R.drawable.add_background_fast_beer);
        }
        addBackground.setColorFilter(colorFilter);

        appColor = SessionManager.getInstance(activity).sessionStore.colors.disabledButtonColor;
        colorFilter = AppUtils.createColorFilter(appColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            removeIcon = activity.getResources().getDrawable(R.drawable.minus_red,
                    null);
        } else {
            removeIcon = activity.getResources().getDrawable(R.drawable.minus_red);
        }
        removeIcon.setColorFilter(colorFilter);
        // Recomputes the same disabledButtonColor filter for removeBackground. This is the filter
        // later kept in removeFilter.
        appColor = SessionManager.getInstance(activity).sessionStore.colors.disabledButtonColor;
        colorFilter = AppUtils.createColorFilter(appColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            removeBackground = activity.getResources().getDrawable(R.drawable.remove_background_fast_beer,
                    null);
        } else {
            removeBackground = activity.getResources().getDrawable(R.drawable.remove_background_fast_beer);
        }
        removeBackground.setColorFilter(colorFilter);
        removeFilter = colorFilter;
        appColor = SessionManager.getInstance(activity).sessionStore.colors.removeButtonColor;
        colorFilter = AppUtils.createColorFilter(appColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            minusIcon = activity.getResources().getDrawable(R.drawable.minus,
                    null);
        } else {
            minusIcon = activity.getResources().getDrawable(R.drawable.minus);
        }
        minusIcon.setColorFilter(colorFilter);
        // Same resource as addBackground, but tinted with removeButtonColor instead of
        // addButtonColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            enabledBackground = activity.getResources().getDrawable(
                    R.drawable.add_background_fast_beer, null);
        } else {
            enabledBackground = activity.getResources().getDrawable(R.drawable.add_background_fast_beer);
        }
        enabledBackground.setColorFilter(colorFilter);
        enabledFilter = colorFilter;
    }

    /**
     * Makes a mutated copy from the drawable's constant state. Setting its color filter then
     * leaves the shared original and the other buttons' drawables unchanged.
     */
    private Drawable copyOf(Drawable source, ColorFilter filter) {
        Drawable copy = source.getConstantState().newDrawable(activity.getResources()).mutate();
        copy.setColorFilter(filter);
        return copy;
    }

    @Override
    public final int getCount() {
        // A null items list counts as empty and gives zero rows.
        return this.activity.items != null ? this.activity.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FastOrderItemViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent. Background color and add icon are set only here because
            // they are the same for every row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.fast_item_row, null);
            convertView.setBackgroundColor(SessionManager.
                    getInstance(activity).sessionStore.colors.rowBackgroundColor);
            viewHolder = new FastOrderItemViewHolder(this, convertView);
            viewHolder.addButton.setImageDrawable(addIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FastOrderItemViewHolder) convertView.getTag();
        }
        // Listeners are rebuilt on each bind because a recycled row may now show a different
        // position.
        viewHolder.addButton.setOnClickListener(new FastOrderAddClickListener(this, position,
                viewHolder));
        viewHolder.removeButton.setOnClickListener(new FastOrderRemoveClickListener(this, position,
                viewHolder));
        // Uses the English locale and two decimals, so a price of 3.5 shows as $3.50 on any device
        // locale.
        viewHolder.priceText.setText(String.format(Locale.ENGLISH,
                "$%.2f", (activity.items.get(position)).price));
        // Joining with an empty string makes a text value; passing the int alone to setText would
        // be read as a resource id.
        viewHolder.countText.setText(activity.items.get(position).quantity + "");
        viewHolder.countText.setTextColor(SessionManager.
                getInstance(this.activity).sessionStore.colors.textColor);
        viewHolder.priceText.setTextColor(SessionManager.
                getInstance(activity).sessionStore.colors.textColor);
        viewHolder.divider.setBackgroundColor(SessionManager.getInstance(activity).sessionStore.
                colors.separatorColor);
        // The divider is hidden only on the last row. With 3 items, rows 0 and 1 show it and row 2
        // does not.
        if (position != activity.items.size() - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        updateButtonState(position, viewHolder.removeButton);
        // The URL stays null unless the item has at least one image whose first url is non-null.
        // It is passed with icon_default to ImageLoaderHelper.
        String url = null;
        if ((this.activity.items.get(position).images != null) &&
                (this.activity.items.get(position).images.size() > 0) &&
                (this.activity.items.get(position).images.get(0).url != null)) {
            url = this.activity.items.get(position).images.get(0).url;
        }
        ImageLoaderHelper.displayImageWithListener(this.activity, url,
                viewHolder.itemImage, R.drawable.icon_default, new FastOrderItemImageListener(this,
                        viewHolder));
        return convertView;
    }

    /**
     * A quantity above zero enables the remove button with removeButtonColor drawables; zero
     * disables it with disabledButtonColor ones. For example, 1 enables and 0 disables. New copies
     * are made on every call, using setBackgroundDrawable below JELLY_BEAN and setBackground from
     * it on.
     */
    final void updateButtonState(int position, ImageButton removeButton) {
        if (this.activity.items.get(position).quantity > 0) {
            removeButton.setEnabled(true);
            removeButton.setImageDrawable(copyOf(minusIcon, enabledFilter));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                removeButton.setBackgroundDrawable(copyOf(enabledBackground, enabledFilter));
            } else {
                removeButton.setBackground(copyOf(enabledBackground, enabledFilter));
            }
        } else {
            removeButton.setEnabled(false);
            removeButton.setImageDrawable(copyOf(removeIcon, removeFilter));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                removeButton.setBackgroundDrawable(copyOf(removeBackground, removeFilter));
            } else {
                removeButton.setBackground(copyOf(removeBackground, removeFilter));
            }
        }
    }
}
