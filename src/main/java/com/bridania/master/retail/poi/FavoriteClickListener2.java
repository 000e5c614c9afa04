/*
 * Toggles a POI's favorite state from its detail screen and restyles the favorite button to match:
 * background tint, icon and label. The branch is picked by the POI's isReviewable flag. When that
 * flag is false, the POI is set as a favorite and the button shows the added state. Otherwise the
 * favorite is cleared and the button returns to its add state. The three views to restyle are
 * passed in at construction, so the listener updates them directly rather than looking them up.
 */
package com.bridania.master.retail.poi;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.StringRes;
import com.bridania.master.view.FestImageView;
import com.bridania.master.view.FestTextView;

final class FavoriteClickListener2 implements View.OnClickListener {
    final POIDetailFragment fragment;
    final LinearLayout layout;
    final FestImageView favoriteIcon;
    final FestTextView favoriteText;

    FavoriteClickListener2(POIDetailFragment fragment, LinearLayout layout, FestImageView favoriteIcon, FestTextView favoriteText) {
        this.fragment = fragment;
        this.layout = layout;
        this.favoriteIcon = favoriteIcon;
        this.favoriteText = favoriteText;
    }

    @Override
    public final void onClick(View view) {
        // Both branches change the same three views, so the button always ends in one consistent
        // state.
        if (!this.fragment.poi.isReviewable) {
            this.fragment.poi.setFavorite(true);
            // SRC_ATOP paints the colour only over the drawable's existing pixels, keeping the
            // background's shape while changing its tint.
            this.layout.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(this.fragment.getContext(), ColorRes.rating_star_unselected_no_tint), PorterDuff.Mode.SRC_ATOP);
            this.favoriteIcon.setBackground(android.support.v4.content.ContextCompat.getDrawable(this.fragment.getActivity(), DrawableRes.event_detail_check_ic));
            this.favoriteText.setText(this.fragment.getResources().getText(StringRes.poi_favorite_added));
        } else {
            this.fragment.poi.setFavorite(false);
            // Restores the main colour tint, paired with the plus icon and the add label below.
            this.layout.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(this.fragment.getContext(), ColorRes.main_fest_color), PorterDuff.Mode.SRC_ATOP);
            this.favoriteIcon.setBackground(android.support.v4.content.ContextCompat.getDrawable(this.fragment.getActivity(), DrawableRes.event_detail_plus_ic));
            this.favoriteText.setText(this.fragment.getResources().getText(StringRes.poi_favorite_add));
        }
    }
}
