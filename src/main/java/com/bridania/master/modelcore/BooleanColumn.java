package com.bridania.master.modelcore;

import android.content.ContentValues;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Reads a JSON boolean into an integer column (1 or 0). A number counts as true when it is not 0,
 * a string when it is "true" or "1"; a JSON null writes a null value.
 */
public final class BooleanColumn implements JsonFieldReader {
    private final String columnName;

    public BooleanColumn(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public final void read(JsonReader reader, ContentValues values) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            reader.nextNull();
            values.putNull(columnName);
        } else if (token == JsonToken.BOOLEAN) {
            values.put(columnName, reader.nextBoolean());
        } else if (token == JsonToken.NUMBER) {
            values.put(columnName, reader.nextLong() != 0);
        } else {
            String value = reader.nextString();
            values.put(columnName, "true".equalsIgnoreCase(value) || "1".equals(value));
        }
    }
}
