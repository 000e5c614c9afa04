package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.artist.ArtistDetailFragment;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.soundcloud.SoundcloudActivity;
import com.fc.cincinnati.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import stubs.web.WebStandInServer;

/** An artist's SoundCloud link opens the SoundCloud player on that artist's account, whose track plays from its stream. */
@RunWith(RobolectricTestRunner.class)
public class SoundcloudScreenTest {

    @Test
    public void artistSoundcloudLinkOpensThePlayer() throws Exception {
        AppData.load();
        ArtistDetailActivity artist = Robolectric.buildActivity(ArtistDetailActivity.class,
                ArtistDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        AppData.settle();
        View screen = AppData.fragment(artist, ArtistDetailFragment.class).getView();
        assertEquals("ohiovalleyband", ((TextView) screen.findViewById(IdRes.artist_detail_about_soundcloud_txt)).getText().toString());

        screen.findViewById(IdRes.artist_detail_about_soundcloud_container).performClick();
        Intent player = AppData.next(artist);
        assertEquals(SoundcloudActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("ohiovalleyband", player.getStringExtra("soundcloud_user"));

        WebStandInServer server = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        server.start();
        ShadowMediaPlayer.setMediaInfoProvider(Start::media);
        try {
            SoundcloudActivity tracks = Robolectric.buildActivity(SoundcloudActivity.class, player).setup().get();
            ListView list = (ListView) tracks.findViewById(IdRes.soundcloud_list_view);
            AppData.settleUntil(() -> list.getAdapter() != null);
            list.performItemClick(null, 0, list.getItemIdAtPosition(0));
            AppData.settle();
            assertTrue(RadioPlayer.getInstance(tracks).mediaPlayer.isPlaying());
            assertEquals(800101, RadioPlayer.getCurrentTrackId());
            assertEquals(214020, RadioPlayer.getInstance(tracks).mediaPlayer.getDuration());
        } finally {
            // The player is the process's: later tests start with it stopped.
            RadioPlayer.getInstance(RuntimeEnvironment.getApplication()).stop();
            server.stop();
        }
    }
}
