/*
 * Base for the app's sliding-menu screens: it sets an empty content layout, locks small screens to
 * portrait, and colours the toolbar's close and cart text from the session theme.
 */
package com.valtetro.android;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

public class BaseActivity extends SlidingActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.empty_layout);
        if (AppUtils.isSmallScreen(this)) {
            // The second call replaces the first, so the final request is sensor portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Each view is checked for null because a screen's layout may lack the close or cart button.
     */
    public final void applyActionBarColors() {
        TextView closeText = (TextView) findViewById(R.id.btn_custom_close);
        if (closeText != null)
            closeText.setTextColor(SessionManager.getInstance(this).sessionStore.theme.closeTextColor);
        TextView cartButton = (TextView) findViewById(R.id.btn_actionbar_cart);
        if (cartButton != null)
            cartButton.setTextColor(SessionManager.getInstance(this).sessionStore.theme.cartTextColor);
    }
}
