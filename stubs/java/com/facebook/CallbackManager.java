// Stand-in for the Facebook SDK (com.facebook): routes the sign-in screen's activity result to the
// login callback.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public final class CallbackManager {
    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == LoginManager.REQUEST_CODE && LoginManager.getInstance().onActivityResult(resultCode, data);
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
