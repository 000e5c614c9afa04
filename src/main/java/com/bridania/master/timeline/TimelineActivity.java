/*
 * Hosts the timeline in a single content frame. When the app is signed in and the timeline is
 * enabled, it starts an account sync whose result is ignored and shows the web view fragment.
 * Otherwise it shows the setup fragment, which calls refresh once the user opts in or skips. Back
 * presses go to the web view's history first.
 */
package com.bridania.master.timeline;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.api.AccountLogin;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.PreferencesRegistry;

public class TimelineActivity extends BaseActivity implements Refreshable {

    /**
     * Set only by showWebViewFragment. It stays null while the setup fragment is shown, so back
     * then goes straight to the default handling.
     */
    private TimelineWebViewFragment webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(StringRes.livestory_title));

        boolean timelineEnabled = PreferencesRegistry.getUserPrefs().isTimelineEnabled();
        if (PreferencesRegistry.getAppPrefs().isSignedIn() && timelineEnabled) {
            // The sync and the fragment swap run in parallel; the fragment does not wait for the
            // sync.
            AccountLogin.syncAccount(this, new TimelineActivityCallback(this));
            showWebViewFragment();
        } else {
            TimelineSetupFragment fragment = new TimelineSetupFragment();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(IdRes.content_frame, fragment);
            transaction.commit();
        }

    }

    /**
     * Each call creates a new fragment and replaces whatever the frame holds, including an earlier
     * web view fragment.
     */
    private void showWebViewFragment() {
        this.webViewFragment = new TimelineWebViewFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.content_frame, this.webViewFragment);
        transaction.commit();
    }

    @Override
    public final void refresh() {
        this.showWebViewFragment();
    }

    @Override
    public void onBackPressed() {
        if (this.webViewFragment != null) {
            TimelineWebViewFragment fragment = this.webViewFragment;
            boolean handled;
            // Reads the fragment's webView field directly, so this relies on the fragment's view
            // having been created.
            if (fragment.webView.canGoBack()) {
                fragment.webView.goBack();
                handled = true;
            } else {
                handled = false;
            }

            if (handled) {
                return;
            }
        }

        super.onBackPressed();
    }
}
