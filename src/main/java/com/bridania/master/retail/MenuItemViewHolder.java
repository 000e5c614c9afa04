/*
 * Caches the child views of one menu row so that a recycled row can be bound again without
 * repeated findViewById lookups. The constructor finds each view once in the inflated row, and
 * MenuItemAdapter stores the holder as the row's tag. Click listeners keep a reference to the
 * holder so they can redraw the add button and its label after a click.
 */
package com.bridania.master.retail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.view.FestTextView;

final class MenuItemViewHolder
{
    public ImageView image;
    public TextView name;
    public TextView info;
    public TextView price;
    public LinearLayout addButton;
    public ImageView addButtonIcon;
    public FestTextView addButtonText;
    public RatingHolder rating;
    public TextView reviewCount;
    public LinearLayout reviewButton;
    public TextView reviewButtonText;
    public TextView subtype;
    public TextView addLabel;
    public View priceHolder;
    public View subtypeHolder;

    /**
     * Expects a view inflated from the menu item layout. A cast throws ClassCastException if an id
     * resolves to a view of another type, and a missing id leaves its field null.
     */
    public MenuItemViewHolder(View item)
    {
        this.image = (ImageView)item.findViewById(IdRes.poi_detail_menu_img);
        this.name = (TextView)item.findViewById(IdRes.poi_detail_menu_item_name);
        this.price = (TextView)item.findViewById(IdRes.poi_detail_menu_price);

        this.reviewCount = (TextView)item.findViewById(IdRes.poi_detail_menu_reviews);
        this.info = (TextView)item.findViewById(IdRes.poi_detail_menu_info_text);
        // rating is a custom RatingHolder view; the adapter sets it to a rounded whole number.
        this.rating = (RatingHolder)item.findViewById(IdRes.poi_detail_menu_rating);
        
        this.reviewButton = (LinearLayout)item.findViewById(IdRes.poi_detail_menu_review_btn);
        this.reviewButtonText = (TextView)item.findViewById(IdRes.poi_detail_menu_review_btn_txt);
        this.addButton = (LinearLayout)item.findViewById(IdRes.poi_detail_menu_add_btn);
        this.addButtonIcon = (ImageView)item.findViewById(IdRes.poi_detail_menu_add_btn_img);
        this.addButtonText = (FestTextView)item.findViewById(IdRes.poi_detail_menu_add_btn_txt);
        this.addLabel = (TextView)item.findViewById(IdRes.poi_detail_menu_add_lbl);
        this.subtype = (TextView)item.findViewById(IdRes.poi_detail_menu_subtype);

        // These are kept as plain Views because the adapter only toggles their visibility, hiding
        // the whole price or subtype section at once.
        this.subtypeHolder = item.findViewById(IdRes.poi_detail_menu_subtype_holder);
        this.priceHolder = item.findViewById(IdRes.poi_detail_menu_price_holder);
    }
}
