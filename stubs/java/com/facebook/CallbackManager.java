// Stand-in for the Facebook SDK (com.facebook): routes activity results to the login callbacks.
// The stand-in's login answers at once, so no activity result is ever its own.
package com.facebook;

import android.content.Intent;

public final class CallbackManager {
    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
