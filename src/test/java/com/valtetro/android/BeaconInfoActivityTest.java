package com.valtetro.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valtetro.android.data.User;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconInfoActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void theBeaconScreenAdvertisesTheSignedInUser() throws Exception {
        Application app = Screens.startSession();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter radio = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        radio.enable();
        User user = new User();
        user.userId = "123456";
        user.email = "fan@example.com";
        user.saveLocally(app);
        User.markLoggedIn(app);

        // The configuration offers paying at the counter by beacon: the venue screen leads there.
        EventVenueDetailActivity venue = Screens.open(EventVenueDetailActivity.class,
                new Intent().putExtra("stadium", (android.os.Parcelable) Screens.menuOf("11", 0).getParcelableExtra("stadium")));
        // Signed in, it offers no sign in.
        assertFalse(venue.findViewById(R.id.btn_actionbar_login).isShown());
        venue.findViewById(R.id.btn_beacon_payment).performClick();
        Screens.open(BeaconInfoActivity.class, Screens.next(venue));
        Screens.waitFor(() -> BeaconAdvertiser.getInstance(app).isAdvertising());
        AdvertiseData sent = Shadows.shadowOf(radio.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        byte[] data = sent.getManufacturerSpecificData().get(76);
        // 123456 is major 12 (0x000c) and minor 3456 (0x0d80), after the fixed identifier.
        assertArrayEquals(new byte[]{0x00, 0x0c, 0x0d, (byte) 0x80}, Arrays.copyOfRange(data, 18, 22));
        assertTrue(data[0] == 0x02 && data[1] == 0x15);
    }
}
