package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.radio.RadioActivity;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.radio.WatchAndListenTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.web.WebStandInServer;

import java.io.File;

/** The radio plays its stream and shows the song now playing, from the station's song info, on screen, in the
 * notification and in the history, as Watch & Listen's play does; Watch & Listen's request dialog sends what was typed in
 * it to the festival API and shows its answer. */
@RunWith(RobolectricTestRunner.class)
public class RadioScreenTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @Test
    public void nowPlayingIsShownAndRequestIsSent() throws Exception {
        AppData.launchAndLoad();
        Context app = RuntimeEnvironment.getApplication();
        WebStandInServer station = new WebStandInServer(new File("stubs/web"), 80, 443, null, null);
        station.start();
        try {
            RadioActivity radio = Robolectric.buildActivity(RadioActivity.class, RadioActivity.createIntent(app)).setup().get();
            radio.findViewById(IdRes.radio_playpause).performClick();
            TextView title = (TextView) radio.findViewById(IdRes.radio_title);
            AppData.settleUntil(() -> title.getText().toString().equals("River Town"));
            Notification playing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
            RadioPlayer player = RadioPlayer.getInstance(app);
            player.stopAsyncPlayer();

            assertEquals("River Town", title.getText().toString());
            assertEquals("The Ohio Valley Band", player.playlist.get(0).artist);
            assertEquals("River Town", playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            WatchAndListenTabActivity watch = Robolectric.buildActivity(WatchAndListenTabActivity.class).setup().get();
            AppData.settle();
            watch.findViewById(IdRes.radio_playpause).performClick();
            TextView artist = (TextView) watch.findViewById(IdRes.radio_artist);
            AppData.settleUntil(() -> artist.getText().toString().equals("THE OHIO VALLEY BAND"));
            player.stopAsyncPlayer();
            assertEquals("River Town", ((TextView) watch.findViewById(IdRes.radio_title)).getText().toString());
            assertEquals("THE OHIO VALLEY BAND", artist.getText().toString());

            watch.findViewById(IdRes.radio_request).performClick();
            SongRequestScreenTest.requestIsSent(ShadowDialog.getLatestDialog().getWindow().getDecorView(), api);
        } finally {
            station.stop();
        }
    }
}
