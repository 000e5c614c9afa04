/*
 * Builds the friend-location pins and their icons for the map. refresh reads friends' location
 * shares from the friend cache and downloads a profile picture per friend name, falling back to a
 * default drawable. If locationShare was set beforehand, the current user's picture is also
 * loaded, keyed by the own-location label text. buildPinIcons then turns every loaded picture into
 * a marker icon in iconCache. Pins are grouped in pinsByCategory by friend name, with the user's
 * own pin in a separate group. profileBitmaps stays readable after refresh so the fragment can
 * draw label images.
 */
package com.bridania.master.map.pro.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookFriendCache;
import com.bridania.master.DrawableRes;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.cluster.MapPin;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinGroup;
import com.bridania.master.StringRes;
import com.bridania.master.sharing.LocationShare;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;
import com.facebook.Profile;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import org.ocpsoft.prettytime.PrettyTime;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class that manages location pins on the screen
 */
public class LocationPinOverlay extends MapPinManager {

	private static final String TAG = LocationPinOverlay.class.getSimpleName();
	/**
	 * Keyed by friend name, plus the own-location label text for the user's own picture; replaced
	 * with a new map on each refresh.
	 */
	HashMap<String, Bitmap> profileBitmaps;

	/**
	 * Current user's own share; null until assigned externally, and both own-picture loading and
	 * the own pin are skipped while null.
	 */
	LocationShare locationShare;

	public LocationPinOverlay(Context context, MapConfiguration config, GoogleMap googleMap) {
        super(context, config, googleMap, false, false, new ArrayList<>(), -2147483648L);
	}

	@Override
	public final void refresh() {
		initCollections();
		final Context context = this.context;

		List<LocationShare> locationShares = LocationSharing.getFriendLocationShares(FacebookFriendCache.getFriends());

		//Insert pins
		PrettyTime sincePretty = new PrettyTime();

		// One slot per share plus one for the user's own picture.
		profileBitmaps = new HashMap<>(locationShares.size() + 1);

        for (LocationShare locationShare : locationShares) {
            FacebookFriend friend = locationShare.getFriend();
			final String profileImageId = friend.name;

            // Friends sharing the same name share one entry, so the picture is downloaded only
            // once for that name.
            if (!profileBitmaps.containsKey(profileImageId)) {
                try {
                    String url = friend.getProfilePictureUrl(97, 97);

                    Bitmap bitmap = null;

                    InputStream in = DateFormatter.openStream(url);
                    byte[] bytes;
                    if (in != null) {
                        bytes = DateFormatter.readBytes(in);
                        if (bytes != null)
                            bitmap = DateFormatter.decodeBitmap(bytes);
                    }


                    if (bitmap != null) {
                        profileBitmaps.put(profileImageId, bitmap);
                    } else {
                        // Used when the stream could not be opened, read or decoded, so the name
                        // still gets an icon.
                        Bitmap rBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.list_view_default_ic);
                        profileBitmaps.put(profileImageId, rBitmap);
                    }

                } catch (Exception e) {
					// No entry is stored for this name, so buildPinIcons builds no icon for it.
					Log.e(TAG, "Error loading friend profile images", e);
                }
            }
		}

		if(locationShare != null){
			Profile fbProfile = Profile.getCurrentProfile();
			// The key is the localized own-location label text, matching the snippet and category
			// of the own pin created below.
			if(fbProfile != null && !profileBitmaps.containsKey(context.getString(StringRes.map_my_last_location))){
				try {
					Bitmap bitmap = null;

					Uri profileUri = fbProfile.getProfilePictureUri(97, 97);
					InputStream in = DateFormatter.openStream(profileUri.toString());
					byte[] bytes;
					if (in != null) {
						bytes = DateFormatter.readBytes(in);
						if (bytes != null)
							bitmap = DateFormatter.decodeBitmap(bytes);
					}


					if (bitmap != null) {
						profileBitmaps.put(context.getString(StringRes.map_my_last_location), bitmap);
					} else {
						Bitmap rBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.list_view_default_ic);
						profileBitmaps.put(context.getString(StringRes.map_my_last_location), rBitmap);
					}

				} catch (Exception e) {
					Log.e(TAG, "Error loading my profile images", e);
				}
			}
		}

		// Must run after every picture is loaded and before pins are created, since pin typeIds
		// point at these iconCache entries.
		buildPinIcons();
        for (LocationShare locationShare : locationShares) {
			MapPin pin = new MapPin();
            FacebookFriend friend = locationShare.getFriend();
			pin.snippet = friend.name;
			pin.title = sincePretty.format(locationShare.timestamp);
			pin.position = new LatLng(locationShare.latitude, locationShare.longitude);
			pin.model = locationShare;
			// Equals the iconCache key built from the same name in buildPinIcons, which links the
			// pin to its profile icon.
			pin.typeId = friend.name.hashCode();

			List<MapPin> list;
			String placeType = friend.name;

			// The first share for a name creates its list, and later shares with that name append
			// to it.
			if (!pinsByCategory.containsKey(placeType)) {
				list = new ArrayList<>();
				pinsByCategory.put(placeType, list);
			} else {
				list = pinsByCategory.get(placeType);
			}

			// Names are recorded in first-seen order, with one PinGroup each.
			if (!categoryNames.contains(placeType)) {
				categoryNames.add(placeType);
                PinGroup pinType = new PinGroup(placeType);
                pinGroups.add(pinType);
			}
			list.add(pin);
		}

		if(locationShare != null){
			MapPin pin = new MapPin();
			pin.snippet = context.getString(StringRes.map_my_last_location);
			pin.title = sincePretty.format(locationShare.timestamp);
			pin.position = new LatLng(locationShare.latitude, locationShare.longitude);
			pin.model = locationShare;
			pin.typeId = pin.snippet.hashCode();

			List<MapPin> list;
			String placeType = pin.snippet;

			// The own pin is only stored when no category with this text exists yet, for example
			// when no friend is named the same.
			list = new ArrayList<>();
			list.add(pin);
			if (!pinsByCategory.containsKey(placeType)) {
				pinsByCategory.put(placeType, list);
				categoryNames.add(placeType);
                PinGroup pinType = new PinGroup(placeType);
                // Inserted at index 0 so the own group comes first in pinGroups.
                pinGroups.add(0, pinType);
			}

		}
	}

	/**
	 * For each key, the pin background is scaled into a 102x118 bitmap and the profile picture is
	 * drawn into the 92x92 square from (5,5) to (97,97). The result is stored under the key's
	 * hashCode. If the background fails to load, the default marker is stored instead. The
	 * background asset is decoded again for each key.
	 */
	private void buildPinIcons() {
		for (String key : profileBitmaps.keySet()){
			Bitmap dropBitmap = loadPinBackground();
			Bitmap profileBitmap = profileBitmaps.get(key);
			Bitmap pin = null;

			if (dropBitmap != null) {
				pin = Bitmap.createBitmap(102, 118, DateFormatter.getBitmapConfig());

				Canvas can = new Canvas(pin);
				can.drawBitmap(dropBitmap, null, new Rect(0, 0, 102, 118), null);
				// Covers entries whose stored bitmap is null, such as a failed resource decode.
				if (profileBitmap == null)
					profileBitmap = BitmapFactory.decodeResource(AppContextHolder.context.getResources(), DrawableRes.list_view_default_ic);
				can.drawBitmap(profileBitmap, null, new Rect(5, 5, 97, 97), null);
			}

			if (pin != null) {
				iconCache.put(key.hashCode(), BitmapDescriptorFactory.fromBitmap(pin));

			} else {
				iconCache.put(key.hashCode(), BitmapDescriptorFactory.defaultMarker());

			}

		}
	}

	/**
	 * Returns null when the asset cannot be opened, which makes buildPinIcons fall back to the
	 * default marker.
	 */
	private static Bitmap loadPinBackground(){
		Bitmap dropBitmap = null;
		try {
			InputStream profileTest = AppContextHolder.context.getAssets().open("map_friend_pin.png");
			dropBitmap = DateFormatter.decodeStream(profileTest);

		} catch (IOException e) {
			Log.e(TAG, "Error loading profileTest", e);

		}

		return dropBitmap;
	}
}
