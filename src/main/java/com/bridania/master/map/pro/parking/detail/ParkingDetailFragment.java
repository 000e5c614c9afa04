/*
 * Builds the parking detail profile from the lot handed to newInstance. onViewCreated asks
 * ModelManager to load key "POI" plus the lot id with this fragment as the ObjectStore, and
 * release then sets the About and Share tabs, fills the about and review pages and wires the two
 * description web views. The read-more container swaps between a short and a full web view, or
 * animates the short one when the bio-expanded feature flag is on. Map-row clicks go to the host's
 * ParkingDetailListener found in onAttach, and the share data is a "$,$"-joined key list that gets
 * URL encoded.
 */
package com.bridania.master.map.pro.parking.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.ModelRecord;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.profile.ArtistAboutViews;
import com.bridania.master.profile.ExpandAnimation;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.profile.ProfileWebView;
import com.bridania.master.profile.RankedEntry;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.ProfileIcons;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageLoader3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Detail screen for one parking lot. Reviews load in acquire and replace. The content is built in
 * release.
 */
public class ParkingDetailFragment extends ProfileFragment implements ObjectStore {
    private static final String TAG = ParkingDetailFragment.class.getSimpleName();
    /**
     * Set only by newInstance, and read by loading, sharing and section building.
     */
    private ParkingItem parking;
    /**
     * Filled and sorted by loadReviews; populateSections reads it to build the review page.
     */
    private List<ModelRecord> reviews;
    private ImageLoader3 lifecycleTimer;

    private TextView headerText, subtitleText;

    /**
     * Stays true until populateSections finds a non-empty description; while true, read-more
     * clicks do nothing.
     */
    private boolean descriptionEmpty = true;

    ProfileWebView shortWebView, fullWebView;
    TextView readMoreText;
    View aboutContainer;
    public boolean bioExpanded;
    boolean animationDone;

    boolean textExpanded;
    View dummyView;

    int initialHeight, initialOffset;

    /**
     * expandAnimation, collapseAnimation and expandedHeight are set on the first animated click
     * and reused after it.
     */
    private boolean animationsCreated;
    private ExpandAnimation expandAnimation;
    private ExpandAnimation collapseAnimation;
    private int expandedHeight;
    private ProgressDialog progressDialog;
    private String progressMessage;

    private String readMoreLabel;
    private String readLessLabel;
    /**
     * Set true in release just before populateSections, which builds the about page only when it
     * is true.
     */
    private boolean hasAboutSection;

    private ParkingDetailListener mapCallback;

    public static ParkingDetailFragment newInstance(ParkingItem parking) {
        ParkingDetailFragment fragment = new ParkingDetailFragment();
        fragment.parking = parking;

        return fragment;
    }

    @Override
    public final String getAnalyticsLabel() {
        return "Parking";
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mapCallback = getHostActivity(ParkingDetailListener.class);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created with each view and paused or resumed alongside the fragment in onPause and
        // onResume.
        lifecycleTimer = new ImageLoader3();
        dummyView = new View(getActivity());

        progressMessage = getString(StringRes.pull_to_refresh_pull_label);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(progressMessage);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        headerText = (TextView) view.findViewById(IdRes.prof_hdr_details);
        // The key is "POI" followed by the lot id, for example "POI42"; this fragment is the store
        // whose acquire, replace and release handle the load.
        ModelManager.getInstance().load("POI" + parking.getId(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        initialHeight = -1;
        initialOffset = -1;
        animationDone = false;

        // subtitleText is assigned only when populateSections sees a location, so the catch lets
        // resume go on when it is still null.
        try {
            headerText.setTextColor(Color.WHITE);
            subtitleText.setTextColor(Color.parseColor("#3f3f3f"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        lifecycleTimer.resume();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // With an empty description nothing happens; without the bio-expanded flag the click swaps
        // which web view is visible, and with it the short view's height is animated.
        if (id == IdRes.artist_detail_about_read_container) {
            if (!descriptionEmpty) {
                if (!bioExpanded) {
                    if (textExpanded) {
                        shortWebView.setVisibility(View.VISIBLE);
                        fullWebView.setVisibility(View.GONE);
                        readMoreText.setText(readLessLabel);
                        textExpanded = false;
                    } else {
                        fullWebView.setVisibility(View.VISIBLE);
                        shortWebView.setVisibility(View.GONE);
                        readMoreText.setText(readMoreLabel);
                        textExpanded = true;
                    }
                } else {
                    if (!animationsCreated) {
                        // measure(0, 0) passes UNSPECIFIED specs, so expandedHeight is the short
                        // view's full content height; the collapse animation gets a fixed 300
                        // instead.
                        shortWebView.measure(0, 0);
                        expandedHeight = shortWebView.getMeasuredHeight();

                        expandAnimation = new ExpandAnimation(this, shortWebView, expandedHeight, true);
                        collapseAnimation = new ExpandAnimation(this, shortWebView, 300, false);

                        // Both animations run 500 ms with an ease-in-out interpolator.
                        expandAnimation.setDuration(500);
                        collapseAnimation.setDuration(500);

                        expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                        animationsCreated = true;
                    }

                    // textExpanded picks the direction: true starts the expand animation, false
                    // the collapse, and each click flips it.
                    if (textExpanded) {
                        shortWebView.startAnimation(expandAnimation);
                        readMoreText.setText(readLessLabel);


                        new StringBuilder("is set: ").append(animationsCreated);

                        textExpanded = false;
                    } else {
                        shortWebView.startAnimation(collapseAnimation);
                        readMoreText.setText(readMoreLabel);

                        new StringBuilder("is set: ").append(animationsCreated);

                        textExpanded = true;
                    }
                }
            }

        } else if (id == IdRes.artist_detail_about_map_container) {
            // The map row opens the map on this lot through the host's onClickRetry, not this
            // fragment's onClickMap.
            mapCallback.onClickRetry();

        } else {
            // Ids not handled here go to the base profile fragment.
            super.onClick(view);
        }
    }


    @Override
    public final boolean canLike() {
        return false;
    }


    @Override
    public void onClickMap() {
        // The header takes the liked color before the map tab is opened without extras.
        headerText.setTextColor(getResources().getColor(ColorRes.profile_header_liked));

        Intent i = new Intent(getActivity(), MapTabActivity.class);
        startActivity(i);
    }

    private void populateSections() {
        // The location is shown only when non-null and not the text "null"; otherwise the subtitle
        // line stays empty.
        String displayLine = "";
        if (parking.location != null && !parking.location.equals("null")) {
            displayLine = parking.location;
        }

        showDisplayInfo(parking.name, displayLine, null);

        // The about page exists only once release has set hasAboutSection.
        if (hasAboutSection) {
            {
                LinearLayout detailsPage = (LinearLayout) LayoutInflater.from(getActivity()).inflate(LayoutRes.profile_detail_about, null);
                FragmentHelper.setClickListenersById(this, detailsPage,
                        IdRes.artist_detail_about_read_container, IdRes.artist_detail_about_map_container, IdRes.artist_detail_about_facebook_container);
                ArtistAboutViews aboutObject;
                aboutObject = new ArtistAboutViews(detailsPage);
                {
                    String aboutText = parking.description;
                    String coloredText;

                    // Text starting with '<' is treated as HTML and loaded into both web views
                    // with white font tags turned black; other non-empty text goes into the plain
                    // row and hides read-more; empty text shows the empty row. The description
                    // must not be null, since equalsIgnoreCase is called on it.
                    if (!aboutText.equalsIgnoreCase("") && aboutText.charAt(0) == '<') {
                        //Convert white text to black text
                        coloredText = aboutText.replace("<font color=\"white\">", "<font color=\"black\">");

                        //it has html markup tags
                        aboutObject.webviewU.loadData(coloredText, "text/html", "UTF-8");
                        aboutObject.webviewS.loadData(coloredText, "text/html", "UTF-8");
                        descriptionEmpty = false;
                    } else if (!aboutText.equalsIgnoreCase("") && aboutText.charAt(0) != '<') {
                        //no html markup
                        aboutObject.poiContainer.setVisibility(View.VISIBLE);
                        aboutObject.poiText.setText(parking.description);
                        descriptionEmpty = false;
                        aboutObject.readContainer.setVisibility(View.GONE);
                    } else {
                        descriptionEmpty = true;
                        aboutObject.readContainer.setVisibility(View.GONE);
                        aboutObject.emptyContainer.setVisibility(View.VISIBLE);
                    }

                    // Only null and empty locations are excluded here; any other value fills the
                    // map row and becomes subtitleText.
                    if (parking.location != null && !parking.location.equals("")) {
                        aboutObject.mapContainer.setVisibility(View.VISIBLE);
                        aboutObject.mapText.setText(parking.location);
                        subtitleText = aboutObject.mapText;
                    }
                }

                // All social and media rows of the shared about layout are hidden for parking.
                aboutObject.soundcloudContainer.setVisibility(View.GONE);
                aboutObject.twitterContainer.setVisibility(View.GONE);
                aboutObject.websiteContainer.setVisibility(View.GONE);
                aboutObject.facebookContainer.setVisibility(View.GONE);
                aboutObject.videoContainer.setVisibility(View.GONE);
                aboutObject.instagramContainer.setVisibility(View.GONE);

                addAboutView(detailsPage);
            }
        }

        {
            ViewGroup reviewPage = (ViewGroup) LayoutInflater.from(getActivity()).inflate(LayoutRes.profile_detail_review, null);

            int reviewAltRowOrder = 0;

            // A review is shown only when getImageUrl is non-null, non-empty and not "null", and
            // that same value is the review text.
            for (ModelRecord review : reviews) {
                if (review.getImageUrl() != null && !review.getImageUrl().equalsIgnoreCase("") && !review.getImageUrl().equalsIgnoreCase("null")) {
                    RelativeLayout reviewItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(LayoutRes.vendor_detail_review_item, null);
                    ReviewedViewHolder vh = new ReviewedViewHolder(reviewItem);
                    reviewItem.setTag(vh);

                    // The title row is hidden when the name is null or the text "null" after
                    // trimming.
                    if (review.getName() != null && !review.getName().trim().equalsIgnoreCase("null")) {
                        vh.titleView.setText(review.getName().trim());
                    } else {
                        vh.titleView.setVisibility(View.GONE);
                    }
                    vh.textView.setText(review.getImageUrl().trim());
                    vh.dateView.setText(DateFormatter.formatDate(review.getTimestamp()));
                    // The review's type value is used as its star rating.
                    vh.starsView.setRating(review.getType());

                    // Shown reviews alternate between two greys, the first shown getting #C7CACC;
                    // the counter moves only for shown reviews, so skipped ones keep the pattern
                    // intact.
                    if ((reviewAltRowOrder++) % 2 == 0) {
                        reviewItem.setBackgroundColor(Color.parseColor("#C7CACC"));
                    } else {
                        reviewItem.setBackgroundColor(Color.parseColor("#D2D5D6"));
                    }

                    reviewPage.addView(reviewItem);
                }
            }

            addReviewView(reviewPage);
        }
    }

    @Override
    public final CacheableModel acquire() {
        // Reviews are loaded here and again in replace. acquire returns null, and replace
        // returns the model it was given.
        loadReviews();

        return null;
    }

    @Override
    public final CacheableModel replace(CacheableModel model) {
        loadReviews();

        return model;
    }

    @Override
    public final void release(CacheableModel model) {
        // Runs only while attached to an activity; a release after detach does nothing.
        if (getActivity() != null) {
            List<RankedEntry> leftTabs = new ArrayList<RankedEntry>();
            // Exactly two tabs, About and Share, ordered by sortItems using the icons' sort
            // orders.
            leftTabs.add(new RankedEntry(this, aboutLabel, sortOrderFor(ProfileIcons.ABOUT_ICON)));
            leftTabs.add(new RankedEntry(this, shareLabel, sortOrderFor(ProfileIcons.SHARE_ICON)));

            // Must come before populateSections, which skips the about page without it.
            hasAboutSection = true;

            sortItems(leftTabs);

            List<String> leftTextTabs = new ArrayList<String>();
            for (RankedEntry leftTab : leftTabs) {
                leftTextTabs.add(leftTab.name);
            }

            setTabs(leftTextTabs);

            // Opens on the tab whose name is the parking_detail_opening_tab string.
            showTab(getString(StringRes.parking_detail_opening_tab));

            populateSections();

            // Marks the lot's typeId as viewed, not the lot id itself.
            ModelQueries.markViewed(DatabaseProvider.getAppDatabase(), parking.typeId);

            readMoreLabel = getString(StringRes.artist_read_more);
            readLessLabel = getString(StringRes.artist_read_less);
            bioExpanded = PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_PROFILE_BIO_EXPANDED_ENABLED);

            // These views belong to the about page, so the lookups must come after
            // populateSections has added it.
            shortWebView = (ProfileWebView) getView().findViewById(IdRes.artist_detail_about_webview_s);
            fullWebView = (ProfileWebView) getView().findViewById(IdRes.artist_detail_about_webview_u);
            readMoreText = (TextView) getView().findViewById(IdRes.artist_detail_about_read_more);

            aboutContainer = getView().findViewById(IdRes.artist_detail_about_read_container);

            // One layout listener serves both web views.
            ParkingDetailLayoutListener pdll = new ParkingDetailLayoutListener(ParkingDetailFragment.this);
            shortWebView.setCallback(pdll);
            fullWebView.setCallback(pdll);

            // The flag decides the starting state: with it, textExpanded starts false; without it,
            // both web views start visible and textExpanded starts true.
            if (bioExpanded) {
                textExpanded = false;
                readMoreText.setText(readLessLabel);
            } else {
                shortWebView.setVisibility(View.VISIBLE);
                fullWebView.setVisibility(View.VISIBLE);
                readMoreText.setText(readMoreLabel);
                textExpanded = true;
            }

            updateMinHeight();
        }
    }

    public void onClickAddress() {
        // The query holds coordinates then the name in parentheses; lat 40.5, lng -3.2 and name
        // Lot A give 40.5,-3.2 (Lot A).
        String uriString = "geo:0,0?q=" + parking.latitude + "," + parking.longitude + " (" + parking.name + ")";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));

        // The explicit component sends the intent only to the Google Maps app, so startActivity
        // throws ActivityNotFoundException when it is missing.
        i.setComponent(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"));
        startActivity(i);
    }

    private void loadReviews() {
        // Reviews are fetched by lot id, then sorted in place by ReviewRatingComparator, which
        // defines the order.
        reviews = ModelQueries.getReviewsForMapPin(DatabaseProvider.getAppDatabase(), parking.getId());

        new StringBuilder("Vendor with ID = ")
                .append(parking.getId())
                .append(" has ")
                .append(reviews);

        Collections.sort(reviews, new ReviewRatingComparator(ParkingDetailFragment.this));
    }


    @Override
    public final String getShareUrl() {
        // Fields go in a fixed order: AppId, type and title each end with "$,$" and MapPinId
        // follows, while website, image, description, Lat and Lng each start with it. With app id
        // 7, title Lot A and id 42 the text begins "AppId:7$,$type:location$,$title:Lot
        // A$,$MapPinId:42"; website and image are empty so they never appear, Lat and Lng always
        // do, and the whole string is URL encoded.
        ParkingItem pi = parking;
        String appId = String.valueOf(PreferencesRegistry.getCorePrefs().getAppId());
        String title = pi.name;
        String modelId = String.valueOf(pi.getId());
        String lat = String.valueOf(pi.latitude);
        String lon = String.valueOf(pi.longitude);
        String desc = stripHtml(pi.description);
        String pin = "location";
        String website = "";
        String image = "";

        String url = "";
        if (appId != null && !"".equalsIgnoreCase(appId))
            url += "AppId:" + appId + "$,$";
        if (pin != null && !"".equalsIgnoreCase(pin))
            url += "type:" + pin + "$,$";
        if (title != null && !"".equalsIgnoreCase(title))
            url += "title:" + title + "$,$";
        if (modelId != null && !"".equalsIgnoreCase(modelId))
            url += "MapPinId:" + modelId;
        if (website != null && !"".equalsIgnoreCase(website))
            url += "$,$website:" + website;
        if (image != null && !"".equalsIgnoreCase(image))
            url += "$,$image:" + image;
        if (desc != null && !"".equalsIgnoreCase(desc))
            url += "$,$description:" + desc;
        if (lat != null && !"".equalsIgnoreCase(lat))
            url += "$,$Lat:" + lat;
        if (lon != null && !"".equalsIgnoreCase(lon))
            url += "$,$Lng:" + lon;
        return urlEncode(url);
    }

    @Override
    public final String getTabLabel(int position) {
        // Tab labels come from the base getShareMessage for this lot and position.
        return getShareMessage(parking, position);
    }
}
