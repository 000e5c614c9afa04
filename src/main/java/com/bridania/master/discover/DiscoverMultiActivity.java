/*
 * Hosts the multi-section discover list and turns its DiscoverActions callbacks into navigation.
 * On first creation it adds a DiscoverMultiFragment to the content frame; each action starts an
 * artist, event, point-of-interest or view-all activity. Intents delivered to a running instance
 * are passed to the deep-link and notification handlers.
 */
package com.bridania.master.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.DateFormatter;

public class DiscoverMultiActivity extends BaseActivity implements DiscoverActions {
    //
    // region FIELDS
    //

    private DiscoverMultiFragment fragment;

    //
    // endregion FIELDS
    //


    //
    // region CONSTRUCTOR
    //

    //empty constructor
    public DiscoverMultiActivity() {}

    //
    // endregion CONSTRUCTOR
    //


    //
    // region ACTIVITY LIFECYCLE
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(StringRes.discover_title);

        // On recreation the FragmentManager restores the fragment it already holds, so a second
        // one is not added; the fragment field then stays null.
        if(savedInstanceState == null) {
            fragment = DiscoverMultiFragment.newInstance();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(IdRes.content_frame, fragment);
            transaction.commit();
        }
    }

    //
    // endregion ACTIVITY LIFECYCLE
    //


    //
    // region DISCOVER ACTIONS
    //

    @Override
    public final void showArtist(long localArtistId) {
        startActivity(ArtistDetailActivity.createIntent(this, localArtistId));
    }

    @Override
    public final void showEvent(long artistId, long startTime) {
        // The start time is passed with the artist id so the detail screen opens on that specific
        // event.
        startActivity(ArtistDetailActivity.createIntentWithEvent(this, artistId, startTime));
    }

    @Override
    public final void showPoi(long localPoiId) {
        startActivity(POIDetailActivity.createIntent(this, localPoiId));
    }

    @Override
    public final void showViewAll(DiscoverViewAllFragment.DiscoverType discoverType, String title) {
        // The type and title reach DiscoverViewAllActivity as intent extras, which it reads back
        // in its onCreate.
        startActivity(DiscoverViewAllActivity.createIntent(this, discoverType, title));
    }

    //
    // endregion DISCOVER ACTIONS
    //


    //
    // region ANDROID INTERNALS
    //

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Deep-link handling runs before notification handling on every intent delivered to this
        // already running activity.
        DateFormatter.openDeepLink(intent, this);
        DateFormatter.openNotification(intent, this);
    }

    //
    // endregion ANDROID INTERNALS
    //
}
