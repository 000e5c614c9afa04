/*
 * Renders each cart line on the order confirmation screen as a recycled row showing description,
 * extras, line total, quantity and image. A row is inflated only once, and its views are cached in
 * a CartItemViewHolder stored as the row's tag. Each getView call then repaints every field,
 * because a recycled row still holds the values of an earlier position. Text colours come from the
 * session's cart theme, and the item type decides where the image comes from.
 */
package com.valtetro.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;

import java.util.ArrayList;

final class CartItemAdapter extends ArrayAdapter<ItemCart> {
    final ConfirmationActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public CartItemAdapter(ConfirmationActivity activity, Context context, ArrayList<ItemCart> orders) {
        super(context, 0, orders);
        this.activity = activity;
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CartItemViewHolder convertHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.row_confirm_cart_item, parent, false);
            // The background is set only when a row is first inflated, so a recycled row keeps the
            // colour it was created with.
            convertView.setBackgroundColor(SessionManager.getInstance(activity).sessionStore.cartTheme.secondaryColor);
            convertHolder = new CartItemViewHolder(this, convertView);
            convertView.setTag(convertHolder);
        }else{
            convertHolder = (CartItemViewHolder)convertView.getTag();
        }
        convertHolder.nameView.setTextColor(SessionManager.getInstance(activity).sessionStore.cartTheme.textColor);
        Item item = getItem(position).item;
        // buildItemDescription with true gives the name line and with false gives the extras. A
        // null or empty extras string hides that view with GONE, so the row collapses.
        convertHolder.nameView.setText(ConfirmationActivity.buildItemDescription(getItem(position), true));
        String additionalItemsString = ConfirmationActivity.buildItemDescription(getItem(position), false);
        if(additionalItemsString != null && additionalItemsString.length() > 0){
            convertHolder.additionalItemsView.setVisibility(View.VISIBLE);
            convertHolder.additionalItemsView.setText(additionalItemsString);
            convertHolder.additionalItemsView.setTextColor(SessionManager.getInstance(activity).sessionStore.cartTheme.textColor);
        }else{
            convertHolder.additionalItemsView.setVisibility(View.GONE);
        }
        // The line total is unit price times quantity. For example, 4.50 × 3 = 13.5, which the
        // two-decimal format shows as "$13.50".
        double cost = getItem(position).getPrice() * getItem(position).quantity;
        convertHolder.costView.setText("$" + String.format("%.2f", cost));
        convertHolder.costView.setTextColor(SessionManager.getInstance(activity).sessionStore.cartTheme.textColor);
        convertHolder.countView.setText(getItem(position).quantity + "");
        // A non-mixer item with images uses its first image URL. A mixer uses imageUrl, or the
        // blank bottle drawable when imageUrl is empty. Anything else loads a drawable named by
        // imageName. item.type must be non-null here, because equals is called on it.
        if(item.images != null && item.images.size() > 0 && !item.type.equals("MIXER")) {
            ImageLoaderHelper.displayImage(activity, item.images.get(0).url, convertHolder.imageView, 0);
        }else if(item.type.equals("MIXER")){
            if(item.imageUrl != null && item.imageUrl.length() > 0){
                ImageLoaderHelper.displayImage(activity, item.imageUrl, convertHolder.imageView, 0);
            }else {
                convertHolder.imageView.setImageResource(R.drawable.blank_bottle_yellow);
            }
        } else {
            convertHolder.imageView.setImageDrawable(AppUtils.loadDrawableByName(item.imageName, activity));
        }
        return convertView;
    }
}
