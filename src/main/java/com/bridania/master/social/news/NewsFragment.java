/*
 * Supplies the spinner entries for the news screen: official news, Twitter, Facebook and
 * Instagram. Each entry is added only when its preference shows that source is configured.
 * createItems builds the list once, caches it in a field, and sorts it with SocialItemComparator
 * on every call, using per-source sort numbers read from app preferences. When the spinner
 * selection changes, the selected position goes to the host activity's PositionListener, which is
 * captured in onAttach.
 */
package com.bridania.master.social.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.EnumSwitchMaps;
import com.bridania.master.settings3.OptionKind;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.base.SimpleSpinnerItem;
import com.bridania.master.social.base.SocialSpinnerFragment;
import com.bridania.master.social.base.SpinnerItem;
import com.bridania.master.social.instagram.InstagramNewsFragment;
import com.bridania.master.social.instagram.InstagramNewsWebFragment;
import com.bridania.master.social.news.facebook.FacebookNewsFragment;
import com.bridania.master.social.news.twitter.TwitterNewsFragment;
import com.bridania.master.util.ActivityResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewsFragment extends SocialSpinnerFragment {

    /**
     * Built on the first createItems call and reused after that, so later preference changes do
     * not add or remove entries.
     */
    private List<SpinnerItem> items;
    /**
     * Read once in the constructor; sortOrderFor takes the sort numbers from it.
     */
    private AppPreferences settings;
    private PositionListener selectionHandler;
    /**
     * Shared by all instances; the ordering depends on the sort number stored in each item.
     */
    private static final Comparator<SpinnerItem> sortComparator = new SocialItemComparator();

    public NewsFragment() {
        settings = PreferencesRegistry.getUserPrefs();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must be set before any spinner change, because onSpinnerItemChanged calls it without a
        // null check.
        selectionHandler = getHostActivity(PositionListener.class);
    }

    @Override
    public final List<SpinnerItem> createItems() {
        if (items == null) {
            items = new ArrayList<SpinnerItem>();

            final AppPreferences appPreferences = PreferencesRegistry.getUserPrefs();
            // The official news entry reuses this fragment's arguments and resolves its fragment
            // class from a string resource at runtime.
            if (appPreferences.isIncludeOfficialNews()) {
                Bundle args = getArguments();
                Context activity = getActivity();
                items.add(new SimpleSpinnerItem(
                    getString(StringRes.news_official_news),
                    ActivityResolver.resolveClass(activity, activity.getString(StringRes.launch_official_news_fragment)),
                    args,
                    sortOrderFor(OptionKind.OFFICIAL_NEWS)));
            }

            if(!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs().getTwitterAtName())) {
                items.add(new SimpleSpinnerItem(
                    getString(StringRes.twitter),
                    TwitterNewsFragment.class,
                    sortOrderFor(OptionKind.TWITTER)));
            }

            if(!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs().getFacebookPageId())) {
                items.add(new SimpleSpinnerItem(
                    getString(StringRes.facebook),
                    FacebookNewsFragment.class,
                    sortOrderFor(OptionKind.FACEBOOK)));
            }

            // Instagram gets at most one entry. A configured name selects the native feed, and
            // otherwise a configured URL selects the web feed.
            if(!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs().getStringRes(StringRes.SP_INSTAGRAM_NAME))) {
                items.add(new SimpleSpinnerItem(
                    getString(StringRes.instagram),
                    InstagramNewsFragment.class,
                    sortOrderFor(OptionKind.INSTAGRAM)));
            } else if(!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs().getStringRes(StringRes.SP_INSTAGRAM_URL))) {
                items.add(new SimpleSpinnerItem(
                    getString(StringRes.instagram),
                    InstagramNewsWebFragment.class,
                    sortOrderFor(OptionKind.INSTAGRAM)));
            }
        }

        if (items != null) {
            // Sorting runs on every call, including when the cached list is returned.
            Collections.sort(items, sortComparator);
        }

        return items;
    }

    /**
     * Maps an OptionKind value to its sort number through the optionKindCases table. kind is
     * 1-based, so kind 3 reads index 2, and that entry's case value picks the preference. A kind
     * outside the table throws ArrayIndexOutOfBoundsException.
     */
    private int sortOrderFor(final int kind) {
        int sortOrder;
        final AppPreferences appPreferences = settings;
        switch(EnumSwitchMaps.optionKindCases[kind - 1]) {
            case 2:
                sortOrder = appPreferences.getIntegerRes(IntegerResources.AP_NEWS_SORT_TWITTER);
                break;
            case 3:
                sortOrder = appPreferences.getIntegerRes(IntegerResources.AP_NEWS_SORT_FACEBOOK);
                break;
            case 4:
                sortOrder = appPreferences.getIntegerRes(IntegerResources.AP_NEWS_SORT_INSTAGRAM);
                break;

            case 1:
                sortOrder = appPreferences.getIntegerRes(IntegerResources.AP_NEWS_SORT_NEWS);
                break;

            // Case values with no preference of their own get Integer.MAX_VALUE as their sort
            // number.
            default:
                sortOrder = Integer.MAX_VALUE;
                break;
        }
        return sortOrder;
    }

    @Override
    public final boolean isSpinnerEnabled() {
        return true;
    }

    @Override
    public final void onSpinnerItemChanged() {
        // Report the selected item.
        int position = spinner != null ? spinner.getSelectedItemPosition() : 0;
        // Position 0 is reported when the spinner is not yet available.
        selectionHandler.onPosition(position);
    }
}
