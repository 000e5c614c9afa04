/*
 * Binds each cart entry to a recycled row. It sets the name and sub-item text from
 * CartFragment.describeItem, the line cost, the committed and edit quantities, an image, and theme
 * colours. The fragment's dirty flag switches rows into edit mode, where per-row add and remove
 * listeners change the entry's edit quantity and refresh the fragment's edit total.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtetro.android.SessionManager;
import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.adapter.ImageLoaderHelper;

import java.util.ArrayList;

public final class CartAdapter extends ArrayAdapter<ItemCart> {
    private LayoutInflater inflater;
    final CartFragment cartFragment;
    private Context context;

    public CartAdapter(CartFragment fragment, Context context, ArrayList<ItemCart> list) {
        super(context, 0, list);
        this.cartFragment = fragment;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        CartRowHolder holder;
        View rowView;
        // A null convertView means a new row, so it is inflated and given a holder as its tag;
        // otherwise that tag is reused and no views are looked up.
        if (convertView == null) {
            rowView = this.inflater.inflate(R.layout.row_cart_item, parent, false);
            holder = new CartRowHolder(this, rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (CartRowHolder) convertView.getTag();
        }
        holder.itemName.setTextColor(SessionManager.getInstance(this.cartFragment.activityContext).sessionStore.theme.itemTextColor);

        Item item = getItem(position).item;

        TextView itemName = holder.itemName;

        itemName.setText(CartFragment.describeItem(getItem(position), true));
        String subitemTexts = CartFragment.describeItem(getItem(position), false);

        // A null or empty description hides the sub-item line with GONE, so a recycled row never
        // keeps a previous entry's text.
        if (subitemTexts != null && subitemTexts.length() > 0) {
            holder.additionalItems.setVisibility(View.VISIBLE);

            holder.additionalItems.setText(subitemTexts);

        }
        else{
            holder.additionalItems.setVisibility(View.GONE);
        }

        // Line cost is unit price times committed quantity, e.g. 4.50 x 3 = 13.50, shown as
        // "$13.50".
        double cost = getItem(position).getPrice() * ((double)this.getItem(position).quantity);


        holder.itemCost.setText("$" + String.format("%.2f", cost));

        holder.itemCount.setText("" + this.getItem(position).quantity);
        holder.itemCount.setTextColor(SessionManager.getInstance(this.cartFragment.activityContext).sessionStore.accent.countTextColor);
        // labelCount shows editQuantity, the value the add and remove buttons change, while
        // itemCount keeps quantity.
        holder.labelCount.setText("" + this.getItem(position).editQuantity);
        // Mixers use imageUrl, or a blank bottle drawable when it is empty; other items without
        // images use a bundled drawable named imageName; the rest load their first image URL.
        if (item.images == null || item.images.size() <= 0 || item.type.equals("MIXER")) {

            if (item.type.equals("MIXER")) {
                if (item.imageUrl == null || item.imageUrl.length() <= 0){
                    holder.itemImage.setImageResource(R.drawable.blank_bottle_yellow);
                }
                else {
                    ImageLoaderHelper.displayImage(this.cartFragment.activityContext, item.imageUrl, holder.itemImage, 0);
                }
            }
            else {
                holder.itemImage.setImageDrawable(AppUtils.loadDrawableByName(item.imageName, this.cartFragment.activityContext));
            }
        }
        else {
            ImageLoaderHelper.displayImage(this.cartFragment.activityContext, item.images.get(0).url, holder.itemImage, 0);

        }
        if (this.cartFragment.dirty) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.addRemoveButtons.setVisibility(View.VISIBLE);
        }
        else {
            holder.divider.setVisibility(View.GONE);
            holder.addRemoveButtons.setVisibility(View.GONE);
        }

        TextView countView = holder.labelCount;

        // Listeners are rebuilt on each bind so they hold this row's current position and label,
        // not those of an entry the recycled row showed before.
        holder.addButton.setOnClickListener(new ItemIncrementListener(this, position, countView));

        holder.removeButton.setOnClickListener(new ItemDecrementListener(this, position, countView));

        return rowView;
    }
}
