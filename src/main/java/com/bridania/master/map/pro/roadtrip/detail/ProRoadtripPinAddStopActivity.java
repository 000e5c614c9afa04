/*
 * Hosts ProRoadtripPinAddStopFragment and hands it the launching intent's extras as arguments, so
 * the fragment finds the roadtrip types under EXTRA_ROADTRIP_TYPES. createIntent packs the type
 * list into that extra, and the fragment's refresh call finishes this activity.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.bridania.master.util.ArgumentUtils;

import java.util.List;

public class ProRoadtripPinAddStopActivity extends BaseActivity
        implements Refreshable {
    public static String EXTRA_ROADTRIP_TYPES = "roadtrip_types";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intentExtras = getIntent().getExtras();
        // The extras are checked for the types key before the fragment that reads them is created.
        ArgumentUtils.checkArgument(EXTRA_ROADTRIP_TYPES, new Bundle[]{intentExtras});

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment detail = Fragment.instantiate(
                this,
                ProRoadtripPinAddStopFragment.class.getName(),
                intentExtras
        );
        ft.replace(
                IdRes.content_frame,
                detail
        );
        ft.commit();
    }

    @Override
    public final void refresh() {
        // The fragment calls this when the user cancels, so cancelling closes the screen.
        finish();
    }

    /**
     * @param context Current context
     * @param types   List of Roadtrip types to be assigned as activity extra data
     * @return Intent that will launch ProRoadtripPinAddStopActivity
     */
    public static Intent createIntent(Context context, List<RoadtripType> types) {
        Intent result = new Intent(context, ProRoadtripPinAddStopActivity.class);
        RoadtripType[] roadtripTypes = types.toArray(new RoadtripType[types.size()]);
        // The array is stored as Parcelable[], and the fragment reads it back and casts each
        // element, so RoadtripType must be Parcelable for this cast to succeed.
        result.putExtra(EXTRA_ROADTRIP_TYPES, (Parcelable[]) roadtripTypes);
        return result;
    }
}
