// Stand-in for Fabric's URL helpers (io.fabric.sdk.android.services.network.UrlUtils).
package io.fabric.sdk.android.services.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** Form-encodes the text as UTF-8; null becomes the empty string. */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
