/*
 * Shows the detail profile of one point of interest: a header with rating or location, tabs for
 * menu, about, reviews and share, a list of the user's saved menu entries, written reviews, an
 * add-to-menu toggle and share data. A factory method must set the POI and its pin configuration
 * before the fragment is attached. onAttach then takes the host's PoiActionListener, and
 * onViewCreated starts the review fetch, builds the tabs, header and about section, and adds menu
 * items. showReviews fills the review list from the reviews field and looks up the add-to-menu
 * button, which onClick then uses to save or remove the POI in the POISaves table.
 */
package com.bridania.master.retail.poi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapConfigurationType;
import com.bridania.master.model.MapPinType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.ModelRecord;
import com.bridania.master.model.POI;
import com.bridania.master.model.PoiAddress;
import com.bridania.master.modelcore.Model;
import com.bridania.master.profile.ArtistAboutViews;
import com.bridania.master.profile.ExpandAnimation;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.profile.ProfileWebView;
import com.bridania.master.profile.RankedEntry;
import com.bridania.master.reviews.PoiSavesSchema;
import com.bridania.master.retail.MenuItemAdapter;
import com.bridania.master.retail.POIListLoader;
import com.bridania.master.retail.ReviewFetchTask;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.ProfileSections;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageLoader3;
import com.bridania.master.view.FestImageView;
import com.bridania.master.view.FestTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen for a single POI; most state lives in fields shared between onViewCreated,
 * onClick and showReviews, so these methods depend on each other's earlier work.
 */
public class POIDetailFragment extends ProfileFragment {

    private static final String TAG = POIDetailFragment.class.getSimpleName();

    // Data
    POI poi;
    /**
     * Its isReviewable flag, together with the user preference, decides whether the reviews tab,
     * review section and review header appear.
     */
    MapPinType profileConfig;

    /**
     * Passed to the MenuItemAdapter in addMenuItems; only the factory methods set these flags, so
     * the no-argument constructor leaves both false.
     */
    private boolean myMenuEnabled;
    private boolean myMenuVendorsEnabled;

    private HeaderImageLoader headerImageLoader;

    /**
     * True while the about text is in its short state; onClick flips it on each read-more click so
     * the button label and the next action stay in step.
     */
    boolean aboutCollapsed;
    boolean contentLoaded;
    /**
     * Set when the database holds at least one My Menu id for this POI; it adds the menu tab,
     * picks the opening tab and triggers addMenuItems.
     */
    private boolean hasMyMenuItems;
    /**
     * Set by setupProfileItems, which runs before the check in onViewCreated that adds the review
     * and about sections.
     */
    private boolean menuItemsAdded;

    /**
     * The expand and collapse animations are built once, on the first animated read-more click,
     * and then reused.
     */
    private boolean animationsCreated;
    private PoiActionListener actions;
    /**
     * Natural height of the short about web view, measured just before the animations are built;
     * the expand animation grows to this height.
     */
    private int aboutHeight;

    // Header
    private TextView headerTitle;
    private TextView headerDetails;

    private String readMoreLabel;
    private String readLessLabel;
    private String pullLabel;
    private ProgressDialog progressDialog;
    /**
     * Chooses how read-more works: false swaps the short and full web views, true animates the
     * short view's height.
     */
    public boolean bioExpanded;

    private ExpandAnimation expandAnimation;
    private ExpandAnimation collapseAnimation;

    /**
     * Found in showReviews and changed in onClick, so add-to-menu clicks expect showReviews to
     * have run first.
     */
    private LinearLayout addToMenuContainer;
    private FestImageView addToMenuIcon;
    private FestTextView addToMenuText;

    /**
     * My Menu item ids for this POI, loaded in onViewCreated and handed to POIListLoader in
     * addMenuItems.
     */
    private List<Long> reviewIds;

    View readContainer;
    TextView readMoreButton;
    ProfileWebView aboutWebViewFull;
    ProfileWebView aboutWebViewShort;

    /**
     * Read by showReviews; it must be filled before that method is called.
     */
    List<ModelRecord> reviews;

    int shortAboutHeight;
    int fullAboutHeight;

    /**
     * Starts true and is cleared when addAboutSection finds a description or any social link;
     * read-more clicks do nothing while it stays true.
     */
    private boolean descriptionEmpty = true;
    private ImageLoader3 imageLoader;

    public POIDetailFragment() {}

    /**
     * Reads both My Menu flags from the user preferences instead of taking them as arguments.
     */
    public static POIDetailFragment newInstance(POI poi, MapPinType profileConfiguration) {
        POIDetailFragment fragment = new POIDetailFragment();
        fragment.poi = poi;
        fragment.profileConfig = profileConfiguration;

        fragment.myMenuVendorsEnabled = PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_VENDORS_ENABLED);
        fragment.myMenuEnabled = PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_ENABLED);
        return fragment;
    }

    /**
     * Same as the other factory, but the caller supplies the My Menu flags directly.
     */
    public static POIDetailFragment newInstance(POI poi, MapPinType profileConfiguration, boolean myMenuEnabled, boolean myMenuVendorsEnabled) {
        POIDetailFragment fragment = new POIDetailFragment();
        fragment.poi = poi;
        fragment.profileConfig = profileConfiguration;
        fragment.myMenuEnabled = myMenuEnabled;
        fragment.myMenuVendorsEnabled = myMenuVendorsEnabled;

        return fragment;
    }

    @Override
    public final String getAnalyticsLabel() {
        return "POI";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity's listener receives the map, Twitter and website actions triggered in
        // onClick and onOptionsItemSelected.
        actions = getHostActivity(PoiActionListener.class);
    }

    @Override
    @TargetApi(16)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here because onPause and onResume call pause and resume on it.
        imageLoader = new ImageLoader3();
		AnalyticsTracker.trackScreenWithDetail(getActivity(), getString(StringRes.analytics_screen_poi_detail), poi.getName());

        // The pull label doubles as the progress dialog's message; the dialog is indeterminate and
        // can't be cancelled.
        pullLabel = getString(StringRes.pull_to_refresh_pull_label);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(pullLabel);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        headerTitle = (TextView)view.findViewById(IdRes.prof_hdr_title);
        headerDetails = (TextView)view.findViewById(IdRes.prof_hdr_details);

        // Execute a review fetch task.
        Log.d(TAG, "Executing review fetcher with id = " + poi.getItemId());

        // The review fetch starts before anything else, keyed by this POI's id;
        // VendorReviewsLoader holds a reference to this fragment.
        DateFormatter.executeTask(new ReviewFetchTask(new VendorReviewsLoader(this)), new Long[]{poi.getItemId()});

        // Everything below needs a host activity and is skipped when the fragment is detached.
        if(getActivity() != null){
            getActivity().supportInvalidateOptionsMenu();

            //Check to see if this POI has any My Menu items
            reviewIds = ModelQueries.getMyMenuItemIds(DatabaseProvider.getAppDatabase(), poi.getItemId());
            if(reviewIds.size() > 0)
                hasMyMenuItems = true;

            // Setup tabs.
            setupProfileItems();
            // Each opening tab has its own string resource, one for POIs with menu items and one
            // for those without.
            if(hasMyMenuItems){
                showTab(getString(StringRes.poi_detail_opening_tab_with_menu));
            }
            else{
                showTab(getString(StringRes.poi_detail_opening_tab));
            }
            // Setup header.
            showHeader();

            // The header image is loaded by a separate task given the POI's big image URL.
            DateFormatter.executeTask(new HeaderImageLoader(this, poi.getBigImageUrl()), new Object[0]);

            // Sections are only added while the about container is still empty, so they aren't
            // added a second time.
            if(menuItemsAdded && aboutContainer.getChildCount() == 0 ) {
                //add review section
                if(PreferencesRegistry.getUserPrefs().isPoiReviewsEnabled() && profileConfig.isReviewable) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    ViewGroup v = (ViewGroup)inflater.inflate(LayoutRes.profile_detail_review, null);

                    // Sends clicks on the write-review and add-to-menu views in the inflated
                    // layout to this fragment's onClick.
                    FragmentHelper.setClickListenersById(this, v,
                                          new int[]{IdRes.artist_detail_review_website_container,
                                          IdRes.poi_detail_add_to_menu});
                    addReviewView(v);
                }

                //Add About Section
                if(menuItemsAdded) {
                    addAboutSection();
                }
            }

            if(hasMyMenuItems)
                addMenuItems();

            readMoreLabel = getString(StringRes.artist_read_more);
            readLessLabel = getString(StringRes.artist_read_less);
            bioExpanded = PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_PROFILE_BIO_EXPANDED_ENABLED);

            // Looked up through getView after addAboutSection has added the about layout that
            // holds these views.
            aboutWebViewShort = (ProfileWebView) getView().findViewById(IdRes.artist_detail_about_webview_s);
            aboutWebViewFull = (ProfileWebView) getView().findViewById(IdRes.artist_detail_about_webview_u);

            readMoreButton = (TextView) getView().findViewById(IdRes.artist_detail_about_read_more);
            readContainer = getView().findViewById(IdRes.artist_detail_about_read_container);

            // One listener instance is shared by both web views.
            ScrollStateListener scrollStateListener = new ScrollStateListener(this);

            aboutWebViewShort.setCallback(scrollStateListener);
            aboutWebViewFull.setCallback(scrollStateListener);

            // In expanded mode the text starts open, so the button offers to collapse it.
            if(bioExpanded){
                aboutCollapsed = false;
                readMoreButton.setText(readLessLabel);
            }else {
                aboutWebViewShort.setVisibility(View.VISIBLE);
                aboutWebViewFull.setVisibility(View.VISIBLE);

                readMoreButton.setText(readMoreLabel);
                aboutCollapsed = true;
            }
            updateMinHeight();

        }
    }

    /**
     * The header: the stars and the number of reviews where the retail header shows reviews, else
     * the location. The loaded reviews show it again with their totals.
     */
    final void showHeader() {
        // Reviews replace the location only when the core toggle, the user preference and the pin
        // configuration all allow them.
        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_RETAIL_HEADER_REVIEWS_ENABLED) && PreferencesRegistry.getUserPrefs().isPoiReviewsEnabled() && profileConfig.isReviewable) {
            // The rating is rounded to whole stars, for example 3.5 becomes 4 and 3.4 becomes 3.
            setReview(poi.getName(), (int)Math.round(poi.rating), poi.sortOrder);
        } else {
            showDisplayInfo(poi.getName(), poi.getCommonLocation(), null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        imageLoader.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // -1 means no height is measured yet. The heights and the content-loaded flag are reset
        // on every resume.
        shortAboutHeight = -1;
        fullAboutHeight = -1;
        contentLoaded = false;

        try {
            // A failure while setting the header colors is printed and ignored, so the image
            // loader below still resumes.
            headerDetails.setTextColor(Color.WHITE);
            headerTitle.setTextColor(Color.parseColor("#3f3f3f"));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        imageLoader.resume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (headerImageLoader != null) {
            headerImageLoader.cancel ( true );
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (poi != null) {
            // The first map configuration of type ProFest or ProPath decides the outcome and ends
            // the loop, so the menu is inflated at most once and only for those types.
            for(MapConfiguration mapConfig : MapConfiguration.store.loadAllForApp()) {
                if(MapConfigurationType.fromId(mapConfig.serverId) == MapConfigurationType.ProFest ||
                        MapConfigurationType.fromId(mapConfig.serverId) == MapConfigurationType.ProPath){
                    // A zero in either coordinate hides the map item; for example latitude 0 with
                    // longitude 12 shows no map entry.
                    if(poi.latitude != 0 && poi.longitude != 0) {
                        inflater.inflate(MenuResources.poi_detail_menu, menu);
                    }
                    return;
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.menu_map) {
            // Passes the POI's id and coordinates to the host, which handles the map.
            actions.onClickMap(poi.getItemId(), poi.latitude, poi.longitude);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean canLike() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The address row opens the same map action as the options menu item.
        if (id == IdRes.artist_detail_about_address_container) {
            actions.onClickMap(poi.getItemId(), poi.latitude, poi.longitude);
        } else if (id == IdRes.artist_detail_about_read_container) {
            // Read-more toggles only when there is real content; otherwise the click has no
            // effect.
            if(!descriptionEmpty) {
                // Non-animated mode: switch which web view is visible and relabel the button to
                // match the new state.
                if (!bioExpanded) {
                    if (aboutCollapsed) {
                        aboutWebViewShort.setVisibility(View.VISIBLE);
                        aboutWebViewFull.setVisibility(View.GONE);

                        readMoreButton.setText(readLessLabel);
                        aboutCollapsed = false;
                    } else {
                        aboutWebViewFull.setVisibility(View.VISIBLE);
                        aboutWebViewShort.setVisibility(View.GONE);

                        readMoreButton.setText(readMoreLabel);
                        aboutCollapsed = true;
                    }
                } else {
                    if (!animationsCreated) {
                        // A measure spec of 0 is UNSPECIFIED with size 0, so the view reports its
                        // natural, unconstrained height.
                        aboutWebViewShort.measure(0, 0);
                        aboutHeight = aboutWebViewShort.getMeasuredHeight();
                        // Short descriptions need no expand/collapse toggle.
                        if (aboutHeight < 300) {
                            // animationsCreated stays false here, so any later click measures
                            // again.
                            readMoreButton.setVisibility(View.GONE);

                            return;
                        }
                        // The expand animation grows to the measured height and the collapse
                        // animation shrinks to 300, each over 500 ms with ease-in-out timing.
                        expandAnimation = new ExpandAnimation(this, aboutWebViewShort, aboutHeight, true);
                        collapseAnimation = new ExpandAnimation(this, aboutWebViewShort, 300, false);
                        expandAnimation.setDuration(500);
                        collapseAnimation.setDuration(500);
                        expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        animationsCreated = true;
                    }

                    // aboutCollapsed picks the animation, then flips so the next click runs the
                    // other one.
                    if (aboutCollapsed) {
                        aboutWebViewShort.startAnimation(expandAnimation);
                        readMoreButton.setText(readLessLabel);
                        Log.d(TAG, "is set: " + animationsCreated);
                        aboutCollapsed = false;
                    } else {
                        aboutWebViewShort.startAnimation(collapseAnimation);
                        readMoreButton.setText(readMoreLabel);
                        Log.d(TAG, "is set: " + animationsCreated);
                        aboutCollapsed = true;
                    }
                }
            }
        } else if (id == IdRes.artist_detail_about_twitter_container) {
			AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social), poi.getName(), "Twitter");
            // The view's tag holds the handle without its leading @, as set in addAboutSection.
            actions.onClickTwitter((String) v.getTag());
        } else if (id == IdRes.artist_detail_about_website_container || id == IdRes.artist_detail_about_facebook_container || id == IdRes.artist_detail_about_instagram_container) {
            if (id == IdRes.artist_detail_about_website_container) { AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social), poi.getName(), "Website"); }
            if (id == IdRes.artist_detail_about_facebook_container) { AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social), poi.getName(), "Facebook"); }
            if (id == IdRes.artist_detail_about_instagram_container) { AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social), poi.getName(), "Instagram"); }

            actions.onClickWebsite((String) v.getTag());
        }
        else if (id == IdRes.artist_detail_review_website_container) {
            onClickWriteReview();
        }
        else if (id == IdRes.poi_detail_add_to_menu) {
            // If the POI already has a review, the click opens that review; otherwise it flips the
            // saved-to-menu state and writes it to the database.
            PoiSavesSchema menuItem = new PoiSavesSchema(poi.getItemId());
            if (menuItem.hasReview()) {
                ViewMyReviewDialog.newInstance(poi.getItemId(), Model.ModelType.POI).show(getFragmentManager(), null);
            } else {
                menuItem.isUserMenu = !menuItem.isUserMenu;

                ContentValues addToMenuValues = new ContentValues();
                // Booleans are stored as 1 or 0; dirty and tried keep their current values while
                // only IsUserMenu changes.
                addToMenuValues.put("IsDirty", menuItem.isDirty ? 1: 0);
                addToMenuValues.put("IsUserMenu", menuItem.isUserMenu ? 1: 0);
                addToMenuValues.put("IsTried", (menuItem.isTried ? 1 : 0));

                // An existing POISaves row for this POI is updated; otherwise a new row is
                // inserted with MapPinId added as its key.
                if (PoiSavesSchema.getSavedPoiIds(menuItem.database).contains(menuItem.poiId)) {
                    menuItem.database.update("POISaves", addToMenuValues, "MapPinId=" + menuItem.poiId);
                } else {
                    addToMenuValues.put("MapPinId", menuItem.poiId);
                    menuItem.database.insert("POISaves", addToMenuValues);
                }

                // The button text and icon show the action now available: remove after adding, add
                // after removing.
                if (menuItem.isUserMenu) {
                    addToMenuText.setText(StringRes.my_menu_remove_btn_txt);
                    addToMenuIcon.setVisibility(View.VISIBLE);
                    addToMenuIcon.setImageResource(DrawableRes.minus_ic_small);
                } else {
                    addToMenuText.setText(StringRes.my_menu_add_btn_txt);
                    addToMenuContainer.setVisibility(View.VISIBLE);
                    addToMenuIcon.setImageResource(DrawableRes.plus_ic_small);
                }
            }
        } else {
            // Any other id is left to ProfileFragment.
            super.onClick(v);
        }
    }

    public void onClickWriteReview () {
        // Opens the review dialog for this POI's id and name.
        ReviewPOIDialogFragment.newInstance(poi.getItemId(), poi.getName()).show(getFragmentManager(), null);
    }

    private void setupProfileItems() {
        // Tabs are collected with their configured sort order, sorted, and then turned into the
        // name list passed to setTabs.
        List<RankedEntry> rankedEntries = new ArrayList<RankedEntry>();

        // The menu tab exists only when the POI has My Menu items.
        if(hasMyMenuItems)
            rankedEntries.add(new RankedEntry(this, menuLabel, sortOrderFor(ProfileSections.MENU)));

        rankedEntries.add(new RankedEntry(this, aboutLabel, sortOrderFor(ProfileSections.ABOUT)));

        menuItemsAdded = true;

        if(PreferencesRegistry.getUserPrefs().isPoiReviewsEnabled() && profileConfig.isReviewable ) {
            rankedEntries.add(new RankedEntry(this, reviewsLabel, sortOrderFor(ProfileSections.REVIEWS)));
        }

        if(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PROFILE_SHARE_ENABLED)) {
            rankedEntries.add(new RankedEntry(this, shareLabel, sortOrderFor(ProfileSections.SHARE)));
        }

        // sortItems takes a raw List, hence the cast.
        sortItems((List) rankedEntries);

        ArrayList<String> names = new ArrayList<String>();

        // Names follow the sorted order, so the tab order matches the configured section order.
        for (RankedEntry rankedEntry : rankedEntries) {
            names.add(rankedEntry.name);
        }

        setTabs(names);
    }

    private void addAboutSection() {
        // The favorite block is added above the about layout only when favoriting is enabled.
        if(PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.POI_FAVORITING_ENABLED)) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewGroup v = (ViewGroup)inflater.inflate(LayoutRes.profile_detail_favorite, null);

            LinearLayout favoriteContainer = (LinearLayout) v.findViewById(IdRes.poi_favorite_website_container);
            FestImageView favoriteIcon = (FestImageView) v.findViewById(IdRes.favorite_button_ic);
            FestTextView favoriteText = (FestTextView) v.findViewById(IdRes.favorite_button_text);

            favoriteContainer.setOnClickListener( new FavoriteClickListener2(this, favoriteContainer, favoriteIcon, favoriteText));

            // When poi.isReviewable is set, the button starts in its added state: tinted
            // background, check icon and the added label.
            if(poi.isReviewable) {
                favoriteContainer.getBackground().setColorFilter(ContextCompat.getColor(this.getContext(), ColorRes.rating_star_unselected_no_tint), PorterDuff.Mode.SRC_ATOP);

                favoriteIcon.setBackground(ContextCompat.getDrawable(getActivity(), DrawableRes.event_detail_check_ic));
                favoriteText.setText(getResources().getText(StringRes.poi_favorite_added));
            }

            addAboutView(v);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout v = (LinearLayout)inflater.inflate(LayoutRes.profile_detail_about, null);

        ArtistAboutViews aboutViews = new ArtistAboutViews(v);

        // Sends clicks on the website, read-more, Twitter, address, Facebook and Instagram rows to
        // this fragment's onClick.
        FragmentHelper.setClickListeners(this, new View[]{aboutViews.websiteContainer, aboutViews.readContainer, aboutViews.twitterContainer, aboutViews.addressContainer,
                aboutViews.facebookContainer, aboutViews.instagramContainer});

        View subtypeContainer = v.findViewById(IdRes.poi_detail_about_types_container);

        // Subtypes are shown only when the POI has category names and the toggle is on; otherwise
        // the row is hidden.
        if(!poi.getCategoryNames().isEmpty() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_POI_DETAIL_ABOUT_SHOW_SUBTYPES)) {
            subtypeContainer.setVisibility(View.VISIBLE);

            TextView subtypeText = (TextView)v.findViewById(IdRes.poi_detail_about_types_text);

            subtypeText.setText(poi.getCategoryNames());
        } else {
            subtypeContainer.setVisibility(View.GONE);
        }

        String description = poi.description;

        // A description counts as present unless it is null, empty or a single space; two spaces
        // still count.
        if (description != null && !description.equals("") && !description.equals(" ")) {

            // White font tags are turned black before the HTML is prepared.
            description = description.replace("<font color=\"white\">", "<font color=\"black\">");

            description = DateFormatter.prepareHtml(description);

            // An XML declaration is put in front and a closing div tag is added at the end of the
            // prepared HTML.
            description = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + description + "</div>";

            // Both web views load the same HTML with no base URL, and the description marks the
            // section as having content.
            aboutViews.webviewU.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
            aboutViews.webviewS.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
            descriptionEmpty = false;

        } else {
            // Without a description both views show the no-description text, and descriptionEmpty
            // stays true unless a social link clears it.
            aboutViews.webviewU.loadDataWithBaseURL(null, getString(StringRes.profile_no_description), "text/html", "UTF-8", null);
            aboutViews.webviewS.loadDataWithBaseURL(null, getString(StringRes.profile_no_description), "text/html", "UTF-8", null);
        }

        PoiAddress address = ModelQueries.getPoiAddress(DatabaseProvider.getAppDatabase(), poi.getItemId());
        // The address row stays hidden unless a configuration below shows it.
        aboutViews.addressContainer.setVisibility(View.GONE);
        // The address appears once any map configuration is not SimpleFest and the database has an
        // address; the first match fills it and ends the loop.
        for(MapConfiguration mapConfig : MapConfiguration.store.loadAllForApp()) {
            if(MapConfigurationType.fromId(mapConfig.serverId) != MapConfigurationType.SimpleFest && address != null) {
                aboutViews.addressContainer.setVisibility(View.VISIBLE);
                // A null first address line is left out; otherwise it comes before city, state and
                // zip on its own line.
                String streetAddress = address.address1 == null ? "" : address.address1 + "\n";
                String addressString = streetAddress + address.city + ", " + address.stateAbbr + ", " + address.zip;
                aboutViews.addressText.setText(addressString);
                break;
            }
        }


        aboutViews.poiContainer.setVisibility(View.GONE);

        // The value in poi.isDirty is used as the website link; when it is empty, the website row
        // is hidden.
        if (poi.isDirty != null && poi.isDirty.length() > 0) {
            aboutViews.websiteContainer.setTag(poi.isDirty);
        } else {
            aboutViews.websiteContainer.setVisibility(View.GONE);
        }

        // A leading @ is removed for the tag and a single @ is added back for display, so "@shop"
        // and "shop" both show "@shop" and store "shop".
        if (poi.twitterHandle != null && poi.twitterHandle.length() > 0)  {
            String twitterHandle = (poi.twitterHandle != null) ? poi.twitterHandle : "";
            if (twitterHandle.startsWith("@"))
                twitterHandle = twitterHandle.substring(1);

            aboutViews.twitterContainer.setTag(twitterHandle);
            aboutViews.twitterText.setText("@" + twitterHandle);
            // Any social link counts as content, which enables the read-more toggle.
            descriptionEmpty = false;
        }
        else{
            aboutViews.twitterContainer.setVisibility(View.GONE);
        }

        aboutViews.soundcloudContainer.setVisibility(View.GONE);

        if (poi.facebookUrl != null && poi.facebookUrl.length() > 0) {
            String facebookUrl = (poi.facebookUrl != null) ? poi.facebookUrl : "";
            aboutViews.facebookContainer.setTag(facebookUrl);
            descriptionEmpty = false;
        }
        else{
            aboutViews.facebookContainer.setVisibility(View.GONE);
        }

        // Instagram can be hidden for POIs by a feature toggle.
        if (poi.instagramHandle == null || poi.instagramHandle.length() <= 0 || PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_POI_HIDE_INSTAGRAM)) {
            aboutViews.instagramContainer.setVisibility(View.GONE);
        }
        else {
            String instagramUrl = (poi.instagramHandle != null) ? poi.instagramHandle : "";
            aboutViews.instagramContainer.setTag(instagramUrl);
            descriptionEmpty = false;
        }

        aboutViews.videoContainer.setVisibility(View.GONE);

        addAboutView(v);
    }

    private void addMenuItems(){

        // Loads the menu entries for the saved ids; the adapter then builds one view per entry.
        POIListLoader poiListLoader = POIListLoader.load(reviewIds);

        MenuItemAdapter menuAdapter =
                new MenuItemAdapter(
                        getActivity(),
                        poiListLoader.items,
                        getFragmentManager(),
                        myMenuEnabled);

        // Clicks on menu entries go to a ReviewItemClickListener that holds this fragment.
        menuAdapter.itemClickListener = new ReviewItemClickListener(this);

        final int entriesCount = menuAdapter.getCount();

        Log.e("test", String.valueOf(entriesCount));

        // Separators go only between entries; for example, 3 entries give 3 item views and 2
        // separators.
        for (int i = 0; i < entriesCount; i++) {
            View view = menuAdapter.getView(i, null, getMenuContainer());
            addMenuView(view);

            // separator between entries, none after the last one
            if (i + 1 < entriesCount) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                LinearLayout separator = (LinearLayout)inflater.inflate(LayoutRes.poi_detail_menu_item_separator, null);
                addMenuView(separator);
            }
        }
    }
    /**
     * Needs the reviews field and the review container to be set; it adds one row per review that
     * has text, then sets up the add-to-menu button.
     */
    public final void showReviews(){
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        LinearLayout pulledReviews = (LinearLayout)reviewContainer.findViewById( IdRes.profile_written_review_container );

        int index = 0;

        for(ModelRecord review : reviews){
            // Reviews whose text is null or the string "null" are skipped and don't advance the
            // index, so row colors alternate among the reviews that are shown.
            if(review.getImageUrl() != null && !review.getImageUrl().equalsIgnoreCase("null")){
                RelativeLayout reviewView = (RelativeLayout)layoutInflater.inflate( LayoutRes.vendor_detail_review_item, null );
                ReviewViewHolder viewHolder = new ReviewViewHolder(reviewView);
                reviewView.setTag(viewHolder);
                // A title equal to the text "null" hides the title view.
                if(review.getName().trim().equalsIgnoreCase("null") || review.getName().trim() == null){
                    viewHolder.titleView.setVisibility(View.GONE);
                }else{
                    viewHolder.titleView.setText(review.getName().trim());
                }
                // The review body comes from getImageUrl, the date from the timestamp and the star
                // rating from getType.
                viewHolder.textView.setText(review.getImageUrl().trim());
                viewHolder.dateView.setText(DateFormatter.formatDate(review.getTimestamp()));
                viewHolder.ratingView.setRating(review.getType());
                // Even rows are lighter, so the first shown review gets #ECECEC and the second
                // #DCDCDC.
                if(index % 2 == 0){
                    reviewView.setBackgroundColor(Color.parseColor("#ECECEC"));
                }else {
                    reviewView.setBackgroundColor(Color.parseColor("#DCDCDC"));
                }
                pulledReviews.addView(reviewView);

                index++;
            }
        }

        // These views are looked up through the activity, not this fragment's view.
        addToMenuContainer = (LinearLayout) getActivity().findViewById(IdRes.poi_detail_add_to_menu);
        addToMenuIcon = (FestImageView) getActivity().findViewById(IdRes.poi_detail_add_to_menu_img);
        addToMenuText = (FestTextView) getActivity().findViewById(IdRes.poi_detail_add_to_menu_txt);
        addToMenuContainer.setVisibility(View.VISIBLE);

        // The button starts as view-review when a review exists, and as remove when the POI is
        // already on the user's menu.
        PoiSavesSchema menuItem = new PoiSavesSchema(poi.getItemId());
        if (menuItem.hasReview()) {
            addToMenuText.setText(StringRes.my_menu_view);
            addToMenuIcon.setImageResource(DrawableRes.pencil_ic_small);
        }
        else if (menuItem.isUserMenu) {
            if(menuItem.isUserMenu){
                addToMenuText.setText(StringRes.my_menu_remove_btn_txt);
                addToMenuIcon.setImageResource(DrawableRes.minus_ic_small);
            }
            else {
                addToMenuText.setText(StringRes.my_menu_add_btn_txt);
                addToMenuIcon.setImageResource(DrawableRes.plus_ic_small);
            }
        }
    }

    /**
     * Builds key:value pairs joined by "$,$", for example
     * "AppId:7$,$type:location$,$title:T$,$MapPinId:42$,$Lat:0.0$,$Lng:0.0". Only the description
     * goes through stripHtml.
     */
    @Override
    public final String getShareUrl() {
        POI sharedPoi = poi;
        String appId = String.valueOf(PreferencesRegistry.getCorePrefs().getAppId());
        String title = sharedPoi.getName();
        String mapPinId = String.valueOf(sharedPoi.getItemId());
        String image = sharedPoi.getBigImageUrl();
        String website = sharedPoi.isDirty;
        String latitude = String.valueOf(sharedPoi.latitude);
        String longitude = String.valueOf(sharedPoi.longitude);
        String description = stripHtml(sharedPoi.description);

        // Share data is a "$,$"-separated list of key:value pairs.
        String shareData = "";
        // Each present value adds one key:value pair; empty or null values are dropped.
        if (appId != null && !"".equalsIgnoreCase(appId)) {
            shareData = "AppId:" + appId + "$,$";
        }
        // The type pair is added on every call.
        if (!"".equalsIgnoreCase("location")) {
            shareData = shareData + "type:location$,$";
        }
        if (title != null && !"".equalsIgnoreCase(title)) {
            shareData = shareData + "title:" + title + "$,$";
        }
        // MapPinId has no trailing separator; every later pair starts with "$,$" instead, so the
        // output never ends in a separator.
        if (mapPinId != null && !"".equalsIgnoreCase(mapPinId)) {
            shareData = shareData + "MapPinId:" + mapPinId;
        }
        if (website != null && !"".equalsIgnoreCase(website)) {
            shareData = shareData + "$,$website:" + website;
        }
        if (image != null && !"".equalsIgnoreCase(image)) {
            shareData = shareData + "$,$image:" + image;
        }
        if (description != null && !"".equalsIgnoreCase(description)) {
            shareData = shareData + "$,$description:" + description;
        }
        if (latitude != null && !"".equalsIgnoreCase(latitude)) {
            shareData = shareData + "$,$Lat:" + latitude;
        }
        // Longitude is added last when present, and the whole string is then URL-encoded.
        return urlEncode(longitude != null && !"".equalsIgnoreCase(longitude) ? shareData + "$,$Lng:" + longitude : shareData);
    }

    @Override
    public final String getTabLabel(int index) {
        // Delegates to getShareMessage with this POI and the tab index.
        return getShareMessage(poi, index);
    }

    @Override
    public final boolean isReviewable() {
        return false;
    }

    @Override
    public void onClickShareFacebook() {
        super.onClickShareFacebook();
		// Each share action runs the base behavior first, then logs an analytics event under the
		// POI sharing category, labelled with the POI name.
		AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_poi_sharing), getString(StringRes.analytics_action_share_with_facebook), poi.getName());
    }

    @Override
    public void onClickShareTwitter() {
        super.onClickShareTwitter();
		AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_poi_sharing), getString(StringRes.analytics_action_share_with_twitter), poi.getName());
    }

    @Override
    public void onClickShareEmail() {
        super.onClickShareEmail();
		AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_poi_sharing), getString(StringRes.analytics_action_share_with_email), poi.getName());
    }

    @Override
    public void onClickShareSMS() {
        super.onClickShareSMS();
		AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_poi_sharing), getString(StringRes.analytics_action_share_with_sms), poi.getName());
    }
}
