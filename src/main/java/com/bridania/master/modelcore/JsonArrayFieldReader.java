package com.bridania.master.modelcore;

import android.content.ContentValues;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import org.json.JSONArray;

import java.io.IOException;

/**
 * Simple JsonFieldReader that reads a Json Array into a JSONArray and then
 * set the `toString` representation of the array in a (presumably TEXT)
 * column.
 */
public final class JsonArrayFieldReader implements JsonFieldReader {
    private final String columnName;

    public JsonArrayFieldReader(String columnName) {
        this.columnName = columnName;
    }

    /**
     * A JSON null is stored as an empty array rather than a null column value, and every element
     * is read as a string, so a nested array or object element makes the read fail.
     */
    @Override
    public final void read(JsonReader reader, ContentValues values) throws IOException {
        JSONArray array = new JSONArray();

        boolean isNull = reader.peek() == JsonToken.NULL;
        if (isNull) {
            reader.nextNull();
        } else {
            reader.beginArray();
            while (reader.hasNext()) {
                array.put(reader.nextString());
            }
            reader.endArray();
        }

        // Both branches end here, so this column always gets a value, "[]" at the least.
        values.put(columnName, array.toString());
    }
}
