/*
 * Shows the timeline web page, either embedded or as a dialog stretched to fill the screen,
 * together with an offline panel and an error panel that prompts for location permission, location
 * services and Bluetooth. onViewCreated wires up the views and listeners and loads the page.
 * onResume and a granted permission call updateLayout to show or hide the prompts. loadPage builds
 * the URL from the account's timeline address and the stored update token. TimelineActivity reads
 * webView directly to route back presses.
 */
package com.bridania.master.timeline;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StyleRes;
import com.bridania.master.api.AccountLogin;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.UserPrefs;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.PermissionUtils;

public class TimelineWebViewFragment extends DialogFragment {
    /**
     * Package-private so that TimelineActivity can step back through its history.
     */
    WebView webView;
    LinearLayout noConnectionLayout;
    private RelativeLayout retryButton;
    private LinearLayout errorContainer;
    private LinearLayout bluetoothLayout;
    private LinearLayout locationLayout;
    private Toolbar toolbar;
    private LinearLayout exitButtonLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Style 0 is DialogFragment.STYLE_NORMAL, used with the landing dialog theme.
        this.setStyle(0, StyleRes.timeline_landing_dialog);

        return inflater.inflate(LayoutRes.timeline_webview_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is embedded rather than shown as a dialog, so the
        // resize applies only in dialog mode.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height= ViewGroup.LayoutParams.MATCH_PARENT;

            // Done in onStart, once the dialog window exists, so the window fills the screen in
            // both directions.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Builds an alert dialog whose view is inflated from the same layout used in onCreateView.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        int layoutResId = LayoutRes.timeline_webview_layout;
        builder.setView(layoutResId);
        return builder.create();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.onCreateDialog(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and adds the sponsor menu.
        this.setHasOptionsMenu(true);
        this.webView = (WebView)view.findViewById(IdRes.webview);
        this.exitButtonLayout = (LinearLayout)view.findViewById(IdRes.exit_btn_layout);
        this.noConnectionLayout = (LinearLayout)view.findViewById(IdRes.no_connection_layout);
        this.retryButton = (RelativeLayout)view.findViewById(IdRes.retry_btn);
        this.errorContainer = (LinearLayout)view.findViewById(IdRes.error_container);
        this.bluetoothLayout = (LinearLayout)view.findViewById(IdRes.bluetooth_layout);
        this.locationLayout = (LinearLayout)view.findViewById(IdRes.location_layout);
        this.toolbar = (Toolbar)view.findViewById(IdRes.timeline_toolbar);
        // Starts with the page visible and the offline panel hidden; loadPage shows the panel
        // again if there is no network.
        this.webView.setVisibility(View.VISIBLE);
        this.noConnectionLayout.setVisibility(View.GONE);
        this.exitButtonLayout.setOnClickListener(new ReloadBackStackListener(this));
        this.bluetoothLayout.setOnClickListener(new BluetoothEnableListener(this));
        this.loadPage();
        this.locationLayout.setOnClickListener(new LocationSettingsListener(this));
        this.retryButton.setOnClickListener(new RetryClickListener(this));
        FragmentActivity activity = this.getActivity();
        // Inside TimelineActivity the fragment's own toolbar is hidden; other hosts keep it.
        if(activity instanceof TimelineActivity) {
            this.toolbar.setVisibility(View.GONE);
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuResources.sponsor_menu, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    final void loadPage() {
        boolean connection = DateFormatter.isNetworkAvailable(this.getActivity());
        // When offline only the panel is made visible; the web view keeps its current visibility
        // and nothing is loaded.
        if(connection) {
            this.noConnectionLayout.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            // Enables JavaScript, sends a fixed user agent string and turns off the built-in zoom
            // controls before loading.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Chrome/4.0 Mobile Safari/534.30");
            this.webView.getSettings().setBuiltInZoomControls(false);
            WebView view = this.webView;
            FragmentActivity activity = this.getActivity();
            TimelineWebViewClient client = new TimelineWebViewClient(this, activity);
            view.setWebViewClient(client);

            String baseUrl = AccountLogin.getTimelineUrl();
            // The registry result is discarded; the token comes from the static
            // UserPrefs.getUpdateToken.
            PreferencesRegistry.getAppPrefs();
            StringBuilder builder = new StringBuilder();
            // A base B and token T give B?fest_token=T&native_share=true, with the token appended
            // as it is.
            String url = builder.append(baseUrl).append("?fest_token=").append(UserPrefs.getUpdateToken()).append("&native_share=true").toString();
            this.webView.loadUrl(url);
        } else {
            this.noConnectionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Location counts as enabled when the allowed-providers setting is a non-empty string, for
     * example a comma-separated provider list.
     */
    final boolean isLocationEnabled() {
        FragmentActivity activity = this.getActivity();
        ContentResolver resolver = activity.getContentResolver();
        String locationMode = Settings.Secure.getString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        boolean empty = locationMode.isEmpty();
        return empty?false:true;
    }

    /**
     * The error container shows when any one of three checks fails: location permission, system
     * location or Bluetooth. Inside it, each row shows only for its own failed check. For example,
     * with permission granted, location on and Bluetooth off, the container shows with only the
     * Bluetooth row.
     */
    final void updateLayout() {
        boolean hasLocation = PermissionUtils.hasFineLocationPermission(getContext());
        boolean bluetoothEnabled = DateFormatter.isBluetoothEnabled();
        if(hasLocation && bluetoothEnabled && this.isLocationEnabled()) {
            if(hasLocation && bluetoothEnabled && this.isLocationEnabled()) {
                this.errorContainer.setVisibility(View.GONE);
            }
        } else {
            this.errorContainer.setVisibility(View.VISIBLE);
        }
        // A single location row covers both a missing permission and system location being turned
        // off.
        if(!hasLocation || !this.isLocationEnabled()) {
            this.locationLayout.setVisibility(View.VISIBLE);
        } else {
            this.locationLayout.setVisibility(View.GONE);
        }
        if(!bluetoothEnabled) {
            this.bluetoothLayout.setVisibility(View.VISIBLE);
        } else {
            this.bluetoothLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so the prompts reflect any settings the user changed while
        // away.
        this.updateLayout();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 123:
                // Android delivers an empty result when the request is interrupted, and this case
                // is ignored.
                if(grantResults.length == 0) {
                    break;
                }
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // updateLayout hides the location row only if system location is also on.
                    this.updateLayout();
                } else {
                    // After a don't-ask-again denial a dialog from PermissionUtils is shown;
                    // otherwise a short toast reports the denial.
                    if(!this.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionUtils.createLocationPermissionDialog(getActivity()).show();
                    } else {
                        String deniedMessage = "Location Permission Denied";
                        Toast.makeText(this.getActivity(), deniedMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
