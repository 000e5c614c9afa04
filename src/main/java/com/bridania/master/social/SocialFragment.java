/*
 * Social tab of the news and social pager. It shows a spinner whose entries are built once, on the
 * first call to createItems, from the social preferences: Twitter when an @ name is set, Instagram
 * as a native or web fragment, and Photo as a WebView when photo spinner mode is on. Its options
 * menu adds a post action that opens PostDialogFragment.
 */
package com.bridania.master.social;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridania.master.IdRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.base.SimpleSpinnerItem;
import com.bridania.master.social.base.SocialSpinnerFragment;
import com.bridania.master.social.base.SpinnerItem;
import com.bridania.master.social.instagram.InstagramSocialFragment;
import com.bridania.master.social.instagram.InstagramSocialWebFragment;
import com.bridania.master.social.news.twitter.TwitterSocialFragment;
import com.bridania.master.web.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Social tab that creates a list of spinner items based on what social
 * integrations are enabled.
 *
 */
public class SocialFragment extends SocialSpinnerFragment {

    /**
     * Built lazily by createItems and then returned unchanged; null until the first call.
     */
    private List<SpinnerItem> socialItems;

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The social menu is inflated after the parent's items, adding the post action handled
        // below.
        inflater.inflate(MenuResources.social_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean bRet = false;

        if (item.getItemId() == IdRes.menu_post) {
            // Opens the post dialog under this fragment's TAG and consumes the item. Every other
            // item goes to the parent.
            PostDialogFragment.newInstance()
                    .show(getFragmentManager(), TAG);
            bRet = true;
        } else {
            bRet = super.onOptionsItemSelected(item);
        }

        return bRet;
    }

    @Override
    public final boolean isSpinnerEnabled() {
        return true;
    }

    @Override
    public final void onSpinnerItemChanged() {
        // Do nothing
    }

    @Override
    public final List<SpinnerItem> createItems() {
        // Because the list is cached, preference changes made after the first call are not picked
        // up until a new fragment instance is created.
        if (socialItems == null) {
            socialItems = new ArrayList<SpinnerItem>();

            // Don't initialize if already created.
            if (!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs()
                    .getTwitterAtName())) {
                socialItems.add(new SimpleSpinnerItem(getString(StringRes.social_twitter), TwitterSocialFragment.class, 0));
            }
            if (!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs()
                    .getStringRes(StringRes.SP_INSTAGRAM_NAME))) {
                // A configured Instagram name takes precedence; the web fragment is used only when
                // no name is set but a URL is. Both variants pass 1 as the last argument, between
                // Twitter's 0 and Photo's 2.
                socialItems.add(new SimpleSpinnerItem(getString(StringRes.instagram), InstagramSocialFragment.class, 1));
            } else if (!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs()
                    .getStringRes(StringRes.SP_SOCIAL_INSTAGRAM_URL))) {
                socialItems.add(new SimpleSpinnerItem(getString(StringRes.instagram), InstagramSocialWebFragment.class, 1));
            }

            if (!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs()
                    .getStringRes(StringRes.SP_PHOTO_URL))
                    && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PHOTO_SPINNER_MODE_ENABLED)) {
                // This mirrors the activity's photo-tab condition with the toggle inverted, so the
                // photo URL appears either here or as its own tab. The label is a literal rather
                // than a string resource.
                final Bundle bundle = new Bundle();
                bundle.putString("webview_url", PreferencesRegistry.getSocialPrefs()
                        .getStringRes(StringRes.SP_PHOTO_URL));
                socialItems.add(new SimpleSpinnerItem("Photo",
                        WebFragment.class, bundle, 2));
            }
        }

        return socialItems;
    }
}
