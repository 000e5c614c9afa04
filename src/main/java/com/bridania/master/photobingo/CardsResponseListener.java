package com.bridania.master.photobingo;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Success callback for fetchCards. It fills BingoCardStore's lists and card URLs from
 * {"OfficialCards": [...], "RandomCards": [...], "OfficialCardUrl": ..., "GeneratedCardUrl": ...}.
 * A JSON null URL is stored as the text "null", which the board treats as no centre card.
 */
final class CardsResponseListener implements Response.Listener<JSONObject> {

    CardsResponseListener() {
    }

    @Override
    public final void onResponse(JSONObject response) {
        BingoCardStore.officialCards = readList(response.optJSONArray("OfficialCards"));
        BingoCardStore.randomCards = readList(response.optJSONArray("RandomCards"));
        BingoCardStore.officialCardUrl = response.optString("OfficialCardUrl", "null");
        BingoCardStore.generatedCardUrl = response.optString("GeneratedCardUrl", "null");
    }

    /**
     * A missing array gives null, as if the list had never been fetched.
     */
    private static List<String> readList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
