/*
 * Turns Serializable objects into text and back using Java object serialization, storing each byte
 * as two letters. serialize and deserialize catch and log every exception, so callers get an empty
 * string or null rather than an error.
 */
package com.bridania.master.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
    private static final String TAG = ObjectSerializer.class.getSimpleName();

    public static String serialize(Serializable serializable) {
        if (serializable == null) {
            // An empty result means either a null input or a failed write, and deserialize maps it
            // back to null.
            return "";
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(serializable);
            objectOutputStream.close();
            return bytesToHex(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            Log.e(TAG, "Serialization error: " + e.getMessage(), e);
            return "";
        }
    }

    public static Object deserialize(String encoded) {
        Object result = null;
        if (!(encoded == null || encoded.length() == 0)) {
            try {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(hexToBytes(encoded));
                result = new ObjectInputStream(byteArrayInputStream).readObject();
            } catch (Exception e) {
                Log.e(TAG, "Deserialization error: " + e.getMessage(), e);
            }
        }
        return result;
    }

    // Each nibble is written as a letter from 'a' to 'p'.
    private static String bytesToHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Byte 0x3C gives 'd' then 'm'; byte -1 gives 'p','p', because the shift keeps the
            // sign bits and the mask removes them.
            stringBuffer.append((char) (((bytes[i] >> 4) & 15) + 97));
            stringBuffer.append((char) ((bytes[i] & 15) + 97));
        }
        return stringBuffer.toString();
    }

    private static byte[] hexToBytes(String encoded) {
        byte[] bytes = new byte[(encoded.length() / 2)];
        for (int i = 0; i < encoded.length(); i += 2) {
            // Rebuilds a byte from a letter pair: 'd','m' gives 48 + 12 = 60; an odd-length string
            // throws here, and deserialize then returns null.
            bytes[i / 2] = (byte) ((encoded.charAt(i) - 97) << 4);
            int index = i / 2;
            bytes[index] = (byte) ((encoded.charAt(i + 1) - 97) + bytes[index]);
        }
        return bytes;
    }
}
