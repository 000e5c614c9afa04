/*
 * Map screen showing where Facebook friends last shared their location. On resume, it shows either
 * a connect prompt or the map, depending on Facebook login. In map mode, it fetches the user's own
 * share asynchronously through LocationShareCallback, which stores the share and reloads the pins.
 * The options toggle switches sharing on and off and requests fine-location permission first if
 * needed. Each toggle shows or hides the own-location category. Category labels take their images
 * from the LocationPinOverlay's profileBitmaps and jump the camera to their first pin on long
 * click.
 */
package com.bridania.master.map.pro.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridania.master.base.FragmentHelper;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinLabel;
import com.bridania.master.map.pro.ViewProvider;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.sharing.LocationShare;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.util.PermissionUtils;
import com.bridania.master.view.FestToggle;
import com.facebook.Profile;

public class ProLocationMapFragment extends SingleConfigProMapFragment {
    private static final String TAG = ProLocationMapFragment.class.getSimpleName();

    /**
     * Assigned by LocationShareCallback, which also copies it into the overlay.
     */
    LocationShare locationShare;

    private FestToggle shareToggle;

    public static ProLocationMapFragment loadModel() {
        ProLocationMapFragment fragment = new ProLocationMapFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.controller = getHostActivity(ViewProvider.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.map_pro_location_share_activity_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The connect button's clicks arrive in onClick.
        setClickListeners(new int[]{IdRes.my_schedule_fb_button});
    }

    @Override public void onResume() {
        super.onResume();

        // Preferences are refreshed before the login state is read.
        PreferencesRegistry.refresh();
        // Mode 1 shows the map, mode 0 shows the Facebook connect prompt
        if (SocialPreferences.isFacebookLoggedIn()) {
            updateShareState(1);
            // After updateShareState(1) has hidden the connect holder, shouldShowTutorial falls
            // through to the stored map preference.
            if (shouldShowTutorial()) {
                showTutorial();
            }
        } else {
            updateShareState(0);
        }
    }

    @Override
    protected final MapPinManager getPinManager() {
        // styleLabel, LocationShareCallback and PinLongClickListener all cast pinManager to
        // LocationPinOverlay, so this has to return that type.
        return new LocationPinOverlay(getActivity(), config, map);
    }

    @Override
    protected final boolean hasSavedPins() { return false; }

    @Override
    public final void onMapReady() { }

    @Override
    protected final ProOverlayManager getOverlayManager() {
        return new ProOverlayManager(getResources().getAssets(), config, map);
    }

    @Override
    protected final LinearLayout createCategoryLayout(LayoutInflater inflater) {
        return (LinearLayout) inflater.inflate(LayoutRes.map_pro_location_share_pin_caddy_item, null);
    }

    @Override
    protected final void addCustomViews(LinearLayout caddy, LayoutInflater inflater) {
        LinearLayout optionsLayout = (LinearLayout) inflater.inflate(LayoutRes.map_pro_location_share_button, null);
        FragmentHelper.setClickListenersById(this, optionsLayout, new int[] { IdRes.my_schedule_friends_options_btn });
        shareToggle = (FestToggle) optionsLayout.findViewById(IdRes.my_schedule_friends_options_btn);
        // The toggle shows the current sharing state each time the caddy is built.
        updateToggle();
        caddy.addView(optionsLayout);
    }

    private void updateToggle() {
        shareToggle.setChecked(LocationSharing.isLocationSharingEnabled());
    }

    @Override
    protected final boolean shouldShowTutorial() {
        // No tutorial is shown while the connect prompt is visible, that is, in mode 0.
        return getActivity().findViewById(IdRes.map_pro_location_share_connect_holder).getVisibility() == View.VISIBLE
            ? false
            : PreferencesRegistry.getMapPrefs().shouldShowTutorial();
    }

    @Override
    protected final void markTutorialShown() {
        PreferencesRegistry.getMapPrefs().setTutorialShown();
    }

    @Override
    protected final boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == IdRes.my_schedule_fb_button) {
            onClickFacebook();
        } else if (id == IdRes.my_schedule_friends_options_btn) {
            toggleLocationShare();
        } else {
            super.onClick(view);
        }
    }

    private void toggleLocationShare() {
        // Sharing only changes once fine-location permission is held. Otherwise permission is
        // requested with code 123, which onRequestPermissionsResult matches in order to retry.
        if(PermissionUtils.hasFineLocationPermission(getActivity())){
            LocationSharing.toggleSharing();
            updateToggle();
            // The own-location category follows the new sharing state. Re-clustering and
            // rebuilding the labels let styleLabel show or hide the own label.
            pinManager.setCategoryVisible(getString(StringRes.map_my_last_location), LocationSharing.isLocationSharingEnabled());
            pinManager.clusterPins();
            buildCategoryViews();
        }
        else if( !PermissionUtils.hasFineLocationPermission(getActivity())){
            requestPermissions(
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                    123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 123){
            // On a grant, toggleLocationShare runs again and now passes its permission check. An
            // empty result array or a denial only shows a toast.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                toggleLocationShare();
            } else { // denied
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Already logged in switches straight to the map. Otherwise the login settings screen opens,
     * and onResume re-checks the login state on return.
     */
    public void onClickFacebook() {
        PreferencesRegistry.refresh();
        if(SocialPreferences.isFacebookLoggedIn())
            updateShareState(1);
        else
            startActivity(SettingsActivity.createAutoLoginIntent(getActivity()));
    }

    /**
     * Mode 1 starts an async fetch of the own share when a profile exists; the callback then
     * reloads the pins. Without a profile, the pins reload immediately. Any other mode only
     * changes visibility; for example, 0 shows the connect holder and hides the map.
     */
    private void updateShareState(int layoutMode) {
        switch (layoutMode) {
            case 1:
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    LocationSharing.fetchMyLocationShare(profile.getId(), new LocationShareCallback(this));
                } else {
                    reloadPins();
                }
                // Runs right away, before the async fetch returns.
                pinManager.setCategoryVisible(getString(StringRes.map_my_last_location), LocationSharing.isLocationSharingEnabled());
                pinManager.clusterPins();
                break;
        }

        // INVISIBLE rather than GONE, so the hidden view keeps its layout space.
        getView().findViewById(IdRes.map_pro_location_share_connect_holder).setVisibility(layoutMode == 0 ? View.VISIBLE: View.INVISIBLE);
        getView().findViewById(IdRes.map_fragment_holder).setVisibility(layoutMode == 1 ? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    protected final void styleLabel(PinLabel label) {
        View labelView = label.view;
        // The tag holds the category text, which PinLongClickListener uses to look up the
        // category's pins.
        labelView.setTag(label.text);

        TextView categoryName = (TextView) labelView.findViewById(IdRes.pin_category_name);
        ImageView profileImage = (ImageView) labelView.findViewById(IdRes.pin_profile_image);
        View profileImageCover = labelView.findViewById(IdRes.pin_profile_image_cover);

        //set the pin icon as the background for this listview item.
        //When the pin is checked visibly, this will be the backgrounds
        // When the pin is unchecked, the cover image will display over it
        profileImage.setBackgroundResource(DrawableRes.list_view_default_ic);

        final LocationPinOverlay locPinManager = (LocationPinOverlay) pinManager;
        String profileImageId = label.text;

        // The label text is either a friend name or the own-location text, the same keys refresh
        // uses.
        final Bitmap lastLocBitmap = locPinManager.profileBitmaps.get(profileImageId);
        if(lastLocBitmap != null){
            profileImage.setImageBitmap(lastLocBitmap);
        }
        else{
            profileImage.setBackgroundResource(DrawableRes.list_view_default_ic);
        }


        categoryName.setText(label.text);
        // Hidden categories get grey text and show the cover over their image.
        categoryName.setTextColor(pinManager.isCategoryVisible(label.text) ? Color.WHITE : Color.LTGRAY);
        profileImageCover.setVisibility(pinManager.isCategoryVisible(label.text) ? View.INVISIBLE : View.VISIBLE);

        // The own-location label is removed from layout (GONE) while sharing is off; the
        // comparison ignores case.
        if(label.text.equalsIgnoreCase(getString(StringRes.map_my_last_location))){
            labelView.setVisibility(LocationSharing.isLocationSharingEnabled() ? View.VISIBLE : View.GONE);
        }

        labelView.setOnLongClickListener(new PinLongClickListener(this));
    }
}
