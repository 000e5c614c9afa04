/*
 * Caches a list row's child views, found once when the row is inflated, so MyMenuAdapter.getView
 * can rebind recycled rows without searching for them again. The adapter stores the holder as the
 * row's tag.
 */
package com.bridania.master.retail.mymenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.retail.RatingHolder;

final class ViewHolder {
    ImageView thumbnail;
    TextView nameText;
    TextView vendorText;
    TextView reviewsLabel;
    RatingHolder ratingBar;
    /**
     * Container for the review button, whose tag and click listener are replaced on every bind.
     */
    LinearLayout hadButton;
    ImageView addToMenuImage;
    /**
     * Label that the adapter switches between the layout's own text and "VIEW".
     */
    TextView addToMenuText;
    /**
     * Hidden when the item's price is 0.
     */
    LinearLayout priceHolder;
    TextView priceText;

    public ViewHolder(View view) {
        thumbnail = (ImageView) view.findViewById(IdRes.my_menu_list_item_image);
        nameText = (TextView) view.findViewById(IdRes.my_menu_list_item_name);
        vendorText = (TextView) view.findViewById(IdRes.my_menu_list_item_vendor);
        reviewsLabel = (TextView) view.findViewById(IdRes.my_menu_reviews_label);
        ratingBar = (RatingHolder) view.findViewById(IdRes.my_menu_list_item_rating);
        // Several ids here are named after POI list and detail views. findViewById returns null
        // for any of them that the row layout lacks.
        priceText = (TextView) view.findViewById(IdRes.poi_list_item_price);
        priceHolder = (LinearLayout) view.findViewById(IdRes.my_menu_list_item_price_holder);
        hadButton = (LinearLayout) view.findViewById(IdRes.my_menu_list_item_had_btn);
        addToMenuImage = (ImageView) view.findViewById(IdRes.poi_detail_add_to_menu_img);
        addToMenuText = (TextView) view.findViewById(IdRes.poi_detail_add_to_menu_txt);
    }
}
