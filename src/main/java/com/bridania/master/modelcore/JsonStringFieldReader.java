/*
 * Stores one JSON string or null under the configured column. A NULL token is consumed with
 * nextNull and written as a null value.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class JsonStringFieldReader implements JsonFieldReader {
    private final String columnName;

    public JsonStringFieldReader(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public final void read(JsonReader reader, ContentValues values) throws IOException {
        String data = reader.peek() == JsonToken.NULL ? null : reader.nextString();
        // The peek alone decides this branch, because nextString never returns null.
        if (data == null) {
            reader.nextNull();
        }

        values.put(columnName, data);
    }
}
