// Stand-in for the Facebook SDK's sign-in screen (com.facebook.FacebookActivity), which a login
// starts for its result. There is no Facebook app here: the screen signs in the device's Facebook
// account at once (the Graph stand-in's Ana Fischer) and finishes with her token and profile; on a
// device without an account (a test's setDeviceAccount(null, null)) it finishes cancelled.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    private static AccessToken deviceToken = new AccessToken("facebook-token-ana");
    private static Profile deviceProfile = new Profile("10001", "Ana", "Fischer");

    /** The device's Facebook account; null for a device without one. */
    public static void setDeviceAccount(AccessToken token, Profile profile) {
        deviceToken = token;
        deviceProfile = profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (deviceToken != null) {
            setResult(RESULT_OK, new Intent().putExtra("access_token", deviceToken.getToken())
                    .putExtra("user_id", deviceProfile.getId())
                    .putExtra("first_name", deviceProfile.getFirstName())
                    .putExtra("last_name", deviceProfile.getLastName()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
