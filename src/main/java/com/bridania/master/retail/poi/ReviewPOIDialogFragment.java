/*
 * Dialog where the user gives a POI one to four stars with an optional title and review.
 * onViewCreated reads poi_id and poi_name from the arguments set by newInstance and wires the star
 * and button clicks. It starts the rating box's tag at "0", and the tag holds the chosen star
 * count as text. On submit, a nonzero rating updates the pin's POISaves row if the pin is saved,
 * then runs SubmitReviewTask with the review values. A zero rating shows the no-rating message
 * instead. An analytics event is logged on every submit.
 */
package com.bridania.master.retail.poi;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.reviews.PoiSavesSchema;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;

public class ReviewPOIDialogFragment extends BaseDialogFragment implements Animation.AnimationListener {
    static final String simpleName = ReviewPOIDialogFragment.class.getSimpleName();
    private TextView noRatingView;
    String extraText;
    long poiId;
    private EditText reviewEdit;
    private EditText titleEdit;
    private RatingHolder ratingBox;
    private String userId;
    private String poiName;
    /**
     * Set only by newInstance and not kept in the arguments, so it is null after the system
     * recreates the fragment.
     */
    ReviewAddedListener listener;

    public static ReviewPOIDialogFragment newInstance(long poiId) {
        // Uses an empty name and no listener.
        return newInstance(poiId, "", null);
    }

    public static ReviewPOIDialogFragment newInstance(long poiId, String name) {
        return newInstance(poiId, name, null);
    }

    public static ReviewPOIDialogFragment newInstance(
            long poiId,
            String name,
            ReviewAddedListener listener) {
        ReviewPOIDialogFragment rpdf = new ReviewPOIDialogFragment();
        Bundle args = new Bundle();
        args.putLong("poi_id", poiId);
        args.putString("poi_name", name);
        rpdf.setArguments(args);
        rpdf.listener = listener;
        return rpdf;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, which is why it is called
        // here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.review_vendor_activity, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        Bundle args = getArguments();
        poiId = (Long) ArgumentUtils.getArgument("poi_id", args);
        poiName = (String) ArgumentUtils.getArgument("poi_name", args);

        // The device's udid is sent as the reviewer's user id.
        userId = PreferencesRegistry.getCorePrefs().getUdid();

        noRatingView = (TextView)v.findViewById(IdRes.no_rating);
        reviewEdit = (EditText) v.findViewById(IdRes.write_review);
        titleEdit = (EditText) v.findViewById(IdRes.review_title);
        ratingBox = (RatingHolder)v.findViewById(IdRes.rating_box);

        // The tag "0" means no star has been chosen, and onClick refuses to submit while it holds
        // that value.
        ratingBox.setRating(0);
        ratingBox.setTag("0");

        // Only four star views are wired, so a rating ranges from 1 to 4.
        FragmentHelper.setClickListeners(this, new View[]{
                ratingBox.findViewById(IdRes.rate1),
                ratingBox.findViewById(IdRes.rate2),
                ratingBox.findViewById(IdRes.rate3),
                ratingBox.findViewById(IdRes.rate4),
        });


        setClickListeners(new int[]{
                IdRes.rating_submit,
                IdRes.rating_cancel,
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A chosen star clears the "choose a rating" message.
        if (id == IdRes.rate1 || id == IdRes.rate2 || id == IdRes.rate3 || id == IdRes.rate4) {
            noRatingView.setVisibility(View.GONE);
        }

        if (id == IdRes.rate1) {
            ratingBox.setRating(1);
            ratingBox.setTag("1"); // Store star value as tag
        } else if (id == IdRes.rate2) {
            ratingBox.setRating(2);
            ratingBox.setTag("2");
        } else if (id == IdRes.rate3) {
            ratingBox.setRating(3);
            ratingBox.setTag("3");
        } else if (id == IdRes.rate4) {
            ratingBox.setRating(4);
            ratingBox.setTag("4");
        } else if (id == IdRes.rating_cancel) {
            dismiss();
        } else if (id == IdRes.rating_submit) {
            // The rating comes from the tag set in onViewCreated or by the last star click.
            String userRating = ratingBox.getTag().toString();

            Integer appId = PreferencesRegistry.getCorePrefs().getAppId();

            StringBuilder sb = new StringBuilder();
            sb.append("Submitted review with Id: ");
            sb.append(poiId);

            String review = "";
            String userTitle = "";

            if (reviewEdit.getText() != null) {
                review = reviewEdit.getText().toString();
            }
            if (titleEdit != null && titleEdit.getText() != null) {
                userTitle = titleEdit.getText().toString();
            }

            if (userRating != null && !userRating.equals("0")) {
                // Seconds since the epoch. Integer division drops the milliseconds, e.g. 12345 ms
                // becomes "12".
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                // Values are passed to SubmitReviewTask by position in this order: user id, POI
                // id, rating, review, title, app id, timestamp.
                String[] values = {userId, String.valueOf(poiId), userRating, review, userTitle, appId.toString(), now};

                // Update the locally saved copy of this pin with the new rating and review
                PoiSavesSchema menuItem = new PoiSavesSchema(poiId);
                ContentValues cv = new ContentValues();
                cv.put("KeyAdd1", userRating);
                cv.put("KeyAdd2", review);

                // Only a pin already among the saved ids is updated. KeyAdd1 receives the rating
                // and KeyAdd2 the review text.
                if (PoiSavesSchema.getSavedPoiIds(menuItem.database).contains(menuItem.poiId)){
                    menuItem.database.update("POISaves", cv, "MapPinId="+menuItem.poiId);
                }

                DateFormatter.executeTask(new SubmitReviewTask(this), values);
            } else {
                noRatingView.setVisibility(View.VISIBLE);
            }

            try {
                // Logged for every submit, a rejected zero rating included, with a label such as
                // "3 stars - great food".
                AnalyticsTracker.trackEventWithLabel(getActivity(),
                        getResources().getString(StringRes.analytics_category_poi_reviews),
                        poiName,
                        userRating+" stars - "+review
                );
            } catch (NumberFormatException e) {
                Log.e(simpleName, "Unable to parse rating for analytics. tag: "+userRating, e);
                e.printStackTrace();
            }

        } else {
            // Any other id falls through to BaseDialogFragment.onClick.
            super.onClick(v);
        }
    }

    /**
     * The animation callbacks all do nothing.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
