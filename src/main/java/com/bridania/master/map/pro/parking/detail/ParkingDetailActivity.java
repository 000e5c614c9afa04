/*
 * Opens the detail screen for one parking lot named by the "ModelId" extra, and answers the detail
 * fragment's callbacks by opening the map tab or a review dialog.
 */
package com.bridania.master.map.pro.parking.detail;

import android.content.Intent;

import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.profile.ProfileActivity;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;
import com.bridania.master.util.ArgumentUtils;

import java.io.Serializable;

public class ParkingDetailActivity extends ProfileActivity implements ParkingDetailListener {
    @Override
    public final ProfileFragment createFragment() {
        // The "ModelId" extra is cast to Long and unboxed into the lot id.
        long parkingId = (Long) ArgumentUtils.getArgument("ModelId", getIntent().getExtras());
        com.crashlytics.android.Crashlytics.log("ParkingId: " + parkingId);
        ParkingItem parking;
        try {
            parking = (ParkingItem) ModelManager.getInstance().getModel(ModelType.PARKING, parkingId, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ParkingDetailFragment.newInstance(parking);
    }


    @Override
    public void onClickMap() {
        // Opens the map tab with no extras, so it starts on its own default tab.
        Intent i = new Intent(ParkingDetailActivity.this, MapTabActivity.class);
        startActivity(i);
    }

    @Override
    public final void onClickRetry() {
        Intent i = new Intent(ParkingDetailActivity.this, MapTabActivity.class);
        // Unlike onClickMap, this forwards the same lot, as the parking map's model, along with
        // initial_tab "propark".
        i.putExtra("ModelType", "Parking");
        i.putExtra("ModelId", (Serializable) ArgumentUtils.getArgument("ModelId", getIntent().getExtras()));
        i.putExtra("initial_tab", "propark");
        startActivity(i);
    }

    @Override
    public void onClickWriteReview(long poiId) {
        // The review dialog for the given point id is shown with no fragment tag.
        ReviewPOIDialogFragment.newInstance(poiId).show(getSupportFragmentManager(), null);
    }
}
