package com.bridania.master.profile;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.ShareType;
import com.bridania.master.util.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileTabsTest {

    public static class StageProfile extends ProfileFragment {
        int likes;

        @Override public String getAnalyticsLabel() { return "Stage"; }
        @Override public boolean canLike() { return true; }
        @Override public String getShareUrl() { return urlEncode("title:Main Stage$,$StageId:7"); }
        @Override public String getTabLabel(int shareType) {
            return getShareMessage(new Labeled() {
                @Override public String getTitle() { return "Main Stage"; }
            }, shareType);
        }
        @Override protected void onClickLike() { likes++; }
    }

    private static StageProfile shown() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferencesRegistry.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StageProfile profile = new StageProfile();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return profile;
    }

    private static String visibleSections(StageProfile p) {
        StringBuilder shown = new StringBuilder();
        for (View section : Arrays.asList(p.scheduleContainer, p.aboutContainer, p.reviewContainer)) {
            shown.append(section.getVisibility() == View.VISIBLE ? "x" : "-");
        }
        return shown.toString();
    }

    @Test
    public void tabsFollowTheirRanksAndAClickedTabShowsItsSection() {
        StageProfile profile = shown();
        List<RankedEntry> entries = new ArrayList<RankedEntry>();
        entries.add(new RankedEntry(profile, profile.reviewsLabel, 2));
        entries.add(new RankedEntry(profile, profile.aboutLabel, 0));
        entries.add(new RankedEntry(profile, profile.scheduleLabel, 1));
        profile.sortItems(entries);
        List<String> titles = new ArrayList<String>();
        for (RankedEntry entry : entries) {
            titles.add(entry.name);
        }
        profile.setTabs(titles);

        // An opening tab the page does not have falls back to the first one.
        profile.showTab("Lineup");
        LinearLayout tabs = (LinearLayout) profile.getView().findViewById(IdRes.prof_tabs);
        assertEquals("About", ((TextView) tabs.getChildAt(0).findViewById(IdRes.prof_tab_title)).getText().toString());
        assertEquals("-x-", visibleSections(profile));

        tabs.getChildAt(2).performClick();
        assertEquals("--x", visibleSections(profile));
        assertEquals(profile.reviewsLabel, profile.tabTag);
    }

    @Test
    public void shareTextsNameTheItemAndTheLikeCountReachesTheItemOnlyWhenLiking() {
        StageProfile profile = shown();
        assertEquals("Main Stage", profile.getTabLabel(ShareType.LINK));
        assertEquals("Check out Main Stage", profile.getTabLabel(ShareType.SMS));
        assertEquals("title%3AMain+Stage%24%2C%24StageId%3A7", profile.getShareUrl());

        profile.getView().findViewById(IdRes.prof_hdr_likes_txt).performClick();
        assertEquals(1, profile.likes);
    }
}
