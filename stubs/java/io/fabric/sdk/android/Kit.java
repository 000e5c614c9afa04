// Stand-in for Fabric (io.fabric.sdk.android): the base of the kits Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called once by Fabric.with with the application context. */
    protected void start(Context context) {
    }
}
