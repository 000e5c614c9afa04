package com.bridania.master.modelcore;

import android.content.ContentValues;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Reads a JSON number (or numeric string) into a long column; a JSON null writes a null value.
 */
public final class LongColumn implements JsonFieldReader {
    private final String columnName;

    public LongColumn(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public final void read(JsonReader reader, ContentValues values) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            values.putNull(columnName);
        } else {
            values.put(columnName, reader.nextLong());
        }
    }
}
