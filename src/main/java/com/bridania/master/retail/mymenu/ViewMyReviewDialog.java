/*
 * Read-only dialog that shows the user's saved rating and review text for one item. newInstance
 * puts the id into the arguments and sets the model type directly on the instance. onViewCreated
 * reads the id back, chooses MapPinSavesSchema or PoiSavesSchema by type, and fills the rating box
 * and text when a review exists. The cancel button dismisses the dialog.
 */
package com.bridania.master.retail.mymenu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.reviews.PoiSavesSchema;
import com.bridania.master.util.ArgumentUtils;

public class ViewMyReviewDialog extends BaseDialogFragment {

    private RatingHolder ratingBox;
    private TextView reviewText;
    private long mapPinId;
    /**
     * Not stored in the arguments. A null type takes the dismiss branch in onViewCreated.
     */
    private ModelType modelType;

    public static ViewMyReviewDialog newInstance(long poiId, ModelType modelType) {
        ViewMyReviewDialog dialog = new ViewMyReviewDialog();

        Bundle bundle = new Bundle();
        // The key says map pin, but POI ids are stored under it as well, and modelType tells the
        // two apart.
        bundle.putLong("map_pin_id", poiId);

        dialog.modelType = modelType;

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.view_my_review_dialog, container, false);
        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before content is added, so the title is removed
        // here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // -1 is the fallback when the argument is missing.
        mapPinId = ArgumentUtils.getArgument("map_pin_id", Long.valueOf(-1L), getArguments()).longValue();

        // Dismissing does not end this method, so the views below are still looked up and filled.
        if (mapPinId == -1L) {
            getDialog().dismiss();
        }

        TextView header = (TextView) view.findViewById(IdRes.review_header);
        header.setText("My Rating");

        ratingBox = (RatingHolder) view.findViewById(IdRes.rating_box);
        reviewText = (TextView) view.findViewById(IdRes.review_text);

        if (modelType == ModelType.MAP_PIN_ITEM) {
            MapPinSavesSchema savesSchema = new MapPinSavesSchema(mapPinId);

            if (savesSchema.hasReview()) {
                int rating = savesSchema.getRating();
                // A rating of 0 or less leaves the rating box at its default.
                if (rating > 0) {
                    ratingBox.setRating(rating);
                }
                String text = savesSchema.getReviewText();
                // The text is set only if the layout contains a review_text view.
                if (reviewText != null) {
                    reviewText.setText(text);
                }
            }
        } else if (modelType == ModelType.POI) {
            // For POIs, the same mapPinId field holds the POI id.
            PoiSavesSchema poiSavesSchema = new PoiSavesSchema(mapPinId);

            if (poiSavesSchema.hasReview()) {
                int rating = poiSavesSchema.getRating();
                if (rating > 0) {
                    ratingBox.setRating(rating);
                }
                String text = poiSavesSchema.getReviewText();
                if (reviewText != null) {
                    reviewText.setText(text);
                }
            }
        } else {
            getDialog().dismiss();
        }

        // Routes the cancel button's clicks to onClick.
        setClickListeners(IdRes.rating_cancel);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.rating_cancel) {
            getDialog().dismiss();
        } else {
            // All other clicks go to the base dialog's handler.
            super.onClick(view);
        }
    }
}
