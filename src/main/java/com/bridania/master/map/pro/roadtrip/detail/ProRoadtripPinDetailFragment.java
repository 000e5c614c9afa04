/*
 * Shows one roadtrip pin: its name, the parts of its address, a gradient header in the theme
 * colour, and its reviews. The pin comes from the fragment arguments. Clicks on the website and
 * directions rows go to the host PinActionListener, and the review button opens a
 * ReviewPOIDialogFragment. Reviews are requested through ProRoadtripPinRequester with a
 * PinDetailReviewsListener that holds this fragment, and showReviews turns a ReviewsResult into
 * rows; adding a review sends the same request again.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.retail.poi.ReviewAddedListener;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;

public class ProRoadtripPinDetailFragment extends BaseFragment implements View.OnClickListener, ReviewAddedListener {

    private PinActionListener listener;
    private TextView titleView;
    private TextView aboutView;
    /**
     * These fields have package visibility, so classes in this package, such as the reviews
     * listener built with this fragment, can reach them.
     */
    TextView reviewsLabel;
    RatingHolder ratingView;

    RoadtripPin pin;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement PinActionListener, because the website and directions clicks go
        // through it.
        listener = getHostActivity(PinActionListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.roadtrip_pin_detail, container, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setClickListeners(new int[]{IdRes.roadtrip_detail_about_website_container});
        setClickListeners(new int[]{IdRes.roadtrip_detail_about_directions_container});
        setClickListeners(new int[]{IdRes.roadtrip_review_btn});

        // The pin is read with a null default; the detail activity checks that this key exists
        // before it creates the fragment.
        pin = (RoadtripPin) ArgumentUtils.getArgument(
                ProRoadtripPinDetailActivity.EXTRA_ROADTRIP_PIN,
                null,
                new Bundle[]{getArguments()}
        );

        // The website row is hidden when the website is null or the text "null" in any case.
        if (pin.website == null || "null".equalsIgnoreCase(pin.website) || "null".equalsIgnoreCase(pin.website)) {
            view.findViewById(IdRes.roadtrip_detail_about_website_container).setVisibility(View.GONE);
        }

        int oolColor = PreferencesRegistry.getUserPrefs().getThemeColor();
        int transparentOolColor = android.graphics.Color.TRANSPARENT;
        // The gradient runs from the user's theme colour on the left to fully transparent on the
        // right.
        int[] colors = {oolColor, transparentOolColor};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // setBackground exists from API 16 on, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.findViewById(IdRes.gradient_layout).setBackground(gradientDrawable);
        } else {
            view.findViewById(IdRes.gradient_layout).setBackgroundDrawable(gradientDrawable);
        }

        setTitle("Roadtrip");

        titleView = (TextView) getActivity().findViewById(IdRes.roadtrip_detail_title);
        titleView.setText(pin.name);

        aboutView = (TextView) getActivity().findViewById(IdRes.roadtrip_detail_about);

        StringBuilder address = new StringBuilder();

        // Each part of the address is added only when it is non-null and not the text "null". For
        // example, no address1, city "Springfield", state "IL" and zip "62701" give "Springfield,
        // IL 62701 " with a trailing space.
        if(pin.address1 != null && !"null".equalsIgnoreCase(pin.address1)){
            address.append(pin.address1).append("\n");
        } if(pin.city != null && !"null".equalsIgnoreCase(pin.city)){
            address.append(pin.city).append(", ");
        } if(pin.stateAbbr != null && !"null".equalsIgnoreCase(pin.stateAbbr)){
            address.append(pin.stateAbbr).append(" ");
        } if(pin.zip != null && !"null".equalsIgnoreCase(pin.zip)){
            address.append(pin.zip).append(" ");
        }

        aboutView.setText(address.toString());

        // Both views are assigned before the reviews request starts.
        reviewsLabel = (TextView)getActivity().findViewById(IdRes.roadtrip_reviews_label);
        ratingView = (RatingHolder)getActivity().findViewById(IdRes.roadtrip_rating);

        ProRoadtripPinRequester.loadPinReviews(new PinDetailReviewsListener(this), pin);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == IdRes.roadtrip_detail_about_website_container) {
            // The website row calls onPinDeselected and the directions row calls onPinSelected; in
            // ProRoadtripPinDetailActivity these open the website and the map.
            listener.onPinDeselected(pin);
        } else if (i == IdRes.roadtrip_detail_about_directions_container) {
            listener.onPinSelected(pin);
        } else if (i == IdRes.roadtrip_review_btn)
            onClickWriteReview(pin);
        else {
            super.onClick(v);
        }
    }

    public void onClickWriteReview(RoadtripPin pin) {
        // The dialog is keyed by the pin id and shown without a tag; a sent review reloads the
        // reviews.
        ReviewPOIDialogFragment.newInstance(
                pin.id, pin.name, this
        ).show(getFragmentManager(), null);
    }

    @Override
    public void onPoiReviewAdded(long poiId) {
        // The poiId is not checked, so any added review reloads the reviews of the pin this
        // fragment holds.
        ProRoadtripPinRequester.loadPinReviews(new PinDetailReviewsListener(this), pin);
    }

    /**
     * Create and display a list of Review items in the provided ReviewsResult
     * @param reviews Data object that contains any Reviews to display
     */
    public final void showReviews(ReviewsResult reviews) {
        // Rows of an earlier load are replaced.
        LinearLayout container = (LinearLayout) getActivity().findViewById(IdRes.roadtrip_reviews_list);
        container.removeAllViews();

        RelativeLayout ll;
        int i = 0;

        for (ReviewItem review : reviews.reviews) {
            // Reviews whose text is null, empty, or "null" in any case get no row.
            if(review.text != null && !review.text.equalsIgnoreCase("") && !review.text.equalsIgnoreCase("null")) {
                // Because the parent is null, the row root's layout parameters from the XML are
                // dropped.
                ll = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(LayoutRes.vendor_detail_review_item, null);
                ReviewViewHolder viewHolder = new ReviewViewHolder(ll);
                ll.setTag(viewHolder);

                // A title that is null or trims to "null" hides the title view; any other title,
                // even a blank one, is shown trimmed.
                if(review.title != null && !review.title.trim().equalsIgnoreCase("null")) {
                    viewHolder.title.setText(review.title.trim());
                }
                else{
                    viewHolder.title.setVisibility(View.GONE);
                }

                viewHolder.text.setText(review.text.trim());
                viewHolder.date.setText(DateFormatter.formatDate(review.date));
                viewHolder.stars.setRating(review.rating);

                // i counts only the rows actually added, so the stripes alternate without gaps.
                // For example, if the second of three reviews is skipped, the first row is #ECECEC
                // and the third review's row is #DCDCDC.
                if (i % 2 == 0) {
                    ll.setBackgroundColor(Color.parseColor("#ECECEC"));
                } else {
                    ll.setBackgroundColor(Color.parseColor("#DCDCDC"));
                }

                container.addView(ll);
                i++;
            }
        }
    }
}
