/*
 * Collects a one-to-four star rating and optional text for a map pin or an event, then submits it.
 * The chosen rating lives only in the RatingHolder's tag, which starts at "0", is updated by
 * onClick on each star tap and is checked on submit. Submission builds a string array whose field
 * order depends on the item type, starts a ReviewSubmitTask through DateFormatter.executeTask and
 * records an analytics event; for pins it also stores the rating and text in the MapPinSaves
 * table. onDetach cancels a task still held.
 */
package com.bridania.master.retail;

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
import com.bridania.master.model.Event;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

public class ReviewDialogFragment extends BaseDialogFragment implements Animation.AnimationListener {

    static final String TAG = ReviewDialogFragment.class.getSimpleName();

    String response;
    private EditText reviewText;
    private RatingHolder ratingBox;
    private TextView noRatingText;
    private ReviewSubmitTask submitTask;
    /**
     * Device id from core preferences, filled in onViewCreated and sent with every submission.
     */
    private String userId;

    /**
     * Set in onCreateView to 11 for a MapPinItem or 22 for an Event; onClick switches on it to
     * pick the analytics category.
     */
    private int itemType;
    Model item;
    ReviewAddedListener listener;

    /**
     * The item and listener are kept in fields, not fragment arguments. onCreateView dismisses the
     * dialog if item was lost on recreation, and throws if item is not a MapPinItem or Event.
     */
    public static ReviewDialogFragment newInstance(MapPinItem pin) {
        // Same as the two-argument form with no listener.
        return newInstance(pin, null);
    }

    public static ReviewDialogFragment newInstance(MapPinItem pin, final ReviewAddedListener listener) {
        ReviewDialogFragment rdf = new ReviewDialogFragment();
        rdf.listener = listener;
        rdf.item = pin;
        return rdf;
    }

    /**
     * Events get no listener.
     */
    public static ReviewDialogFragment newInstance(Event event) {
        ReviewDialogFragment rdf = new ReviewDialogFragment();
        rdf.item = event;
        return rdf;
    }	@Override

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the window gets content, which is why this
        // happens here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //hides the dialog title

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = null;

        if (item == null) {
            // Lost on recreation: close without building the dialog's content.
            setShowsDialog(false);
            dismiss();
            return null;
        }

        if(item != null && item instanceof MapPinItem) {
            result = inflater.inflate(LayoutRes.review_vendor_activity, container, false);
            itemType = 11;
        }
        
        if(item != null && item instanceof Event) {
            result = inflater.inflate(LayoutRes.review_vendor_activity, container, false);
            itemType = 22;
        }
        
        // Reached only when item is neither a MapPinItem nor an Event.
        if (result == null) {
        	 throw new IllegalArgumentException("Event or MapPinItems model mussed be passed as arguments");
        }
        
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        item.toString();

        userId = PreferencesRegistry.getCorePrefs().getUdid();
        
        noRatingText = (TextView) view.findViewById(IdRes.no_rating);
        reviewText = (EditText) view.findViewById(IdRes.write_review);
        ratingBox = (RatingHolder) view.findViewById(IdRes.rating_box);
        // Starts with no stars filled and tag "0", the value submit rejects as no rating.
        ratingBox.setRating(0);
        ratingBox.setTag("0");

        // Star taps reach onClick through FragmentHelper; submit and cancel are wired by the base
        // class helper below.
        FragmentHelper.setClickListeners(this,
                new View[]{ratingBox.findViewById(IdRes.rate1),
                ratingBox.findViewById(IdRes.rate2),
                ratingBox.findViewById(IdRes.rate3),
                ratingBox.findViewById(IdRes.rate4)}
        );
        
        setClickListeners(new int[]{IdRes.rating_submit, IdRes.rating_cancel});
    }

    /**
     * ensure any pending tasks are cancelled
     */
    @Override
    public void onDetach() {
        if(submitTask != null) {
            submitTask.cancel(true);
        }

        super.onDetach();
    }

    @Override 
    public void onClick(View v) {
        final int id = v.getId();

        // Each star button sets the display and the tag together, since submit reads the rating
        // back from the tag; tapping rate3 fills stars 0 to 2 and stores "3".
        if (id ==  IdRes.rate1) {
            ratingBox.setRating(1);
            ratingBox.setTag("1");
        } else if (id ==  IdRes.rate2) {
            ratingBox.setRating(2);
            ratingBox.setTag("2");
        } else if (id ==  IdRes.rate3) {
            ratingBox.setRating(3);
            ratingBox.setTag("3");
        } else if (id ==  IdRes.rate4) {
            ratingBox.setRating(4);
            ratingBox.setTag("4");
        } else if (id == IdRes.rating_cancel) {
            dismiss();
        } else if (id == IdRes.rating_submit) {
            final String rating = ratingBox.getTag().toString();
            Integer appId = PreferencesRegistry.getCorePrefs().getAppId();
            String[] submission = null;
            // Without a chosen rating nothing is submitted, and the no-rating message is shown
            // instead.
            if (rating != null && !rating.equals("0")) {

                if (item instanceof Event) {
                    // Event field order is item id, app id, rating, day key, review text, user id
                    // and a timestamp in whole seconds; for example, 12345678 ms becomes "12345".
                    submission = new String[] {
                    		String.valueOf(item.getId()),
                            appId.toString(),
                            rating,
                            ((Event)item).getDayKey(),
                            reviewText.getText().toString(),
                            userId,
                            String.valueOf(System.currentTimeMillis() / 1000)
                    };
                    new StringBuilder("Submitting an event review for event with id = ").append(item.getId());
                } else {
                    // Map pin field order differs: item id, user id, map pin id, rating, review
                    // text, pin name, app id, timestamp in seconds.
                    submission = new String[] {
                    		String.valueOf(item.getId()),
                            userId,
                            String.valueOf(((MapPinItem) item).mapPinId),
                            rating,
                            reviewText.getText().toString(),
                            ((MapPinItem) item).getName(),
                            appId.toString(),
                            String.valueOf(System.currentTimeMillis() / 1000)
                    };

                    // The local save is keyed by the item's id, happens for pins only and comes
                    // before the submit task starts.
                    final MapPinSavesSchema favoriteHelper = new MapPinSavesSchema(item.getId());

                    final String review = reviewText.getText().toString();

                    final ContentValues values = new ContentValues();
                    // KeyAdd2 holds the rating string and KeyAdd1 the review text; both are
                    // written on update and on insert.
                    values.put("KeyAdd2", rating);
                    values.put("KeyAdd1", review);

                    // update the saved pin if it exists, otherwise insert a new row
                    if (MapPinSavesSchema.getSavedPinIds(favoriteHelper.database).contains(favoriteHelper.mapPinId)) {
                        favoriteHelper.database.update("MapPinSaves", values, "MapPinId=" + favoriteHelper.mapPinId);
                    } else {
                        // MapPinId is added only for an insert; an update selects the row by it
                        // instead.
                        values.put("MapPinId", favoriteHelper.mapPinId);
                        favoriteHelper.database.insert("MapPinSaves", values);
                    }

                }

                // Kept in a field so onDetach can cancel it.
                submitTask = new ReviewSubmitTask(this);
                DateFormatter.executeTask(submitTask, submission);

                try {

                    // Pin reviews are tracked with the pin name as action, event reviews with the
                    // event's day key; the label reads like "3 stars - Great food".
                    switch (itemType) {
                        case 11:
                            final MapPinItem pin = (MapPinItem) item;

                            AnalyticsTracker.trackEventWithLabel(
                            		 getActivity(), 
                            		 getResources().getString(StringRes.analytics_category_product_reviews), 
                            		 pin.getName(), 
                            		 rating + " stars - "+ reviewText.getText().toString());
                            break;

                        case 22:
                            final Event e = (Event) item;

                            AnalyticsTracker.trackEventWithLabel(
                            		 getActivity(), 
                            		 getResources().getString(StringRes.analytics_category_event_reviews), 
                            		 e.getDayKey(), 
                            		 rating + " stars - " + reviewText.getText().toString());
                            break;
                    }

                } catch(NumberFormatException nfe) {
                    Log.e(TAG, "Unable to parse rating for analytics. tag: " + rating, nfe);
                    nfe.printStackTrace();
                }
            } else {
                noRatingText.setVisibility(View.VISIBLE);
            }
        } else {
        	// Any other view is passed to the base class handler.
        	super.onClick(v);
        }
    }

    @Override
    public final boolean shouldTrackScreen() {
        // Screen tracking by the base class is turned off for this dialog.
        return false;
    }

    /**
     * The animation callbacks do nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
