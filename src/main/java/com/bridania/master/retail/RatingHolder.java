/*
 * Shows a rating as a row of star images. Construction inflates either the list or the detail star
 * layout into this view, chosen by the ratingDetailMode attribute, and reads applyTint plus a
 * feature toggle for custom rating graphics. setRating and fillStars then walk the star container,
 * swap filled and unfilled images by index, and apply color filters unless tinting is off or
 * custom graphics are in use.
 */
package com.bridania.master.retail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.LayoutRes;
import com.bridania.master.StyleableRes;
import com.bridania.master.settings3.PreferencesRegistry;

public class RatingHolder extends RelativeLayout {

    /**
     * detailMode picks the layout and drawable variants; applyTint and hasCustomGraphics together
     * decide which color filters are applied.
     */
    private boolean detailMode;
    private boolean applyTint;
    private boolean hasCustomGraphics;

    public RatingHolder(Context context) {
        super(context);

        // Initialisation is skipped in edit mode, so a layout preview shows an empty holder.
        if (!isInEditMode()) {
            init(context, null);
        }
    }

    public RatingHolder(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public RatingHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.RatingHolder);
        // The defaults are set first, and the loop visits only attributes actually set in XML, so
        // an attribute left out keeps its default.
        int n = a.getIndexCount();

        applyTint = true;
        detailMode = false;
        hasCustomGraphics = PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_HAS_CUSTOM_RATING_GRAPHICS);
        
        for (int i = 0; i < n; ++i) {
            int attr = a.getIndex(i);

            if (attr == StyleableRes.RatingHolder_ratingDetailMode) {
                detailMode = a.getBoolean(StyleableRes.RatingHolder_ratingDetailMode, false);
            } else if (attr == StyleableRes.RatingHolder_applyTint) {
                applyTint = a.getBoolean(StyleableRes.RatingHolder_applyTint, true);
            }
        }
        a.recycle();

        if (!detailMode) {
            // The layout is attached to this view; setRating treats the first child as the star
            // container.
            mInflater.inflate(LayoutRes.rating_holder_list, this);
        } else {
            mInflater.inflate(LayoutRes.rating_holder_detail, this);
        }

    }

    /**
     * Child i is shown filled when i < rating. With rating 3 and five children, children 0 to 2
     * are filled and 3 and 4 unfilled, and rating 0 leaves all unfilled. Every child is made
     * visible.
     */
    public void setRating(int rating) {
        final ViewGroup container = (ViewGroup) getChildAt(0);

        for (int i = 0; i < container.getChildCount(); ++i) {
            View v = container.getChildAt(i);
            v.setVisibility(View.VISIBLE);

            if (v instanceof ImageView) {
                if (i < rating) {
                    ((ImageView) v).setImageResource(detailMode ? DrawableRes.rating_full_star_detail : DrawableRes.rating_full_star_list);
                    // Filled stars take the theme color with MULTIPLY only when tinting is on and
                    // custom graphics are off.
                    if(applyTint && !hasCustomGraphics) {
                        ((ImageView) v).setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.MULTIPLY);
                    }

                } else {
                    ((ImageView) v).setImageResource(detailMode ? DrawableRes.rating_full_star_detail_u : DrawableRes.rating_full_star_list_u);
                    // Unfilled stars get the unselected color when tinting, a separate no-tint
                    // color when not tinting, and no filter with custom graphics.
                    if(applyTint && !hasCustomGraphics) {
                        ((ImageView) v).setColorFilter(getResources().getColor(ColorRes.rating_star_unselected), PorterDuff.Mode.MULTIPLY);
                    } else if (!applyTint && !hasCustomGraphics) {
                        ((ImageView) v).setColorFilter(getResources().getColor(ColorRes.rating_star_unselected_no_tint), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        }
    }

    /**
     * Works like setRating on a given container, but filled stars are tinted with the parsed color
     * string using SRC_ATOP. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse, and it is called only on the tinting path.
     */
    public final void fillStars(final int rating, final String color, final ViewGroup container) {

        for (int i = 0; i < container.getChildCount(); ++i) {
            View v = container.getChildAt(i);
            v.setVisibility(View.VISIBLE);

            if (v instanceof ImageView) {

                if (i < rating) {

                    ((ImageView) v).setImageResource(detailMode ? DrawableRes.rating_full_star_detail : DrawableRes.rating_full_star_list);
                    if(applyTint && !hasCustomGraphics) {
                        ((ImageView) v).setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    ((ImageView) v).setImageResource(detailMode ? DrawableRes.rating_full_star_detail_u : DrawableRes.rating_full_star_list_u);
                    if(applyTint && !hasCustomGraphics) {
                        ((ImageView) v).setColorFilter(getResources().getColor(ColorRes.rating_star_unselected), PorterDuff.Mode.MULTIPLY);
                    } else if (!applyTint && !hasCustomGraphics) {
                        ((ImageView) v).setColorFilter(getResources().getColor(ColorRes.rating_star_unselected_no_tint), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        }
    }

}
