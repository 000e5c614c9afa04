package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.radio.RequestActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A radio song request reaches the festival API and the listener is told it was submitted. */
@RunWith(RobolectricTestRunner.class)
public class SongRequestScreenTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @Test
    public void songRequestIsSubmitted() throws Exception {
        AppData.load();
        RequestActivity request = AppData.fromDrawer("Song Request", RequestActivity.class);
        requestIsSent(request.getWindow().getDecorView(), api);
    }

    /** Types a song and its artist into the request form, submits it and checks what the API got and the answer shown. */
    static void requestIsSent(View form, FestApiRule api) throws Exception {
        ((EditText) form.findViewById(IdRes.radio_request_song)).setText("River Song");
        ((EditText) form.findViewById(IdRes.radio_request_artist)).setText("Lucy Vine");
        form.findViewById(IdRes.radio_request_submit_btn).performClick();
        AppData.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Your request has been submitted", ShadowToast.getTextOfLatestToast());
        JsonNode sent = api.server.received("request").get(0);
        assertEquals("River Song", sent.get("SongName").asText());
        assertEquals("Lucy Vine", sent.get("ArtistName").asText());
        // An empty album is left out.
        assertFalse(sent.has("AlbumName"));
    }
}
