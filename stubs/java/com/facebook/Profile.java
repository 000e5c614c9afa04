// Stand-in for the Facebook SDK (com.facebook): the signed-in user's profile; no one signs in
// here, so there is none.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;
    private final String id;

    private Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public String getId() {
        return id;
    }
}
