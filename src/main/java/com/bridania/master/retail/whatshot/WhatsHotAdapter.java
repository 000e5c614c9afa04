/*
 * Feeds POIWhatsHotFragment's list from the items list that release assigns, choosing each row's
 * layout from the static POIWhatsHotFragment.sortMode: pin rows for modes other than 3, POI rows
 * for 3. getView inflates a layout once per new row and keeps its child views in a ViewHolder tag.
 * refresh and reset pause and resume the shared ImageLoader3 around the fragment's pause and
 * resume.
 */
package com.bridania.master.retail.whatshot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

final class WhatsHotAdapter extends EmptyBaseAdapter{

    private ImageLoader3 imageLoader;

    private LayoutInflater inflater;

    /**
     * Holder of the row most recently bound. getView overwrites it on every call, so it is valid
     * only within one call.
     */
    private ViewHolder holder;

    /**
     * Null until POIWhatsHotFragment.release assigns a result list, which it does before handing
     * the adapter to the list.
     */
    List<WhatsHotItem> items;

    /**
     * Called from onPause to pause image loading; reset resumes it.
     */
    @Override
    public final void refresh() {
        imageLoader.pause();
    }

    @Override
    public final void reset() {
        imageLoader.resume();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    private WhatsHotItem getItemAt(int position){
        return items.get(position);
    }

    @Override
    public final Object getItem(int i){
        return getItemAt(i);
    }

    /**
     * Mode 3 rows return the POI's id, which onListItemClick opens directly. Other modes return
     * the pin's id, which onListItemClick resolves to its mapPinId.
     */
    @Override
    public final long getItemId(int i){
        return (POIWhatsHotFragment.sortMode != 3) ? getItemAt(i).pinItem.getItemId(): getItemAt(i).poi.getItemId();
    }

    @Override
    public final int getViewTypeCount(){
        return 2;
    }

    /**
     * All rows share one type at a time, chosen from sortMode. Declaring two types keeps ListView
     * from handing back a row of one layout for the other.
     */
    @Override
    public final int getItemViewType(int position) {
        return (POIWhatsHotFragment.sortMode != 3) ? 0 : 1;
    }

    @Override
    public final View getView(int i, View recycledView, ViewGroup parent){
        View rowView = recycledView;
        Context context = parent.getContext();

        int viewType = getItemViewType(i);

        // A new row inflates its layout and stores a fresh holder as its tag, while a recycled row
        // already carries the holder for its type.
        if (rowView == null){
            this.holder = null;
            this.holder = new ViewHolder(this,(byte)0);
            switch(viewType) {
                case 0: {
                    rowView = inflater.inflate(LayoutRes.vendors_whats_hot_list_item,null);
                    holder.foodName = (TextView)rowView.findViewById(IdRes.list_food_name);
                    this.holder.vendorName = (TextView)rowView.findViewById(IdRes.vendor_name);
                    this.holder.addsCount = (TextView)rowView.findViewById(IdRes.menu_item_adds);
                    this.holder.ratingBar = (RatingHolder)rowView.findViewById(IdRes.list_rating);
                    this.holder.reviewsCount = (TextView)rowView.findViewById(IdRes.list_item_reviews);
                    break;
                }
                case 1: {
                    rowView = inflater.inflate(LayoutRes.poi_list_item, null);
                    this.holder.listVendorName = (TextView)rowView.findViewById(IdRes.vendor_list_item_name);
                    this.holder.listReviewsCount = (TextView)rowView.findViewById(IdRes.list_item_reviews);
                    this.holder.location = (TextView)rowView.findViewById(IdRes.vendor_list_item_location);
                    this.holder.image = (ImageView)rowView.findViewById(IdRes.vendor_list_item_image);
                    this.holder.ratingBar = (RatingHolder) rowView.findViewById(IdRes.list_rating);
                    break;
                }
                default:
                    break;
            }
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        WhatsHotItem item = getItemAt(i);

        if (viewType == 0) {
            POIWhatsHotFragment.reviewLabel = context.getString(StringRes.review_label);

            this.holder.vendorName.setText(item.poi.getTitle().trim());

            this.holder.foodName.setText(item.pinItem.getName().trim());
            // Singular only for exactly 1: adds 1 gives "1 Add" and adds 0 gives "0 Adds".
            if (item.adds == 1){
                this.holder.addsCount.setText("1 Add");
            } else {
                this.holder.addsCount.setText(item.adds + " Adds");
            }
            long reviewCount = item.pinItem.numberOfReviews;
            // The label gets an s unless the count is exactly 1, so 0 and 3 are plural and 1 is
            // not.
            this.holder.reviewsCount.setText(Long.toString(reviewCount) + " " + POIWhatsHotFragment.reviewLabel + (reviewCount == 1? "":"s"));
            // The cast drops the fraction, so 4.7 shows as 4.
            this.holder.ratingBar.setRating((int) item.pinItem.averageRating);
        } else {
            POIWhatsHotFragment.reviewLabel = context.getString(StringRes.review_label);

            if (item.poi.getTitle().trim() != null) {
                this.holder.listVendorName.setText(item.poi.getTitle().trim());
            }

            this.holder.location.setText(item.poi.getCommonLocation().trim());

            this.holder.ratingBar.setRating((int) item.poi.rating);

            // The POI's sortOrder is shown as its review count, the same field
            // PoiReviewCountComparator orders by.
            long reviewCount = item.poi.sortOrder;
            this.holder.listReviewsCount.setText(reviewCount + " " + POIWhatsHotFragment.reviewLabel + (reviewCount == 1? "":"s"));

            // Rows without an image URL clear the drawable so a recycled row does not keep the
            // previous POI's picture.
            if (item.poi.getListImageUrl() != null && !item.poi.getListImageUrl().equals("")) {
                String tag = POIWhatsHotFragment.TAG;
                item.poi.getListImageUrl();
                this.imageLoader.loadImage(item.poi.getListImageUrl(), this.holder.image);
            } else {
                this.holder.image.setImageDrawable(null);
            }

        }

        return rowView;
    }

    /**
     * The context only supplies the inflater; items stays null until the fragment assigns it.
     */
    public WhatsHotAdapter(Context context){
        imageLoader = new ImageLoader3();
        inflater  = LayoutInflater.from(context);
        items = null;
    }

}
