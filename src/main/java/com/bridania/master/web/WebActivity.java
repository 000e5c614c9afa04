/*
 * Hosts a single WebFragment built from the webview_url, title_string and show_zoom extras, which
 * createIntent sets for the first two. Back presses go to the fragment first and close the
 * activity only when the fragment has nothing to undo.
 */
package com.bridania.master.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.MenuMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;

/**
 * Convenience class for displaying a simple {@link com.bridania.master.web.WebFragment}
 *
 */
public class WebActivity extends BaseActivity {

    private WebFragment webFragment;

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("title_string", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        
        // The drawers are locked only in slide-in menu mode.
        if(PreferencesRegistry.getCorePrefs().getMenuMode() == MenuMode.SLIDEIN) {
            setDrawersLocked(true);
        } else {
            setDrawersLocked(false);
        }

        Bundle extras = getIntent().getExtras();
        String url = ArgumentUtils.get("webview_url", extras);
        // A missing title defaults to "", which lets CustomViewChromeClient fill in the page's own
        // title later.
        String title = ArgumentUtils.get("title_string", "", extras);
        boolean showZoom = ArgumentUtils.get("show_zoom", false, extras);

        setTitle(title);

        webFragment = showZoom ? WebFragment.newInstanceWithZoom(title, url) : WebFragment.newInstance(title, url);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (savedInstanceState == null) {
            ft.add(IdRes.content_frame, webFragment);
        } else {
            // On recreation, the restored fragment replaces the one just built, which is never
            // added, and the transaction then commits empty.
            webFragment = (WebFragment) fm.findFragmentById(IdRes.content_frame);
        }
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // handleBack first closes a fullscreen custom view, then steps back through the page
        // history; the activity closes only when both are exhausted.
        if (!webFragment.handleBack()) {
            super.onBackPressed();
        }
    }
}
