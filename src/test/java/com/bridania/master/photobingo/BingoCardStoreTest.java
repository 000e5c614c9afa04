package com.bridania.master.photobingo;

import static org.junit.Assert.assertEquals;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BingoCardStoreTest {
    private static final String TWELVE = "[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\",\"9\",\"10\",\"11\",\"12\"]";

    @Before
    public void startPreferences() {
        // The store builds its URL from the app id when it is first loaded.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferencesRegistry.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fetchedCardsAreLimitedToNineAndANullCentreCardReadsAsNull() throws Exception {
        new CardsResponseListener().onResponse(new JSONObject("{\"OfficialCards\": " + TWELVE
                + ", \"RandomCards\": " + TWELVE + ", \"OfficialCardUrl\": null, \"GeneratedCardUrl\": \"centre\"}"));

        // Both lists are only returned cut; the stored lists keep every card.
        assertEquals(9, BingoCardStore.getOfficialCards(true).size());
        assertEquals(12, BingoCardStore.getOfficialCards(false).size());
        assertEquals(9, BingoCardStore.getRandomCards(true).size());
        assertEquals(12, BingoCardStore.getRandomCards(false).size());
        assertEquals("null", BingoCardStore.getOfficialCardUrl());
        assertEquals("centre", BingoCardStore.getGeneratedCardUrl());
    }
}
