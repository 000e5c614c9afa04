/*
 * Caches the profile header's child views, found once from a root view: the background image, the
 * divider, four detail lines, the likes count and the rating. Callers can then fill them without
 * searching again. Each cast must match the layout's view class, and a missing id leaves its field
 * null.
 */
package com.bridania.master.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.retail.RatingHolder;

public final class ProfileHeaderHolder {
    public final ImageView headerImageBg;
    public final View artistDivider;
    public final TextView details;
    public final TextView detailsB;
    public final TextView detailsC;
    public final TextView detailsD;
    public final TextView likesText;
    public final ViewGroup ratingsContainer;
    public final RatingHolder rating;
    public final TextView ratingLabel;

    public ProfileHeaderHolder(View view) {
        headerImageBg = (ImageView) view.findViewById(IdRes.prof_hdr_image_bg);
        // Kept as a plain View, so any view class may serve as the divider.
        artistDivider = view.findViewById(IdRes.prof_hdr_artist_div);
        details = (TextView) view.findViewById(IdRes.prof_hdr_details);
        detailsB = (TextView) view.findViewById(IdRes.prof_hdr_details_b);
        detailsC = (TextView) view.findViewById(IdRes.prof_hdr_details_c);
        detailsD = (TextView) view.findViewById(IdRes.prof_hdr_details_d);
        likesText = (TextView) view.findViewById(IdRes.prof_hdr_likes_txt);
        ratingsContainer = (ViewGroup) view.findViewById(IdRes.prof_hdr_ratings_container);
        // The layout must declare this view as a RatingHolder, the same class that review rows use
        // for their stars.
        rating = (RatingHolder) view.findViewById(IdRes.prof_hdr_rating);
        ratingLabel = (TextView) view.findViewById(IdRes.prof_hdr_rating_lbl);
    }
}
