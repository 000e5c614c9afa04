package com.bridania.master.modelcore;

import android.content.ContentValues;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Interface for a class that reads a Json field (as a stream) and writes
 * it to a "pending" ContentValues.
 */
public interface JsonFieldReader {
    /**
     * Reads (and consumes from the stream) a single Json field and writes
     * the results to {@code values}.
     */
    void read(JsonReader reader, ContentValues values) throws IOException;
}
