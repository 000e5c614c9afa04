/*
 * Static store for two lists of bingo card texts and two card URLs, shared by every caller. The
 * fetchCards method builds a new Volley queue on each call and queues one GET request to the
 * language-specific URL. The request's success and error listeners handle the reply. Until the
 * lists are filled, both list getters return null.
 */
package com.bridania.master.photobingo;

import android.content.Context;

import com.bridania.master.util.LanguageUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Collections;
import java.util.List;

public class BingoCardStore {
    final static String TAG = BingoCardStore.class.getSimpleName();
    private static final String url = LanguageUtils.getBingoCardsUrl();
    static List<String> officialCards;
    static List<String> randomCards;
    static String generatedCardUrl;
    static String officialCardUrl;

    public static final void fetchCards(Context context) {
        // Volley delivers the reply on the main thread, so this method returns before any card
        // data arrives.
        RequestQueue queue = Volley.newRequestQueue(context);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, new CardsResponseListener(), new CardFetchErrorListener());
        queue.add(jsObjRequest);

    }

    public static List<String> getOfficialCards(Boolean limit) {
        if (officialCards != null) {
            // With limit set and more than 8 entries, the first 9 are returned and the stored list
            // keeps all of them, as in getRandomCards.
            if (officialCards.size() > 8 && limit) {
                // subList returns a view backed by the stored list, not a separate copy.
                return officialCards.subList(0, 9);
            }

            return officialCards;
        }
        return null;
    }

    public static String getOfficialCardUrl() {
        return officialCardUrl;
    }

    public static List<String> getRandomCards(Boolean limit) {
        if (randomCards != null) {
            // Shuffles the stored list itself, so each call reorders it and the nine returned
            // cards vary between calls.
            Collections.shuffle(randomCards);
            if (randomCards.size() > 8 && limit) {
                return randomCards.subList(0, 9);
            }
            return randomCards;
        }
        return null;
    }

    public static String getGeneratedCardUrl() {
        return generatedCardUrl;
    }
}
