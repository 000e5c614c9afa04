/*
 * Full-list screen for one discover type: createIntent packs the type and title into extras, and
 * onCreate reads them back, sets the title and adds a DiscoverViewAllFragment for that type on
 * first creation. As DiscoverItemListener it opens artist and point-of-interest detail screens.
 */
package com.bridania.master.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.ArgumentUtils;

public class DiscoverViewAllActivity extends BaseActivity implements DiscoverItemListener {

    //
    // region FIELDS
    //

    public static final String TAG = DiscoverViewAllActivity.class.getSimpleName();
    /**
     * Extra keys are prefixed with the class's simple name so they stay apart from other extras in
     * the same intent.
     */
    public static final String EXTRA_DISCOVER_TYPE = TAG + "_discover_type";
    protected static final String EXTRA_TITLE = TAG + "_title";

    private String title;
    protected DiscoverViewAllFragment.DiscoverType discoverType;

    //
    // endregion FIELDS
    //


    //
    // region STATIC METHODS
    //

    public static Intent createIntent(Context context, DiscoverViewAllFragment.DiscoverType type, String title) {
        Intent intent = new Intent(context, DiscoverViewAllActivity.class);
        // The cast picks the Parcelable overload of putExtra; a DiscoverType that did not
        // implement Parcelable would throw ClassCastException here.
        intent.putExtra(EXTRA_DISCOVER_TYPE, (Parcelable) type);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    //
    // endregion STATIC METHODS
    //


    //
    // region CONSTRUCTOR
    //

    public DiscoverViewAllActivity() {}

    //
    // endregion CONSTRUCTOR
    //


    //
    // region ACTIVITY LIFECYCLE
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);

        Bundle extras = getIntent().getExtras();
        title = ArgumentUtils.getString(
                EXTRA_TITLE,
                null,
                extras);
        // Read back under the same key createIntent used; the value is then passed to the fragment
        // as is.
        discoverType = (DiscoverViewAllFragment.DiscoverType) ArgumentUtils.getObject(
                EXTRA_DISCOVER_TYPE,
                extras);

        // A null or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // On recreation the restored fragment is kept and no second one is added.
        if (savedInstanceState == null) {
            DiscoverViewAllFragment viewAllFragment = DiscoverViewAllFragment.newInstance(discoverType);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(IdRes.content_frame, viewAllFragment);
            transaction.commit();
        }
    }

    //
    // endregion ACTIVITY LIFECYCLE
    //


    //
    // region DISCOVER ITEM LISTENER
    //

    @Override
    public final void openArtist(long artistId) {
        startActivity(ArtistDetailActivity.createIntent(this, artistId));
    }

    @Override
    public final void openPoi(long poiId) {
        // The point-of-interest id is sent under the "poi_id" extra key to POIDetailActivity.
        Intent detailIntent = new Intent(this, POIDetailActivity.class);
        detailIntent.putExtra("poi_id", poiId);
        startActivity(detailIntent);
    }

    //
    // endregion DISCOVER ITEM LISTENER
    //


}
