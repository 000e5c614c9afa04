/*
 * Reads a JSON array of similar artists into flat, numbered content values for the FeaturedArtists
 * table.
 */
package com.bridania.master.model;

import android.content.ContentValues;

import com.bridania.master.modelcore.JsonFieldReader;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

final class SimilarArtistsParser implements JsonFieldReader {
    final FeaturedArtistTable owner;
    SimilarArtistsParser(FeaturedArtistTable owner) {
        this.owner = owner;
    }

    // Reads the first two similar artists into the numbered Similar* columns
    @Override
    public void read(JsonReader reader, ContentValues output) throws IOException {
        String columnName;
        reader.beginArray();
        // The array must hold exactly two objects, since beginObject runs twice and endArray then
        // expects the end of the array; for the second object i is 2, so its ArtistId is stored
        // under SimilarId2.
        for (int i = 1; i <= 2; i++) {
            reader.beginObject();
            while (reader.hasNext()) {
                columnName = reader.nextName();
                if (columnName.equals("ArtistId")) {
                    output.put("SimilarId" + i, reader.nextLong());
                } else
                if (columnName.equals("ArtistName")) {
                    output.put("SimilarName" + i, reader.nextString());
                } else
                if (columnName.equals("ImageUrl")) {
                    output.put("SimilarImageUrl" + i, reader.nextString());
                } else
                {
                    // Keys other than ArtistId, ArtistName and ImageUrl are skipped together with
                    // their whole value, nested or not, so the reader stays lined up on the next
                    // name.
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        reader.endArray();
    }
}
