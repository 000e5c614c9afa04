/*
 * Hosts ProRoadtripPinDetailFragment for one RoadtripPin passed in the launching intent, and
 * carries out the fragment's two pin actions. onPinSelected opens directions to the pin: it tries
 * a geo: URI first, then a Google Maps web URL, and shows a toast when no app handles either.
 * onPinDeselected opens the pin's website in WebActivity.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.bridania.master.base.BaseActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.IdRes;
import com.bridania.master.web.WebActivity;

import java.util.List;

public class ProRoadtripPinDetailActivity extends BaseActivity implements PinActionListener {

    private static final String TAG = ProRoadtripPinDetailActivity.class.getSimpleName();
    public static String EXTRA_ROADTRIP_PIN = "roadtrip_pin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);
        Bundle intentExtras = getIntent().getExtras();
        // The pin extra is checked before the fragment is created; the fragment gets these same
        // extras as arguments and reads the pin under EXTRA_ROADTRIP_PIN.
        ArgumentUtils.checkArgument(EXTRA_ROADTRIP_PIN, new Bundle[]{intentExtras});

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment detail = Fragment.instantiate(
                this,
                ProRoadtripPinDetailFragment.class.getName(),
                intentExtras
        );
        ft.replace(
                IdRes.content_frame,
                detail
        );
        ft.commit();
    }

    /**
     * @param context Current context
     * @param pin RoadtripPin data to be assigned as activity extra data
     * @return Intent that will launch ProRoadtripPinDetailActivity
     */
    public static Intent createIntent(Context context, RoadtripPin pin) {
        Intent result = new Intent(context, ProRoadtripPinDetailActivity.class);
        // putExtra resolves to the overload that matches RoadtripPin's type, and the fragment
        // reads the value back by casting to RoadtripPin.
        result.putExtra(
                EXTRA_ROADTRIP_PIN,
                pin
        );
        return result;
    }

    @Override
    public final void onPinSelected(RoadtripPin pin) {
        // The fields are joined with spaces and every space becomes '+'. For example, "1 Main St",
        // "Springfield", "IL" and "62701" give "1+Main+St+Springfield+IL+62701". A null field
        // appears as the text "null".
        String pinAddress = new String(
                pin.address1 + " " + pin.city + " " + pin.stateAbbr + " " + pin.zip
        ).replace(" ", "+");
        String pinGeo = "geo:" + pin.lat + "," + pin.lng + "?q=" + pinAddress;
        String.format("Address: %s \nGeo: %s", pinAddress, pinGeo);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pinGeo));

        // Only activities matching the default category are counted; if there are none, the geo
        // intent is not started.
        List<ResolveInfo> intentsAvailable = getPackageManager().queryIntentActivities(mapIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (intentsAvailable != null && intentsAvailable.size() > 0) {
            startActivity(mapIntent);
        } else {
            String cityState = pin.city + ", " + pin.stateAbbr + " " + pin.zip;
            // The web URL leaves out address1 when it is null; with the example above, the
            // destination is "1+Main+St,Springfield,+IL+62701".
            Intent genericIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + (pin.address1 != null ? pin.address1.replace(' ', '+') + "," : "") + cityState.replace(' ','+'))
            );

            intentsAvailable = getPackageManager().queryIntentActivities(genericIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (intentsAvailable != null && intentsAvailable.size() > 0) {
                startActivity(genericIntent);
            } else {
                Toast.makeText(
                        this,
                        "Sorry maps not available.",
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    @Override
    public final void onPinDeselected(RoadtripPin pin) {
        // The fragment's website row triggers this, and the pin's website is passed to WebActivity
        // under the "webview_url" extra.
        String uri = pin.website;
        Intent i = new Intent(
                this,
                WebActivity.class
        );
        i.putExtra(
                "webview_url",
                uri
        );
        startActivity(i);
    }
}
