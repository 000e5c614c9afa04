/*
 * Reads the free-form AppSpecific JSON object and writes each named scalar into the session
 * preferences. It also offers storeValue, so the section models can send keys they do not handle
 * to the same store. parse expects the reader to be positioned at the section's value; it consumes
 * a JSON null or walks an object, calling readEntry once per member. readEntry picks the typed put
 * by peeking at the token, so booleans, strings and numbers keep their JSON types.
 */
package com.bridania.master.settings2;

import android.util.Log;

import com.bridania.master.settings3.AppSpecificPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Stores the free-form "AppSpecific" settings in the session preferences.
 */
final class AppSpecificParser {
	
    /**
     * Session preferences are looked up once per parser instance, and readEntry writes through
     * this reference.
     */
    private AppSpecificPrefs store = PreferencesRegistry.getSessionPrefs();

    public AppSpecificParser(){
    }

    public final void parse(JsonReader reader) {

        try {
            JsonToken token = reader.peek();

            // JsonToken.NULL has the name NULL, so this branch consumes a literal null; an error
            // anywhere in the object is logged and ends the section.
            if(token == null || "null".equalsIgnoreCase(token.name()))
            {
                reader.skipValue();
            }
            else if(token == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                while(reader.hasNext()) {
                    readEntry(reader);
                }
                reader.endObject();
            }
        } catch (Exception e) {
            Log.e(SettingsHolder.TAG, "Error parsing app specific values", e);
        }
    }

    /**
     * Consumes one member name and its value and returns true only when a value was written;
     * nulls, arrays and nested objects are consumed without writing.
     */
    private boolean readEntry(JsonReader reader) {
        boolean result = false;

        try {
            String name = reader.nextName();
            JsonToken token = reader.peek();

            if(token == JsonToken.NULL) {
                reader.nextNull();
            } else if (token == JsonToken.BOOLEAN) {

                Boolean value = reader.nextBoolean();
                this.store.putBoolean(name, value);
                result = true;

            } else if (token == JsonToken.STRING) {

                String value = reader.nextString();
                this.store.putString(name, value);
                result = true;

            } else if (token == JsonToken.NUMBER) {

                try {

                    // Integers are stored as int; 2.5 or 3000000000 fail nextInt, are read again
                    // by nextDouble and are stored as double.
                    Integer value = reader.nextInt();
                    this.store.putInt(name, value);
                    result = true;

                } catch (NumberFormatException t) {

                    // Not an integer, fall back to a double
                    try {

                        Double value = reader.nextDouble();
                        this.store.putDouble(name, value);
                        result = true;

                    } catch (Exception t1) {
                        Log.e(SettingsHolder.TAG, "Failed to parse json number", t1);
                    }

                }
            } else {
                reader.skipValue();
            }
        } catch (IOException ioe) {
            Log.e(SettingsHolder.TAG, "Unable to parese app specific values", ioe);
            ioe.printStackTrace();
        }

        return result;
    }

    /**
     * Writes a Boolean, String, Integer or Double under key in the session preferences; the result
     * is false only for a null value, which is not written.
     */
    public static boolean storeValue(String key, Object value) {
        AppSpecificPrefs store = PreferencesRegistry.getSessionPrefs();
        boolean result = false;
        if (value != null) {
            try {

                if(value instanceof Boolean) {
                    store.putBoolean(key, ((Boolean) value));
                } else if(value instanceof String) {
                    store.putString(key, ((String) value));
                } else if(value instanceof Integer) {
                    store.putInt(key, ((Integer) value));
                } else if(value instanceof Double) {
                    store.putDouble(key, ((Double) value));
                }
                result = true;
            } catch (ClassCastException e) {
                // Ignore unsupported preference values
            }
        }

        return result;
    }

}
