package com.bridania.master.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.bridania.master.SplashAppActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.settings3.PreferencesRegistry;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;

import stubs.festapi.FestApiServer;

/** The first start downloads the core data package from the festival API and uploads the user data. */
@RunWith(RobolectricTestRunner.class)
public class FestApiSyncTest {
    private FestApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new FestApiServer(new File("stubs/festapi"), 80);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashDownloadsTheServedPackageAndUploadsUserData() throws Exception {
        // A like made before this start and not yet uploaded.
        ContentValues like = new ContentValues();
        like.put("ArtistId", 6);
        like.put("IsDirty", 1);
        like.put("IsLiked", 1);
        like.put("LikedTime", 1786700000L);
        DatabaseProvider.getUserDatabase().insert("ArtistLikes", like);

        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class, new Intent()).setup().get();
        for (int i = 0; i < 2000 && (Shadows.shadowOf(splash).peekNextStartedActivity() == null || new LikeStatus(6).isDirty); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }

        // Only the served package has this news item; the bundled one has two.
        NewsItem news = (NewsItem) ModelManager.getInstance().getModel(ModelType.NEWS, 3, true);
        assertEquals("Late set added", news.title);
        assertEquals(1, server.packets().size());
        JsonNode packet = server.packets().get(0);
        assertEquals(PreferencesRegistry.getCorePrefs().getAppId(), packet.get("AppId").asInt());
        assertEquals(PreferencesRegistry.getCorePrefs().getUdid(), packet.get("AllPackets").get("UserInfo").get("Udid").asText());
        JsonNode likes = packet.get("AllPackets").get("Likes").get("LikePackets");
        assertEquals(1, likes.size());
        assertEquals(6, likes.get(0).get("ArtistId").asInt());
        assertEquals(1, likes.get(0).get("IsLike").asInt());
        // Accepted by the server, so no longer dirty.
        assertFalse(new LikeStatus(6).isDirty);
    }
}
