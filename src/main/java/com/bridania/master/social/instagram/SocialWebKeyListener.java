/*
 * Makes the back key step back through the social web view's history. When there is no earlier
 * page it returns false, so the key passes on to other handlers such as the activity.
 */
package com.bridania.master.social.instagram;

import android.view.KeyEvent;
import android.view.View;

final class SocialWebKeyListener implements View.OnKeyListener {

    final InstagramSocialWebFragment fragment;

    SocialWebKeyListener(InstagramSocialWebFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        boolean result = false;

        // Only key-up is acted on; the matching key-down also returns false, even when history
        // exists.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (fragment.webView != null && fragment.webView.canGoBack()) {
                fragment.webView.goBack();
                result = true;
            }
        }

        return result;
    }

}
