/*
 * Shows the parking list screen with unlocked drawers and the parking title, and opens the traffic
 * or weather page in a WebActivity when the list fragment calls back through ParkingListListener.
 */
package com.bridania.master.map.pro.parking.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.web.WebActivity;

public class ParkingListActivity extends BaseActivity implements ParkingListListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drawers stay usable on this screen.
        setDrawersLocked(false);

        setTitle(StringRes.map_parking_tag);

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // A new list fragment is placed on first creation; after recreation the restored one is kept.
            Fragment fragment = Fragment.instantiate(this, ParkingListFragment.class.getName());
            fragmentTransaction.add(IdRes.content_frame, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onClickTraffic() {
        Intent intent = new Intent(this, WebActivity.class);
        // Both handlers pass their page under the same "webview_url" extra key.
        intent.putExtra("webview_url", "http://shortlink.example/traffic");
        startActivity(intent);
    }

    @Override
    public void onClickWeather() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webview_url", "http://shortlink.example/weather");
        startActivity(intent);
    }

}
