/*
 * Backs a list of discover models, drawing POIs with the poi_list_item layout and every other
 * model type as an artist with the lineup layout. For each position, getView looks up the full POI
 * or Artist in ModelManager by the item's id. It then inflates a fresh row (convertView is not
 * reused) and fills it from the model and several user preference toggles. Each branch runs inside
 * a try block that prints any exception, so a failed lookup or missing view still returns the row
 * with whatever was filled before the failure.
 */
package com.bridania.master.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.ColorRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.discover.model.DiscoverModel;
import com.bridania.master.theme.ThemeColors;
import com.bridania.master.model.Artist;
import com.bridania.master.model.MapPinType;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

public class PoiArtistListAdapter extends EmptyBaseAdapter {

    private static final String TAG = PoiArtistListAdapter.class.getSimpleName();
    private final ImageLoader3 imageLoader = new ImageLoader3();
    private final LayoutInflater inflater;
    private final List<DiscoverModel> items;
    private final Context context;
    /**
     * When true, titles get a 1-based number prefix, so position 0 shows "1. Name"; the
     * constructor sets it to false.
     */
    private final boolean showPosition;
    private String likeLabel;
    private String likesLabel;

    /**
     * The list is kept by reference, so getCount and getView reflect any changes the caller makes
     * to it.
     */
    public PoiArtistListAdapter(List<DiscoverModel> items, Context context) {
        inflater = LayoutInflater.from(context);
        showPosition = false;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public final DiscoverModel getDiscoverItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getDiscoverItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the model's own item id, which getView uses to fetch the full POI or Artist from
        // ModelManager.
        return getDiscoverItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = null;

        // Only POI gets the POI layout. Any other type falls to the artist branch, where the
        // fetched model is cast to Artist.
        if (getDiscoverItem(position).getModelType() == Model.ModelType.POI) {

            itemView = inflater.inflate(LayoutRes.poi_list_item, null);

            try {
                ImageView     imageView    = (ImageView) itemView.findViewById(IdRes.poi_list_item_image);
                TextView      nameView     = (TextView) itemView.findViewById(IdRes.poi_list_item_name);
                TextView      locationView = (TextView) itemView.findViewById(IdRes.poi_list_item_location);
                LinearLayout  locationHolder  = (LinearLayout) itemView.findViewById(IdRes.poi_list_item_location_holder);

                POI poi = (POI) ModelManager.getInstance().getModel(Model.ModelType.POI, getItemId(position), true);
                MapPinType type;

                {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Adapter item ");
                    stringBuilder.append(poi.getItemId());
                }

                String t = poi.getTitle();

                nameView.setText((showPosition ? (position + 1 + ". ") + t : t));

                String listImage = poi.getListImageUrl();

                // Null, empty and a single space all count as no image and show the default icon.
                if (listImage != null && !listImage.equalsIgnoreCase("") && !listImage.equalsIgnoreCase(" ")) {
                    imageLoader.loadImage(poi.getListImageUrl(), imageView);
                }else {
                    imageView.setImageResource(DrawableRes.list_view_default_ic);
                }

                String location = poi.getCommonLocation();

                // The location row is hidden when there is no location text.
                if (location != null && !location.equals("")) {
                    locationView.setText(location);
                    locationHolder.setVisibility(View.VISIBLE);
                } else {
                    locationHolder.setVisibility(View.GONE);
                }

                RatingHolder ratingHolder = (RatingHolder) itemView.findViewById(IdRes.list_rating);
                TextView reviewTextView = (TextView) itemView.findViewById(IdRes.list_item_reviews);

                type = null;

                // Any failure to find the pin type is treated like having no type, which hides the
                // rating and review count.
                try {
                    type = (MapPinType) ModelManager.getInstance().getModel(Model.ModelType.MAP_PIN_TYPE, poi.poiTypeId, true);
                } catch (Exception ignored) {
                    type = null;
                }

                // Ratings show only when the pin type is reviewable and POI reviews are enabled;
                // the rating is rounded to the nearest whole star.
                if (type != null && PreferencesRegistry.getUserPrefs().isPoiReviewsEnabled()
                        && type.isReviewable) {

                    ratingHolder.setRating((int) Math.round(poi.rating));

                    String reviewString;

                    // The review count shown comes from sortOrder. The singular label is used when
                    // the count is at most 1 but not 0, so 1 shows "1" with the singular label,
                    // while 0 and 2 use the plural.
                    int sort = poi.sortOrder;

                    if(sort <= 1 && sort != 0) {
                        reviewString = context.getString(StringRes.review_label);
                    } else {
                        reviewString = context.getString(StringRes.reviews_label);
                    }

                    reviewTextView.setText(poi.sortOrder+" " + reviewString);

                } else {
                    ratingHolder.setVisibility(View.GONE);
                    reviewTextView.setVisibility(View.GONE);
                }

                // The price holder is shown only when extra has text, and that text becomes the
                // price.
                if (!TextUtils.isEmpty(poi.extra)) {
                    TextView priceView = (TextView) itemView.findViewById(IdRes.poi_list_item_price);
                    priceView.setText(poi.extra);
                    itemView.findViewById(IdRes.poi_list_item_price_holder).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(IdRes.poi_list_item_price_holder).setVisibility(View.GONE);
                }

                TextView subTypesTextView = (TextView) itemView.findViewById(IdRes.poi_list_item_sub_types);
                String subTypesText = poi.getCategoryNames();

                // Category names show only when there are some and the subtypes toggle is on.
                if (TextUtils.isEmpty(subTypesText) ||
                        !PreferencesRegistry.getUserPrefs()
                                .getBooleanRes(FeatureToggleIds.AP_POI_DETAIL_ABOUT_SHOW_SUBTYPES)) {
                    subTypesTextView.setVisibility(View.GONE);
                } else {
                    subTypesTextView.setText(subTypesText);
                    subTypesTextView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            itemView = inflater.inflate(LayoutRes.lineup_list_item, null);
            LineupViewHolder holder = new LineupViewHolder(itemView);
            // The holder is stored as the tag even though this method never reads convertView.
            itemView.setTag(holder);

            try {
                Artist artist = (Artist) ModelManager.getInstance().getModel(Model.ModelType.ARTIST, getItemId(position), true);

                // sortRank serves as the like count: 1 gets the singular label, and any other
                // value, such as 0 or 5, gets the plural.
                long sortRank = artist.getSortRank();
                String t = artist.getTitle();
                String title = (showPosition ? (position + 1 + ". ") + t : t);
                holder.nameView.setText(title);
                // Artists in the user's schedule get the theme highlight colour; others get the
                // not-scheduled colour.
                holder.nameView.setTextColor(artist.isInMySchedule() ? ThemeColors.getHighlightColor(context) : context.getResources().getColor((ColorRes.lineup_list_item_not_scheduled)));

                likeLabel = context.getString(StringRes.like_label);
                likesLabel = context.getString(StringRes.likes_label);
                String likeText = sortRank + (sortRank == 1L ? " " + likeLabel : " " + likesLabel);
                holder.likesView.setText(likeText);
                LikeStatus likeStatus = new LikeStatus(artist.getItemId());

                // Liked artists get the main festival colour for their like count.
                holder.likesView.setTextColor(likeStatus.isLiked ? context.getResources().getColor(ColorRes.main_fest_color) : context.getResources().getColor(ColorRes.lineup_list_item_not_liked) );

                // The count shows only when likes are enabled and the freshly inflated view was
                // not already INVISIBLE, so the layout's initial visibility also decides this.
                if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_LIKES_ENABLED) && holder.likesView.getVisibility() != View.INVISIBLE) {
                    holder.likesView.setVisibility(View.VISIBLE);
                } else {
                    holder.likesView.setVisibility(View.INVISIBLE);
                }

                // The default icon is set before the load so it remains if nothing arrives. The
                // image URL is taken from the artist's contactPhone field.
                holder.imageView.setImageResource(DrawableRes.list_view_default_ic);
                imageLoader.loadImage(artist.contactPhone, holder.imageView);

                // The alert indicator follows the per-artist alert setting in the network
                // preferences.
                if(PreferencesRegistry.getNetworkPrefs().isAlertEnabled(artist.getItemId())) {
                    holder.alertToggle.setVisibility(View.VISIBLE);
                } else {
                    holder.alertToggle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemView;
    }
}
