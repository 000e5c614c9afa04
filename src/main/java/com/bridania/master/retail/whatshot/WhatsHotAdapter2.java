/*
 * Binds a list of WhatsHotEntry objects to list rows in one of two layouts chosen by mode: mode 2
 * shows each entry's POI with image, location, price and categories, and any other mode shows its
 * menu item with vendor name and review count. getView inflates a row only when no recycled view
 * is passed in, keeps a ViewHolder2 in the view's tag, then fills it from the entry at that
 * position. Only the constructor sets mode, so every row of one adapter uses the same view type.
 * POI images go through an ImageLoader3, whose refresh and reset calls are forwarded.
 */
package com.bridania.master.retail.whatshot;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.util.ImageLoader3;
import com.bridania.master.view.FestTextView;

import java.util.List;

/**
 * Adapter for the what's hot list, showing either menu items or POIs.
 */
final class WhatsHotAdapter2 extends EmptyBaseAdapter {

    /**
     * Returns the whole WhatsHotEntry, not the menu item or POI inside it.
     */
    @Override
    public final Object getItem(final int position) {
        return getEntry(position);
    }

    /// CONSTRUCTORS ///

    public WhatsHotAdapter2(final Context context, final int mode,
                            final List<WhatsHotEntry> entries) {

        // The entries list is held, not copied, so getCount and getView always read its current
        // contents.
        this.inflater = LayoutInflater.from(context);
        this.entries = entries;
        this.mode = mode;
    }

    /// VIRTUAL METHODS ///

    @Override
    public final void refresh() {
        // Both refresh and reset only forward to the image loader; neither touches the entries
        // list.
        imageLoader.refresh();
    }

    @Override
    public final void reset() {
        imageLoader.reset();
    }

    @Override
    public final int getCount() {
        // The count follows the list size, so an empty list yields no rows.
        return entries.size();
    }

    private WhatsHotEntry getEntry(int index) {
        return entries.get(index);
    }

    @Override
    public final long getItemId(int position) {
        // Outside mode 2 the id comes from the menu item and in mode 2 from the POI, so that
        // object must be non-null in every entry.
        return mode != 2 ? getEntry(position).item.getItemId()
                : getEntry(position).poi.getItemId();
    }

    @Override
    public final int getViewTypeCount() {
        // Two types are declared so a recycled view of one layout is never handed to the other,
        // even though one adapter only ever uses one of them.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // The type depends only on mode, not on position: 0 selects the menu-item layout, 1 the
        // POI layout.
        return mode != 2 ? 0 : 1;
    }

    @Override
    public final View getView(final int position,
                              final View convertView,
                              final ViewGroup parent) {
        View view;
        Context context;
        final int itemType;
        view = convertView;
        context = parent.getContext();
        // itemType chooses both the layout to inflate and the binding branch below, so the two
        // switches must stay in step.
        itemType = this.getItemViewType(position);

        if (view == null) {
            this.holder = null;

            this.holder = new ViewHolder2(this);
            switch (itemType) {
                default: {
                    break;
                }

                case 0: {
                    view = this.inflater.inflate(LayoutRes.vendors_whats_hot_list_item, null);
                    this.holder.foodName = ((FestTextView) view.findViewById(IdRes.list_food_name));
                    this.holder.vendorName = ((TextView) view.findViewById(IdRes.vendor_name));
                    this.holder.menuItemAdds = ((TextView) view.findViewById(IdRes.menu_item_adds));
                    this.holder.menuItemAdds.setVisibility(View.GONE);
                    this.holder.rating = ((RatingHolder) view.findViewById(IdRes.list_rating));
                    this.holder.vendorReviews = ((TextView) view.findViewById(IdRes.list_item_reviews));
                    break;
                }
                case 1: {
                    view = this.inflater.inflate(LayoutRes.poi_list_item, null);
                    this.holder.name = ((TextView) view.findViewById(IdRes.poi_list_item_name));
                    this.holder.reviews = ((TextView) view.findViewById(IdRes.list_item_reviews));
                    this.holder.locationHolder = ((LinearLayout) view.findViewById(IdRes.poi_list_item_location_holder));
                    this.holder.location = ((TextView) view.findViewById(IdRes.poi_list_item_location));
                    this.holder.image = ((ImageView) view.findViewById(IdRes.poi_list_item_image));
                    this.holder.rating = ((RatingHolder) view.findViewById(IdRes.list_rating));
                    this.holder.subTypes = ((TextView) view.findViewById(IdRes.poi_list_item_sub_types));
                    this.holder.price = ((TextView) view.findViewById(IdRes.poi_list_item_price));
                    this.holder.priceHolder = view.findViewById(IdRes.poi_list_item_price_holder);
                    break;
                }
            }

            // Storing the holder in the tag lets a recycled view skip the findViewById calls in
            // the else branch.
            view.setTag(this.holder);
        } else {
            // Every recycled view must have come from this adapter and carry a ViewHolder2 tag, or
            // this cast fails.
            this.holder = (ViewHolder2) view.getTag();
        }

        final WhatsHotEntry entry = getEntry(position);

        switch (itemType) {
            default: {
                break;
            }

            case 0: {
                // The review label is read from resources on each bind and written to a static
                // field of POIWhatsHotFragmentNoMenu.
                POIWhatsHotFragmentNoMenu.reviewLabel = context.getString(StringRes.review_label);
                this.holder.vendorName.setText(entry.poi.getDisplayName().trim());
                // The row number is position plus one, so position 0 shows "1. " before the item
                // name.
                this.holder.foodName.setText((position + 1) + ". " + entry.item.getName().trim());
                this.holder.menuItemAdds = ((TextView) view.findViewById(IdRes.menu_item_adds));
                this.holder.menuItemAdds.setVisibility(View.GONE);
                // For a count of 3 the text is "3 ", the label and "s"; for exactly 1 no "s" is
                // added.
                this.holder.vendorReviews.setText(Long.toString(entry.item.numberOfReviews) + " "
                        + POIWhatsHotFragmentNoMenu.reviewLabel
                        + (entry.item.numberOfReviews == 1L ? "" : "s"));
                // The average rating is truncated, so 4.7 is shown as 4.
                this.holder.rating.setRating((int) entry.item.averageRating);
                break;
            }
            case 1: {
                POIWhatsHotFragmentNoMenu.reviewLabel = context.getString(StringRes.review_label);

                if (entry.poi.getDisplayName().trim() != null) {
                    this.holder.name.setText((position + 1) + ". " + entry.poi.getDisplayName().trim());
                }

                // TextUtils.isEmpty treats null and "" alike, hiding the location row in both
                // cases.
                if (TextUtils.isEmpty(entry.poi.getCommonLocation())) {
                    this.holder.locationHolder.setVisibility(View.GONE);
                } else {
                    this.holder.locationHolder.setVisibility(View.VISIBLE);
                    this.holder.location.setText(entry.poi.getCommonLocation().trim());
                }

                this.holder.rating.setRating((int) entry.poi.rating);

                // The review count shown here is the POI's sortOrder, the same field
                // ReviewCountComparator2 sorts on.
                final long n1 = entry.poi.sortOrder;
                final StringBuilder sb1 = new StringBuilder()
                        .append(n1)
                        .append(" ")
                        .append(POIWhatsHotFragmentNoMenu.reviewLabel)
                        .append(n1 == 1L ? "" : "s");
                this.holder.reviews.setText(sb1.toString());

                final String s = entry.poi.getListImageUrl();
                // A URL that is null, empty or a single space falls back to the default list icon
                // instead of loading.
                if (s != null && !s.equalsIgnoreCase("") && !s.equalsIgnoreCase(" ")) {
                    this.imageLoader.displayImage(s, this.holder.image);
                } else {
                    final int resourceListIcon = DrawableRes.list_view_default_ic;
                    this.holder.image.setImageResource(resourceListIcon);
                }

                // The price is "$" followed by extra, so an extra of 12 shows "$12"; without extra
                // the whole price holder is hidden, which also clears it on recycled rows.
                if (entry.poi.extra != null) {
                    this.holder.price.setText("$" + entry.poi.extra);
                    this.holder.priceHolder.setVisibility(View.VISIBLE);
                } else {
                    this.holder.priceHolder.setVisibility(View.GONE);
                }

                // Category text shows only when categories exist and getCategoryNames returns
                // non-empty text; otherwise subTypes is hidden so that a recycled row does not
                // keep old text.
                if (entry.poi.categories != null) {
                    final String s2 = entry.poi.getCategoryNames();

                    if (!s2.isEmpty()) {
                        this.holder.subTypes.setText(s2);
                        this.holder.subTypes.setVisibility(View.VISIBLE);
                    } else {
                        this.holder.subTypes.setVisibility(View.GONE);
                    }
                } else {
                    this.holder.subTypes.setVisibility(View.GONE);
                }

                break;
            }
        }

        return view;
    }

    /**
     * Replaced on every getView call, so it only refers to the row being bound during that call.
     */
    private ViewHolder2 holder;

    private final ImageLoader3 imageLoader = new ImageLoader3();

    private final LayoutInflater inflater;

    private final List<WhatsHotEntry> entries;

    // Mode 2 lists POIs; any other mode lists menu items.
    private int mode;
}
