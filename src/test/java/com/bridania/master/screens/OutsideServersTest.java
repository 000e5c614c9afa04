package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.contest.ContestActivity;
import com.bridania.master.contest.ContestCompletedFragment;
import com.bridania.master.facebook.sharing.FacebookFriendCache;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapConfigurationType;
import com.bridania.master.map.pro.ConfigTileProvider;
import com.bridania.master.map.update.MapArchiveUpdater;
import com.bridania.master.map.update.MapUpdateListener;
import com.bridania.master.map.update.MapVersionChecker;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.proximity.model.ProximityBeacon;
import com.bridania.master.proximity.model.ProximityGeofence;
import com.bridania.master.proximity.model.ProximityRule;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.social.FeedItem;
import com.bridania.master.social.NewsAndSocialTabActivity;
import com.bridania.master.social.SocialFragment;
import com.bridania.master.social.instagram.InstagramFeedFragment;
import com.bridania.master.social.instagram.InstagramNewsFragment;
import com.bridania.master.social.instagram.InstagramSocialFragment;
import com.bridania.master.social.news.NewsFragment;
import com.bridania.master.social.news.twitter.TwitterSocialFragment;
import com.bridania.master.soundcloud.SoundcloudActivity;
import com.bridania.master.soundcloud.SoundcloudSong;
import com.bridania.master.util.DateFormatter;
import com.facebook.AccessToken;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.web.WebStandInServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The jobs that call the outside servers of the web stand-in, each through the app's own caller. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServersTest {
    private WebStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        Twitter.logOut();
        AccessToken.setCurrentAccessToken(null);
    }

    /** The contest sign-up reaches the sign-up service, which keeps it, and the completed page follows. */
    @Test
    public void contestSignUpIsKeptAndCompletes() throws Exception {
        AppData.launchAndLoad();
        ContestActivity contest = Robolectric.buildActivity(ContestActivity.class).setup().get();
        AppData.settle();
        ((EditText) contest.findViewById(IdRes.registration_first_name)).setText("Ana");
        ((EditText) contest.findViewById(IdRes.registration_last_name)).setText("Fischer");
        ((EditText) contest.findViewById(IdRes.registration_email)).setText("ana@example.com");
        ((EditText) contest.findViewById(IdRes.registration_age)).setText("thirty");
        AppData.settle();
        // The gender spinner opens on its "Select" prompt, which the form refuses.
        contest.findViewById(IdRes.registration_continue_btn).performClick();
        assertEquals(contest.getString(StringRes.registration_gender_error),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((Spinner) contest.findViewById(IdRes.registration_gender)).setSelection(1);
        AppData.settle();
        // An age that is not a number is refused like a blank one.
        contest.findViewById(IdRes.registration_continue_btn).performClick();
        assertEquals(contest.getString(StringRes.registration_age_blank_error),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Under the contest's age: its message, once confirmed, leaves the sign-up undone.
        ((EditText) contest.findViewById(IdRes.registration_age)).setText("16");
        contest.findViewById(IdRes.registration_continue_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppData.settle();
        assertNull(AppData.fragment(contest, ContestCompletedFragment.class));
        ((EditText) contest.findViewById(IdRes.registration_age)).setText("30");
        contest.findViewById(IdRes.registration_continue_btn).performClick();
        waitFor(() -> AppData.fragment(contest, ContestCompletedFragment.class) != null);

        List<JsonNode> signups = server.signups();
        assertEquals(1, signups.size());
        assertEquals("ana@example.com", signups.get(0).get("email").asText());
        assertEquals("Female", signups.get(0).get("gender").asText());
    }

    /**
     * The presence configuration syncs into the proximity store; a heard tone's rule then
     * fetches its live message into a notification and posts the trigger's log.
     */
    @Test
    public void presenceConfigurationSyncsAndATriggerFetchesItsLiveMessageAndPostsItsLog() throws Exception {
        AppData.launchAndLoad();
        ProximityManager.init(RuntimeEnvironment.getApplication());
        waitFor(() -> ProximityRule.findByToneId("4242") != null);
        assertEquals("6e2a6d5c-0f7b-4a51-9c6e-c1ac1f5e7a01", ProximityBeacon.getAll().get(0).uuid);
        assertEquals(2, ProximityGeofence.getAll().size());

        ProximityManager.getInstance().onRuleTriggered(String.valueOf(ProximityRule.findByToneId("4242").id), true, 0);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !server.presenceLogs().isEmpty() && !Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
        JsonNode log = server.presenceLogs().get(0);
        assertEquals(3, log.get("rules").get(0).get("id").asInt());
        assertEquals(203, log.get("reactions").get(0).get("id").asInt());
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("The headliner starts in 10 minutes", Shadows.shadowOf(shown).getContentText().toString());
    }

    /** The GPS map finds the newer map version and unpacks its tiles where its tile provider reads them. */
    @Test
    public void mapUpdateFindsTheNewVersionAndUnpacksItsTiles() throws Exception {
        AppData.launchAndLoad();
        MapConfiguration gps = null;
        for (MapConfiguration config : MapConfiguration.store.loadAllForApp()) {
            if (MapConfigurationType.fromId(config.serverId) != MapConfigurationType.SimpleFest) gps = config;
        }
        // The map data's keys for this map (the map configuration's UpdateKey and LocalKey).
        gps.festType = "GpsMap";
        gps.folderName = "gps";
        MapConfiguration config = gps;
        AtomicReference<Boolean> newer = new AtomicReference<>();
        DateFormatter.executeTask(new MapVersionChecker(newer::set, config), new Object[0]);
        waitFor(() -> newer.get() != null);
        assertTrue(newer.get());

        AtomicReference<Boolean> done = new AtomicReference<>(false);
        DateFormatter.executeTask(new MapArchiveUpdater(new MapUpdateListener() {
            @Override public void onProgress(int progress) { }
            @Override public void onUpdateFinished() { done.set(true); }
        }, config), new Object[0]);
        waitFor(done::get);
        assertEquals(2, config.getVersion());
        assertTrue(config.getMapPath().endsWith("gps_v2"));
        // Zoom 17 tile 34766/50047 (rows from the top) lies inside the map's bounds.
        assertNotNull(new ConfigTileProvider(RuntimeEnvironment.getApplication().getAssets(), config).getTile(34766, 50047, 17));
    }

    /** Sharing a POI by text message sends a short link, which leads to the shared page. */
    @Test
    public void sharingSendsAShortLinkThatRedirects() throws Exception {
        AppData.load();
        POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class,
                POIDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        AppData.settle();
        detail.findViewById(IdRes.prof_share_sms).performClick();
        AtomicReference<Intent> sent = new AtomicReference<>();
        waitFor(() -> {
            if (sent.get() == null) sent.set(AppData.next(detail));
            return sent.get() != null;
        });
        String text = sent.get().getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("http://shortener.example/"));

        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(301, connection.getResponseCode());
        assertTrue(connection.getHeaderField("Location").startsWith("http://landing.example/?params="));
    }

    /**
     * The hashtag search answers only once someone is signed in to Twitter; an
     * artist's SoundCloud tracks and the signed-in user's Facebook friends come from the networks'
     * APIs.
     */
    @Test
    public void socialFeedsComeFromTheNetworksApis() throws Exception {
        AppData.load();
        TwitterSocialFragment refused = new TwitterSocialFragment();
        show(refused);
        Twitter.getSessionManager().setActiveSession(new TwitterSession(30004L, "twitter-token-ana"));
        TwitterSocialFragment search = new TwitterSocialFragment();
        show(search);
        waitFor(() -> search.getListAdapter().getCount() == 3);
        assertEquals(0, refused.getListAdapter().getCount());

        SoundcloudActivity tracks = Robolectric.buildActivity(SoundcloudActivity.class,
                SoundcloudActivity.createArtistIntent(RuntimeEnvironment.getApplication(), "ohiovalleyband")).setup().get();
        waitFor(() -> !Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        List<SoundcloudSong> songs = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0)
                .getParcelableArrayListExtra("soundcloud_song_list");
        assertEquals(1, songs.size());
        assertEquals("River Town", songs.get(0).title);

        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token-ana"));
        FacebookFriendCache.getFriends();
        waitFor(() -> FacebookFriendCache.getFriends().size() == 2);
        assertEquals("Ben Ortiz", FacebookFriendCache.getFriends().get(0).name);
    }

    /** The news tab's Instagram entry lists the account's posts, the social tab's the hashtag's. */
    @Test
    public void instagramFeedsListTheirPosts() throws Exception {
        AppData.load();
        NewsAndSocialTabActivity hub = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppData.settle();
        ListAdapter account = feed(hub, AppData.fragment(hub, NewsFragment.class).spinner, 3, InstagramNewsFragment.class);
        assertEquals(2, account.getCount());
        assertEquals("cincyfest", ((FeedItem) account.getItem(0)).username);

        hub.selectPage(3);
        AppData.settle();
        ListAdapter tag = feed(hub, AppData.fragment(hub, SocialFragment.class).spinner, 1, InstagramSocialFragment.class);
        assertEquals(2, tag.getCount());
        assertEquals("riverfan", ((FeedItem) tag.getItem(0)).username);
    }

    /** Picks the spinner's entry and waits for the feed it shows to be loaded. */
    private static ListAdapter feed(FragmentActivity hub, Spinner spinner, int entry, Class<? extends InstagramFeedFragment> type) throws Exception {
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, entry, entry);
        AppData.settle();
        InstagramFeedFragment feed = AppData.fragment(hub, type);
        waitFor(() -> feed.getListAdapter() != null);
        return feed.getListAdapter();
    }

    private static void show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Settles the app until the condition holds, for at most about ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            AppData.settle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
