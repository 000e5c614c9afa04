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
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Job 31: the radio plays its stream and shows the now-playing title on screen, in the notification and in the
 * history; Watch & Listen's request dialog sends what was typed in it to the festival API and shows its answer. */
@RunWith(RobolectricTestRunner.class)
public class RadioScreenTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @Test
    public void streamTitleIsShownAndRequestIsSent() throws Exception {
        AppData.launchAndLoad();
        Context app = RuntimeEnvironment.getApplication();
        try (ServerSocket stream = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread station = new Thread(() -> serve(stream, "Lucy Vine - River Song"));
            station.start();
            PreferencesRegistry.getUserPrefs().setRadioStreamUrl(
                    "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + stream.getLocalPort() + "/stream");
            RadioActivity radio = Robolectric.buildActivity(RadioActivity.class, RadioActivity.createIntent(app)).setup().get();
            radio.findViewById(IdRes.radio_playpause).performClick();
            TextView title = (TextView) radio.findViewById(IdRes.radio_title);
            AppData.settleUntil(() -> title.getText().toString().equals("Lucy Vine - River Song"));
            Notification playing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
            RadioPlayer player = RadioPlayer.getInstance(app);
            player.stopAsyncPlayer();

            assertEquals("Lucy Vine - River Song", title.getText().toString());
            assertEquals("Lucy Vine - River Song", player.playlist.get(0).song);
            assertEquals("Lucy Vine - River Song", playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }

        WatchAndListenTabActivity watch = Robolectric.buildActivity(WatchAndListenTabActivity.class).setup().get();
        AppData.settle();
        watch.findViewById(IdRes.radio_request).performClick();
        SongRequestScreenTest.requestIsSent(ShadowDialog.getLatestDialog().getWindow().getDecorView(), api);
    }

    /** One listener: an ICY stream with a metadata block after every 16 bytes of audio, until the player hangs up. */
    private static void serve(ServerSocket server, String title) {
        try (Socket listener = server.accept()) {
            InputStream request = listener.getInputStream();
            for (int end = 0; end < 4; ) {
                int b = request.read();
                end = (b == '\r' || b == '\n') ? end + 1 : 0;
            }
            OutputStream out = listener.getOutputStream();
            out.write("HTTP/1.0 200 OK\r\nContent-Type: audio/aacp\r\nicy-metaint: 16\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            byte[] field = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
            byte[] meta = new byte[(field.length + 15) / 16 * 16];
            System.arraycopy(field, 0, meta, 0, field.length);
            while (true) {
                out.write(new byte[16]);
                out.write(meta.length / 16);
                out.write(meta);
                out.flush();
                Thread.sleep(100);
            }
        } catch (Exception e) {
            // the player stopped listening
        }
    }
}
