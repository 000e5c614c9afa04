package org.altbeacon.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;

/**
 * Stands in for the AltBeacon library's transmitter (not served here): it lays a beacon out as
 * manufacturer data and advertises it through the platform's Bluetooth LE advertiser, which is
 * the device's radio.
 */
public class BeaconTransmitter {
    public static final int SUPPORTED = 0;
    public static final int NOT_SUPPORTED_MIN_SDK = 1;
    public static final int NOT_SUPPORTED_BLE = 2;
    public static final int NOT_SUPPORTED_CANNOT_GET_ADVERTISER = 4;

    private final Context context;
    private final BeaconParser parser;
    private int advertiseMode = AdvertiseSettings.ADVERTISE_MODE_LOW_POWER;
    private boolean started;
    private AdvertiseCallback platformCallback;

    public BeaconTransmitter(Context context, BeaconParser parser) {
        this.context = context;
        this.parser = parser;
    }

    public static int checkTransmissionSupported(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return NOT_SUPPORTED_BLE;
        }
        return advertiser(context) != null ? SUPPORTED : NOT_SUPPORTED_CANNOT_GET_ADVERTISER;
    }

    private static BluetoothLeAdvertiser advertiser(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null ? null : adapter.getBluetoothLeAdvertiser();
    }

    public void setAdvertiseMode(int mode) {
        advertiseMode = mode;
    }

    public boolean isStarted() {
        return started;
    }

    public void startAdvertising(Beacon beacon, final AdvertiseCallback callback) {
        BluetoothLeAdvertiser advertiser = advertiser(context);
        if (advertiser == null) {
            callback.onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED);
            return;
        }
        AdvertiseSettings settings = new AdvertiseSettings.Builder().setAdvertiseMode(advertiseMode)
                .setConnectable(false).build();
        AdvertiseData data = new AdvertiseData.Builder()
                .addManufacturerData(beacon.manufacturer, layout(beacon)).build();
        platformCallback = new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                started = true;
                callback.onStartSuccess(settingsInEffect);
            }

            @Override
            public void onStartFailure(int errorCode) {
                started = false;
                callback.onStartFailure(errorCode);
            }
        };
        advertiser.startAdvertising(settings, data, platformCallback);
    }

    public void stopAdvertising() {
        BluetoothLeAdvertiser advertiser = advertiser(context);
        if (advertiser != null && platformCallback != null) {
            advertiser.stopAdvertising(platformCallback);
        }
        started = false;
    }

    /** Prefix, then each identifier's bytes (a UUID or a 0x hex number), then the power. */
    private byte[] layout(Beacon beacon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeHex(out, parser.matchingPrefix);
        for (String id : beacon.identifiers) {
            writeHex(out, id.startsWith("0x") ? id.substring(2) : id.replace("-", ""));
        }
        out.write((byte) beacon.txPower);
        for (Long field : beacon.dataFields) {
            out.write(field.byteValue());
        }
        return out.toByteArray();
    }

    private static void writeHex(ByteArrayOutputStream out, String hex) {
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
    }
}
