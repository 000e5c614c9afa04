package com.bridania.master.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.bridania.master.IdRes;
import com.bridania.master.LandingActivity;
import com.bridania.master.SplashAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each drawer button opens a screen that itself starts, once the splash has loaded the core data. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    /** Stands in for the device's media provider: a scanned file keeps its own uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void everyDrawerButtonOpensAScreenThatStarts() throws Exception {
        // Host gaps: the support library's TintResources inflate framework drawables with the JVM's
        // class loader, which a progress drawable first loaded through the application's resources
        // avoids; and the camera's capture intent asks the media provider to scan its file.
        new ProgressBar(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);

        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class).setup().get();
        for (int i = 0; i < 2000 && Shadows.shadowOf(splash).getNextStartedActivity() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(5);
        }
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ViewGroup drawer = (ViewGroup) ((ViewGroup) landing.findViewById(IdRes.drawer_layout)).getChildAt(1);
        ViewGroup buttons = (ViewGroup) ((ScrollView) drawer.getChildAt(2)).getChildAt(0);

        List<String> opened = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            Intent started = Shadows.shadowOf(landing).getNextStartedActivity();
            String name = started == null ? "-" : started.getComponent().getClassName();
            if (started != null) {
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started).setup();
            }
            opened.add(((Button) buttons.getChildAt(i)).getText() + " " + name.replace("com.bridania.master.", ""));
        }
        // Radio opens nothing: its mode is Slacker, a screen this festival has none of.
        assertEquals(Arrays.asList(
                "Discover discover.DiscoverMultiActivityV3",
                "Lineup lineup.LineupTabActivity",
                "Artists lineup.lineup.LineupActivity",
                "My Schedule lineup.schedule.MyScheduleActivity",
                "Map map.MapTabActivity",
                "Food & Drink retail.ConfigurableRetailTabActivity",
                "News social.NewsAndSocialTabActivity",
                "Social social.NewsAndSocialTabActivity",
                "FAQ social.faq.FaqActivity",
                "Radio -",
                "Camera camera.CameraActivity",
                "Photo Bingo photobingo.PhotoBingoActivity",
                "Trivia trivia.TriviaActivity",
                "Weather weather.WeatherActivity",
                "Tickets web.WebActivity",
                "Partners lineup.partner.PartnersActivity",
                "Scavenger Hunt scavenger.ScavengerHuntActivity",
                "Settings settings.SettingsActivity"), opened);
    }
}
