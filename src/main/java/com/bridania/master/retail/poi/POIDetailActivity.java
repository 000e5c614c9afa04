/*
 * Shows the profile of one point of interest. createFragment loads the POI named by the "poi_id"
 * extra and its map pin type, then builds the detail fragment, and createIntent builds the
 * launching intent that carries that id. The listener callbacks open links in the in-app web view
 * or open the map tab focused on the POI. If either model lookup throws, the error is logged, the
 * activity finishes and no fragment is returned.
 */
package com.bridania.master.retail.poi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.MapPinType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.profile.ProfileActivity;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.web.WebActivity;
import com.crashreport.logging.ErrorLogger;

public class POIDetailActivity extends ProfileActivity implements PoiActionListener {
    @Override
    public final ProfileFragment createFragment() {
        Bundle args = getIntent().getExtras();
        // The argument is cast to Long and unboxed, so it must be stored as a long under "poi_id",
        // as createIntent does.
        long poiId = (Long) ArgumentUtils.getArgument("poi_id", args);

        POI poi;
        MapPinType mapPinType;

        try {
            poi = (POI) ModelManager.getInstance().getModel(Model.ModelType.POI, poiId, true);
        } catch (Exception e) {
            ErrorLogger.logError("PoiId: " + poiId);
            finish();
            return null;
        }

        // The pin type id is read from the app database for this POI id, separately from the model
        // loaded above.
        long mapPinTypeId = ModelQueries.getMapPinTypeId(DatabaseProvider.getAppDatabase(), poiId);

        try {
            mapPinType = (MapPinType) ModelManager.getInstance().getModel(Model.ModelType.MAP_PIN_TYPE, mapPinTypeId, true);
        } catch (Exception e) {
            ErrorLogger.logError("MapPinTypeId: " + mapPinTypeId);
            finish();
            return null;
        }

        // The two-flag variant is used only when "poi_my_menu" is present; if "poi_my_vendro_menu"
        // is absent, Bundle.getBoolean returns false for it.
        return args.containsKey("poi_my_menu")
                ? POIDetailFragment.newInstance(poi, mapPinType, args.getBoolean("poi_my_menu"), args.getBoolean("poi_my_vendro_menu"))
                : POIDetailFragment.newInstance(poi, mapPinType);
    }

    /**
     * Creates the correct intent to start a new POIDetailActivity
     *
     * @param context The app Context
     * @param poiId   The POI id
     * @return The created intent
     */
    public static Intent createIntent(Context context, long poiId) {
        Intent intent = new Intent(context, POIDetailActivity.class);
        intent.putExtra("poi_id", poiId);
        return intent;
    }

    @Override
    public void onClickTwitter(String twitterUserName) {
        String url = "https://www.twitter.com/" + twitterUserName;
        Intent webActivityIntent = new Intent(this, WebActivity.class);
        webActivityIntent.putExtra("webview_url", url);
        startActivity(webActivityIntent);
    }

    @Override
    public final void onClickWebsite(String url) {
        Intent webActivityIntent = new Intent(this, WebActivity.class);
        webActivityIntent.putExtra("webview_url", url);
        startActivity(webActivityIntent);
    }

    @Override
    public void onClickMap(long poiId, double latitude, double longitude) {
        // A zero in either coordinate counts as no location, so the map opens only when both
        // coordinates are nonzero and the clickable-header toggle is on; otherwise the click does
        // nothing.
        if (latitude != 0 &&
                longitude != 0 &&
                PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_RETAIL_CLICKABLE_HEADER)) {
            Intent profestIntent = new Intent(this, MapTabActivity.class);
            profestIntent.putExtra("initial_tab", "profest");
            profestIntent.putExtra("ModelType", "POI");
            profestIntent.putExtra("ModelId", poiId);
            startActivity(profestIntent);
        }
    }
}
