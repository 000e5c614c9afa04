package com.bridania.master.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.ProfileIcons;
import com.bridania.master.settings3.ProfileSections;
import com.bridania.master.social.ShareType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Detail-page profile layer: a header, a row of tabs and one section per tab (schedule, about,
 * reviews, menu, share). Subclasses fill the sections and name the tabs; the share tab shortens the
 * subclass's share URL and hands it to Facebook, Twitter, the SEND chooser or SMS.
 */
public abstract class ProfileFragment extends BaseFragment {
    public static final String TAG = ProfileFragment.class.getSimpleName();

    final ProfileFragment selfFragment = this;
    ProgressDialog progressDialog;
    String tabTag;

    protected String scheduleLabel;
    protected String aboutLabel;
    protected String shareLabel;
    protected String menuLabel;
    protected String reviewsLabel;
    protected boolean liked;

    protected ScrollView scrollView;
    public LinearLayout scheduleContainer;
    protected LinearLayout aboutContainer;
    protected LinearLayout reviewContainer;
    private LinearLayout menuContainer;
    private LinearLayout shareContainer;
    private LinearLayout contentContainer;
    private LinearLayout tabsContainer;
    private final List<TabBarHolder> tabHolders = new ArrayList<TabBarHolder>();

    public abstract String getAnalyticsLabel();

    public abstract boolean canLike();

    public abstract String getShareUrl();

    public abstract String getTabLabel(int shareType);

    protected void onClickLike() {
    }

    public void onClickMap() {
    }

    public boolean shouldShowShareSheet() {
        return true;
    }

    public boolean isHeaderHidden() {
        return false;
    }

    public boolean isReviewable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.profile_fragment, container, false);
        scrollView = (ScrollView) view.findViewById(IdRes.prof_scroll);
        tabsContainer = (LinearLayout) view.findViewById(IdRes.prof_tabs);
        contentContainer = (LinearLayout) view.findViewById(IdRes.prof_content);
        scheduleContainer = (LinearLayout) view.findViewById(IdRes.prof_schedule_container);
        aboutContainer = (LinearLayout) view.findViewById(IdRes.prof_about_container);
        reviewContainer = (LinearLayout) view.findViewById(IdRes.prof_review_container);
        menuContainer = (LinearLayout) view.findViewById(IdRes.prof_menu_container);
        shareContainer = (LinearLayout) view.findViewById(IdRes.prof_share_container);
        scheduleLabel = getString(StringRes.profile_tab_schedule);
        aboutLabel = getString(StringRes.profile_tab_about);
        shareLabel = getString(StringRes.profile_tab_share);
        menuLabel = getString(StringRes.profile_tab_menu);
        reviewsLabel = getString(StringRes.profile_tab_reviews);
        if (isHeaderHidden()) {
            view.findViewById(IdRes.profile_display_container).setVisibility(View.GONE);
        }
        // The SEND chooser is the share sheet; the other three share rows are always offered.
        view.findViewById(IdRes.prof_share_email).setVisibility(shouldShowShareSheet() ? View.VISIBLE : View.GONE);
        FragmentHelper.setClickListenersById(this, view, IdRes.prof_share_facebook, IdRes.prof_share_twitter,
                IdRes.prof_share_email, IdRes.prof_share_sms, IdRes.prof_hdr_likes_txt);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.prof_share_facebook) {
            onClickShareFacebook();
        } else if (id == IdRes.prof_share_twitter) {
            onClickShareTwitter();
        } else if (id == IdRes.prof_share_email) {
            onClickShareEmail();
        } else if (id == IdRes.prof_share_sms) {
            onClickShareSMS();
        } else if (id == IdRes.prof_hdr_likes_txt) {
            if (canLike()) {
                onClickLike();
            }
        } else {
            super.onClick(v);
        }
    }

    public void onClickShareFacebook() {
        share(ShareType.LINK);
    }

    public void onClickShareTwitter() {
        share(ShareType.TEXT);
    }

    public void onClickShareEmail() {
        share(ShareType.INTENT);
    }

    public void onClickShareSMS() {
        share(ShareType.SMS);
    }

    private void share(int shareType) {
        ShortenCallback callback;
        switch (ShareTypeMap.shareTypeOrdinals[shareType - 1]) {
            case 1:
                callback = new ShareLinkCallback(this);
                break;
            case 2:
                callback = new ShareTextCallback(this);
                break;
            case 3:
                callback = new SmsShareCallback(this);
                break;
            default:
                callback = new ShareIntentCallback(this);
                break;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(StringRes.profile_share_progress));
        }
        progressDialog.show();
        new UrlShortenTask(this, callback).execute(getShareUrl());
    }

    /**
     * The text shared with the short link: the item's title for a Facebook link, a sentence naming
     * it for the other ways.
     */
    protected final String getShareMessage(Labeled item, int shareType) {
        if (ShareTypeMap.shareTypeOrdinals[shareType - 1] == 1) {
            return item.getTitle();
        }
        return getString(StringRes.profile_share_message, item.getTitle());
    }

    /**
     * Share values are "$,$"-joined "key:value" pairs, so markup is dropped from free text.
     */
    protected static String stripHtml(String text) {
        if (text == null) {
            return null;
        }
        return Html.fromHtml(text).toString().trim();
    }

    /**
     * Encodes the share data for the shortener's query string, which takes it as is.
     */
    protected static String urlEncode(String params) {
        try {
            return URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return params;
        }
    }

    /**
     * The rank of a tab, read from the sort-order integers of the artist and parking pages.
     */
    protected final int sortOrderFor(ProfileIcons section) {
        int resId;
        switch (section) {
            case SCHEDULE:
                resId = IntegerResources.AP_PROFILE_ARTIST_SORT_SCHEDULE;
                break;
            case ABOUT:
                resId = IntegerResources.AP_PROFILE_ARTIST_SORT_ABOUT;
                break;
            case SHARE:
                resId = IntegerResources.AP_PROFILE_ARTIST_SORT_SHARE;
                break;
            case ABOUT_ICON:
                resId = IntegerResources.AP_PROFILE_PARKING_SORT_ABOUT;
                break;
            default:
                resId = IntegerResources.AP_PROFILE_PARKING_SORT_SHARE;
                break;
        }
        return PreferencesRegistry.getUserPrefs().getIntegerRes(resId);
    }

    /**
     * The rank of a tab of a point of interest's page.
     */
    protected final int sortOrderFor(ProfileSections section) {
        int resId;
        switch (section) {
            case MENU:
                resId = IntegerResources.AP_PROFILE_POI_SORT_MENU;
                break;
            case ABOUT:
                resId = IntegerResources.AP_PROFILE_POI_SORT_ABOUT;
                break;
            case REVIEWS:
                resId = IntegerResources.AP_PROFILE_POI_SORT_REVIEWS;
                break;
            default:
                resId = IntegerResources.AP_PROFILE_POI_SORT_SHARE;
                break;
        }
        return PreferencesRegistry.getUserPrefs().getIntegerRes(resId);
    }

    @SuppressWarnings("unchecked")
    protected final void sortItems(List entries) {
        Collections.sort(entries, new RankComparator(this));
    }

    /**
     * One tab per title, in the given order; each tab's tag is its title.
     */
    protected final void setTabs(List<String> titles) {
        tabsContainer.removeAllViews();
        tabHolders.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (String title : titles) {
            View tab = inflater.inflate(LayoutRes.profile_tab, tabsContainer, false);
            TabBarHolder holder = new TabBarHolder(tab);
            holder.title.setText(title);
            tab.setTag(title);
            tab.setOnClickListener(new ItemClickListener(this, tab));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tabHolders.add(holder);
        }
    }

    /**
     * Opens the tab of that title, or the first tab when there is none of that title.
     */
    protected final void showTab(String title) {
        if (!tabHolders.isEmpty() && !hasTab(title)) {
            title = tabHolders.get(0).title.getText().toString();
        }
        tabTag = title;
        selectTab(title);
    }

    private boolean hasTab(String title) {
        for (TabBarHolder holder : tabHolders) {
            if (holder.title.getText().toString().equals(title)) {
                return true;
            }
        }
        return false;
    }

    final void selectTab(String title) {
        for (TabBarHolder holder : tabHolders) {
            boolean selected = holder.title.getText().toString().equals(title);
            holder.tabBarS.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            holder.tabBarU.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        }
        showSection(scheduleContainer, scheduleLabel.equals(title));
        showSection(aboutContainer, aboutLabel.equals(title));
        showSection(reviewContainer, reviewsLabel.equals(title));
        showSection(menuContainer, menuLabel.equals(title));
        showSection(shareContainer, shareLabel.equals(title));
    }

    private static void showSection(View section, boolean shown) {
        section.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public final void addScheduleView(View view) {
        scheduleContainer.addView(view);
    }

    protected final void addAboutView(ViewGroup view) {
        aboutContainer.addView(view);
    }

    protected final void addReviewView(ViewGroup view) {
        reviewContainer.addView(view);
    }

    protected final void addMenuView(View view) {
        menuContainer.addView(view);
    }

    protected final ViewGroup getMenuContainer() {
        return menuContainer;
    }

    /**
     * The sections are at least as tall as the scroll view, so the header can scroll away whatever
     * tab is open.
     */
    protected final void updateMinHeight() {
        contentContainer.setMinimumHeight(scrollView.getHeight());
    }

    /**
     * Header text: the title in the action bar and up to two detail lines.
     */
    protected final void showDisplayInfo(String title, String line1, String line2) {
        setTitle(title);
        ProfileHeaderHolder header = new ProfileHeaderHolder(getView().findViewById(IdRes.profile_display_container));
        header.details.setText(line1);
        header.detailsB.setText(line2);
        header.detailsB.setVisibility(line2 == null || line2.length() == 0 ? View.GONE : View.VISIBLE);
        header.ratingsContainer.setVisibility(View.GONE);
    }

    /**
     * Header with a star rating and the number of reviews in place of the detail lines.
     */
    protected final void setReview(String title, int rating, int reviewCount) {
        setTitle(title);
        ProfileHeaderHolder header = new ProfileHeaderHolder(getView().findViewById(IdRes.profile_display_container));
        header.ratingsContainer.setVisibility(View.VISIBLE);
        header.rating.setRating(rating);
        header.ratingLabel.setText(getString(StringRes.profile_review_count, reviewCount));
    }

    protected final void setLiked(String likesText, boolean isLiked) {
        ProfileHeaderHolder header = new ProfileHeaderHolder(getView().findViewById(IdRes.profile_display_container));
        header.likesText.setText(likesText);
        header.likesText.setSelected(isLiked);
        liked = isLiked;
    }
}
