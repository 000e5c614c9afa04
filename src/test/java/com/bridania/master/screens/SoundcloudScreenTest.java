package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.artist.ArtistDetailFragment;
import com.bridania.master.soundcloud.SoundcloudActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 32: an artist's SoundCloud link opens the SoundCloud player on that artist's account. */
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
    }
}
