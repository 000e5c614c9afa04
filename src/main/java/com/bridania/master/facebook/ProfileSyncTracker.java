/*
 * Reacts to changes of the current Facebook profile. It assembles a JSON user record from the
 * profile's id, first and last name, and the current access token.
 */
package com.bridania.master.facebook;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.ProfileTracker;

import org.json.JSONObject;

final class ProfileSyncTracker extends ProfileTracker {
    final FacebookFragment fragment;

    ProfileSyncTracker(FacebookFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected final void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        // A change to no profile is ignored.
        if (currentProfile != null) {
            String userId = currentProfile.getId();
            // Assumes a current access token exists whenever a profile does. This call sits
            // outside the try block, so a null token would throw here.
            String token = AccessToken.getCurrentAccessToken().getToken();
            String firstName = currentProfile.getFirstName();
            String lastName = currentProfile.getLastName();
            try {
                // The result nests as user, then accounts, then facebook holding user_id and
                // token, with first_name and last_name placed beside accounts.
                JSONObject facebookAccount = (new JSONObject())
                        .put("user_id", userId)
                        .put("token", token);

                JSONObject accounts = (new JSONObject())
                        .put("facebook", facebookAccount);

                JSONObject user = (new JSONObject())
                        .put("accounts", accounts)
                        .put("first_name", firstName)
                        .put("last_name", lastName);

                JSONObject jsonObject = (new JSONObject()).put("user", user);
                String tag = FacebookFragment.TAG;
                StringBuilder sb = new StringBuilder();
                sb.append("Posting user info json: ");
                sb.append(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
