// Stand-in for Fabric (io.fabric.sdk.android): Fabric.with starts each kit once and keeps it.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric {
    private static final Map<Class<?>, Kit> kits = new LinkedHashMap<>();

    private Fabric() {
    }

    public static synchronized void with(Context context, Kit... newKits) {
        for (Kit kit : newKits) {
            if (!kits.containsKey(kit.getClass())) {
                kits.put(kit.getClass(), kit);
                kit.start(context);
            }
        }
    }
}
