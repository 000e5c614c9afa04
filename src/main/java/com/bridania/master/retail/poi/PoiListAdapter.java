/*
 * Binds a list of POI objects to rows in one of two layouts chosen by viewType. The alphabetical
 * layout has a favorite button, rating, review count, price and sub types; the other has a scan
 * button and a row tap that opens the POI detail. getView reuses a recycled row or inflates one,
 * fills the shared fields (name, optional number, image, location), then the layout-specific part.
 * Favorite taps go to FavoriteClickListener, which reports through the public listener. The
 * adapter holds the caller's list itself, so the caller's changes show on the next redraw.
 */
package com.bridania.master.retail.poi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.MapPinType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

public class PoiListAdapter extends EmptyBaseAdapter {
    private final LayoutInflater inflater;
    private final ImageLoader3 imageLoader;
    public List<POI> pois;
    Context context;
    public PoiAdapterListener listener;
    private String categoryName;
    private int viewType;
    private boolean showNumbers;
    private static final String simpleName = PoiListAdapter.class.getSimpleName();

    public PoiListAdapter(Context context, List<POI> eventList, String categoryName, int viewType, PoiAdapterListener listener) {
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader3();
        this.pois = eventList;
        this.context = context;
        this.categoryName = categoryName;
        this.viewType = viewType;
        this.listener = listener;
    }

    /**
     * Has no category name or listener, but can number rows, e.g. the third row reads "3. Name".
     */
    public PoiListAdapter(Context context, List<POI> eventList, int viewType, boolean showNumbers) {
        this(context, eventList, null, viewType, null);
        this.showNumbers = showNumbers;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    @Override
    public long getItemId(int position) {
        return getPoi(position).getItemId();
    }

    private POI getPoi(int position) {
        return pois.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // viewType never changes after construction, so a recycled row already has the matching
        // layout and is reused as is.
        if (view == null) {
            if (viewType == SortType.ALPHABETICAL) {
                view = inflater.inflate(LayoutRes.poi_list_item, null);
            } else {
                view = inflater.inflate(LayoutRes.poi_explore_list_item, null);
            }
        }

        ImageView currentImage = (ImageView) view.findViewById(IdRes.poi_list_item_image);
        ImageView favoriteIndicator = (ImageView) view.findViewById(IdRes.poi_favorite_add_button);
        TextView textView = (TextView) view.findViewById(IdRes.poi_list_item_name);
        TextView locationTextView = (TextView) view.findViewById(IdRes.poi_list_item_location);
        LinearLayout locationHolder = (LinearLayout) view.findViewById(IdRes.poi_list_item_location_holder);

        POI currentPoi = getPoi(position);
        new StringBuilder().append("Adapter item ").append(currentPoi.getItemId());

        String name = currentPoi.getName();

        textView.setText(showNumbers ? (position + 1) + ". " + name : name);

        String image = currentPoi.getListImageUrl();

        // A null, empty or single-space URL shows the default icon instead of starting a load.
        if (image == null || image.equalsIgnoreCase("") || image.equalsIgnoreCase(" ")) {
            currentImage.setImageResource(DrawableRes.list_view_default_ic);
        } else {
            imageLoader.displayImage(currentPoi.getListImageUrl(), currentImage);
        }

        String commonLocation = getPoi(position).getCommonLocation();
        // The location views are null-checked because a layout may lack them. A row without a
        // location hides the holder, so a recycled row does not keep an old location.
        if (commonLocation != null && !commonLocation.equals("")) {
            if (locationTextView != null) {
                locationTextView.setText(commonLocation);
                locationHolder.setVisibility(View.VISIBLE);
            }
        } else {
            if (locationHolder != null) {
                locationHolder.setVisibility(View.GONE);
            }
        }

        if (viewType == SortType.ALPHABETICAL) {
            // Favoriting appears only with the feature toggle on. A new listener is set on every
            // bind, because a recycled button would otherwise toggle the POI it was first bound
            // to.
            if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.POI_FAVORITING_ENABLED)) {
                favoriteIndicator.setVisibility(View.VISIBLE);

                boolean isFavorite = currentPoi.isFavorite;

                if (isFavorite) {
                    favoriteIndicator.setBackgroundResource(DrawableRes.event_detail_check_ic);
                    favoriteIndicator.getBackground().setColorFilter(ContextCompat.getColor(context, ColorRes.rating_star_unselected_no_tint), PorterDuff.Mode.SRC_ATOP);
                } else {
                    favoriteIndicator.setBackgroundResource(DrawableRes.event_detail_plus_ic);
                    favoriteIndicator.getBackground().setColorFilter(ContextCompat.getColor(context, ColorRes.main_fest_color), PorterDuff.Mode.SRC_ATOP);
                }

                favoriteIndicator.setOnClickListener(new FavoriteClickListener(this, currentPoi, favoriteIndicator));
            }


            RatingHolder rb = (RatingHolder) view.findViewById(IdRes.list_rating);
            TextView tv = (TextView) view.findViewById(IdRes.list_item_reviews);

            Database db = DatabaseProvider.getAppDatabase();
            // Each bind overwrites categoryName with the map pin type name for this row's
            // poiTypeId.
            categoryName = ModelQueries.getMapPinTypeName(db, String.valueOf(currentPoi.poiTypeId));

            MapPinType mpt = null;
            // If the pin type cannot be loaded, mpt stays null and the rating views are hidden
            // below.
            try {
                mpt = (MapPinType) ModelManager.getInstance().getModel(ModelType.MAP_PIN_TYPE, currentPoi.poiTypeId, true);
            } catch (Exception e) {
                mpt = null;
            }

            // Ratings show only for a reviewable pin type with reviews enabled. The rating is
            // rounded to whole stars, e.g. 3.5 becomes 4 and 3.4 becomes 3.
            if (mpt != null && PreferencesRegistry.getUserPrefs().isPoiReviewsEnabled() && mpt.isReviewable) {
                rb.setRating((int) Math.round(currentPoi.rating));
                rb.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);

                // The review count is read from sortOrder. Zero and anything above one take the
                // plural label, and exactly one takes the singular, e.g. "0 reviews", "1 review",
                // "2 reviews".
                int reviewCount = currentPoi.sortOrder;

                String reviewString = reviewCount > 1 || reviewCount == 0 ?
                        context.getString(StringRes.reviews_label) : context.getString(StringRes.review_label);

                tv.setText(currentPoi.sortOrder + " " + reviewString);

            } else {
                rb.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currentPoi.extra)) {
                TextView priceView = (TextView) view.findViewById(IdRes.poi_list_item_price);
                priceView.setText(currentPoi.extra);
            }

            View priceHolderView = view.findViewById(IdRes.poi_list_item_price_holder);
            priceHolderView.setVisibility(View.GONE);

            TextView subTypesTextView = (TextView) view.findViewById(IdRes.poi_list_item_sub_types);
            String subTypesString = currentPoi.getCategoryNames();

            // Sub types show only when present and the toggle is on. Otherwise the view is hidden,
            // so a recycled row does not keep old text.
            if (!TextUtils.isEmpty(subTypesString) && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_POI_DETAIL_ABOUT_SHOW_SUBTYPES)) {
                subTypesTextView.setText(subTypesString);
                subTypesTextView.setVisibility(View.VISIBLE);
            } else {
                subTypesTextView.setVisibility(View.GONE);
            }
        } else {
            Button b = (Button)view.findViewById(IdRes.explore_scan_button);
            b.setTag(currentPoi.getItemId());
            // Items marked seen in the pep preferences show the complete label in light gray on a
            // gray background. Others show the scan label in white on the selector.
            boolean isScanned = PreferencesRegistry.getPepPrefs().isItemPepSeen(currentPoi.getItemId());

            if (isScanned) {
                b.setText(StringRes.scavenger_complete);
                b.setTextColor(Color.parseColor("#bbbbbb"));
                b.setBackgroundResource(DrawableRes.coachella_rectangle_bg_gray);
            } else {
                b.setText(StringRes.scavenger_scan);
                b.setTextColor(Color.parseColor("#ffffff"));
                b.setBackgroundResource(DrawableRes.fest_shape_selector);
            }

            // Rebound on each call, so a recycled row opens the POI it now shows.
            view.setOnClickListener(new PoiClickListener(this, currentPoi));
        }
        return view;
    }

}
