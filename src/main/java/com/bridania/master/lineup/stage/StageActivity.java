/*
 * Hosts a StageFragment for one stage and carries out the fragment's StageCallbacks requests by
 * starting other activities. createFragment reads the stage id and an optional lineup filter id
 * from the launching intent, loads the stage model and builds the fragment. openMap chooses
 * between the in-app map and an external geo viewer, while ticket and artist requests open a web
 * screen or an artist detail screen.
 */
package com.bridania.master.lineup.stage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapConfigurationType;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.GeoPoint;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.profile.ProfileActivity;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.web.WebActivity;

import java.util.Iterator;

public class StageActivity extends ProfileActivity implements StageCallbacks {
    protected long stageId;
    protected long filterId;

    @Override
    public final ProfileFragment createFragment() {
        // StageId must be present in the extras; lineup_filter_id falls back to -3, which the
        // fragment treats as no filter.
        Bundle extras = getIntent().getExtras();
        stageId = ((Long) ArgumentUtils.getArgument("StageId", extras)).longValue();
        filterId = ArgumentUtils.getArgumentOrDefault("lineup_filter_id", Long.valueOf(-3L), extras).longValue();
        com.crashlytics.android.Crashlytics.log("Stage Id: " + stageId);
        StageFragment stageFragment = null;
        // If loading the stage or building the fragment throws, the activity finishes and null is
        // returned in place of the fragment.
        try {
            Stage stage = (Stage) ModelManager.getInstance().getModel(Model.ModelType.STAGE, stageId, true);
            stageFragment = StageFragment.newInstance(stage, filterId);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        return stageFragment;
    }

    // With a ProFest map the stage opens in the in-app map, otherwise in an external geo viewer.
    @Override
    public final void openMap(String name, String streetAddress, GeoPoint location) {
        Intent intent = new Intent();
        // Scans all of the app's map configurations and stops at the first one whose server id
        // maps to the ProFest type.
        Iterator<MapConfiguration> it = MapConfiguration.store.loadAllForApp().iterator();
        boolean hasProFest = false;
        while (it.hasNext()) {
            if (MapConfigurationType.fromId(it.next().serverId) == MapConfigurationType.ProFest) {
                hasProFest = true;
                break;
            }
        }
        if (hasProFest) {
            // Only a valid location sets the map activity, together with extras that name the
            // stage by model type and id.
            if (location.isValid()) {
                intent.setClass(this, MapTabActivity.class);
                intent.putExtra("initial_tab", "profest");
                intent.putExtra("ModelType", "Stage");
                intent.putExtra("ModelId", stageId);
            }
        } else if (!TextUtils.isEmpty(streetAddress)) {
            // With an address, the geo URI centres on the coordinates and searches for the
            // address. For example, 52.1, 4.3 and "Main St 1, Town" give geo:52.1,4.3?q=Main St 1,
            // Town.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + location.latitude + "," + location.longitude + "?q=" + streetAddress));
        } else if (!location.isValid()) {
            return;
        } else {
            // The query repeats the coordinates with the name as a label, for example
            // geo:52.1,4.3?q=52.1,4.3(Main Stage).
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + location.latitude + "," + location.longitude + "?q=" + location.latitude + "," + location.longitude + "(" + name + ")"));
        }
        startActivity(intent);
    }

    @Override
    public void onClickTickets(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    @Override
    public final void openArtistDetail(long performanceId, long scheduleItemId) {
        startActivity(ArtistDetailActivity.createIntentWithEvent(this, performanceId, scheduleItemId));
    }
}
