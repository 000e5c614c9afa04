package com.bridania.master.util;

import android.util.Base64;

/**
 * Encodes bytes as text for plain-text request bodies.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
