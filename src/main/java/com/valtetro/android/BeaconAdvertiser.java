/*
 * Advertises the signed-in user as a Bluetooth LE beacon through the AltBeacon library. One shared
 * instance builds its parsers and transmitter only after the device passes a support check, and if
 * that setup was skipped it is retried on each start. startAdvertising turns the numeric user id
 * into the beacon's major and minor values and reports the outcome to the caller's listener.
 * isAdvertising and stopAdvertising read or end the transmitter's state.
 */
package com.valtetro.android;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.os.Build;

import com.valtetro.android.data.User;

import java.util.Arrays;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.BeaconTransmitter;

public final class BeaconAdvertiser {
	/**
	 * Layouts in BeaconParser syntax; both are registered with the BeaconManager, and the
	 * transmitter encodes with the second.
	 */
	private static final String ALT_BEACON_LAYOUT = "m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25";
	private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";
	private static BeaconAdvertiser instance;
	private BeaconParser altBeaconParser;
	Context context;
	private BeaconParser iBeaconParser;
	BeaconTransmitter transmitter;

	/**
	 * The first context passed in is kept for every later caller, and the support check and
	 * transmitter setup run only on that first call.
	 */
	public static BeaconAdvertiser getInstance(Context context) {
		if (instance == null) {
			instance = new BeaconAdvertiser(context);
		}
		return instance;
	}

	private BeaconAdvertiser() {
	}

	private BeaconAdvertiser(Context context) {
		this.context = context;
		initTransmitter();
	}

	/**
	 * Does nothing when transmission is unsupported and leaves transmitter null, which
	 * isAdvertising and stopAdvertising check for. Both parsers are also added to the
	 * application's BeaconManager.
	 */
	private void initTransmitter() {
		if (isTransmissionSupported()) {
			iBeaconParser = new BeaconParser().setBeaconLayout(IBEACON_LAYOUT);
			altBeaconParser = new BeaconParser().setBeaconLayout(ALT_BEACON_LAYOUT);
			BeaconManager.getInstanceForApplication(context).getBeaconParsers().add(iBeaconParser);
			BeaconManager.getInstanceForApplication(context).getBeaconParsers().add(altBeaconParser);
			transmitter = new BeaconTransmitter(context, iBeaconParser);
			transmitter.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_POWER);
			transmitter.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);
		}
	}

	public final boolean isAdvertising() {
		return transmitter != null && transmitter.isStarted();
	}

	public final boolean isBluetoothLeSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
	}

	/**
	 * True only when the SDK is Lollipop or later, the device has the bluetooth_le feature, the
	 * library reports SUPPORTED, the adapter is enabled and fetching the LE advertiser does not
	 * throw; any failed step returns false.
	 */
	private boolean isTransmissionSupported() {
		boolean advertiserEnabled;
		if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le") || BeaconTransmitter.checkTransmissionSupported(context) != BeaconTransmitter.SUPPORTED || ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled() == false)) {
			advertiserEnabled = false;
			try {
				((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser();
				advertiserEnabled = true;
			} catch (Exception ex) {
				
			}

			if (advertiserEnabled) {
				return true;
			}
		}
		return false;
	}

	public final void startAdvertising(AdvertiseListener callback) {
		if (isTransmissionSupported()) {
			if (transmitter == null) {
				initTransmitter();
			}
			// The user id must parse as an int, or parseInt throws before anything is advertised.
			// The low four decimal digits become the minor value and the rest become the major,
			// each written in hex and left-padded to four digits. For example, 123456 gives 3456 =
			// 0xd80 and 12 = 0xc, so minor is "0x0d80" and major is "0x000c".
			int userIdInt = Integer.parseInt(new User(context).userId);
			
			String minorPartOfUserId = Integer.toHexString(userIdInt % 10000);
			String majorPartOfUserId = Integer.toHexString(userIdInt / 10000);
			String minorHex;
			if (minorPartOfUserId.length() < 4) {
				String zerosPrefix = "";
				for (int i = 0; i < 4 - minorPartOfUserId.length(); i++)
					zerosPrefix = zerosPrefix + "0";
				minorHex = "0x" + zerosPrefix + minorPartOfUserId;
			} else {
				minorHex = "0x" + minorPartOfUserId;
			}
			String majorHex;
			if (majorPartOfUserId.length() < 4) {
				String zerosPrefix = "";
				for (int i = 0; i < 4 - majorPartOfUserId.length(); i++)
					zerosPrefix = zerosPrefix + "0";
				majorHex = "0x" + zerosPrefix + majorPartOfUserId;
			} else {
				majorHex = "0x" + majorPartOfUserId;
			}
			// id1 is the same for every user; only major and minor vary.
			Beacon beacon = new Beacon.Builder().setId1("05250916-5C3C-46B8-BC6E-7AB10BAB74B3").setId2(majorHex).setId3(minorHex).setManufacturer(76).setTxPower(-59).setDataFields(Arrays.asList(new Long[]{0L})).build();
			// The outcome reaches the caller's listener through an AdvertiseStartCallback built
			// from this advertiser and that listener.
			transmitter.startAdvertising(beacon, new AdvertiseStartCallback(this, callback));
			return;
		}
		// On an unsupported device, failure is reported at once on the calling thread.
		callback.onAdvertiseFailed();
	}

	public final void stopAdvertising() {
		// Skipped when transmission is unsupported, never set up or not running, so a second call
		// is harmless.
		if (isTransmissionSupported() && transmitter != null && transmitter.isStarted()) {
			transmitter.stopAdvertising();
		}
	}
}
