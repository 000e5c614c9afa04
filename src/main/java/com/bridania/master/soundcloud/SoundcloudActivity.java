/*
 * A pager screen for a SoundCloud radio stream or artist, with a radio tab and a list tab.
 * onCreate reads the user and source type from the intent extras and records the type on
 * RadioPlayer. It builds both tabs from one shared argument bundle and starts a SoundcloudDataTask
 * through DateFormatter.executeTask. The static intent factories decide whether current
 * RadioPlayer playback goes on or is stopped and reset to the new stream. The listener callbacks
 * move pages on track changes, close the screen on playback stop, and broadcast selected song ids.
 */
package com.bridania.master.soundcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.settings3.MenuMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class SoundcloudActivity extends PagerActivity implements SoundcloudExtendedListener, SoundcloudPlaybackListener {
    public static final String TAG = SoundcloudActivity.class.getSimpleName();

    /**
     * The stream or user name from the soundcloud_user extra; compared with
     * RadioPlayer.getStreamName to tell whether this stream is already current.
     */
    String username;
    SoundcloudSourceType type;
    ArrayList<SoundcloudSong> songs;
    /** The songs' data broadcast once loaded, for pages that attach after it went out. */
    Intent songData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabsEnabled = true;
        // The drawers are locked only in slide-in menu mode.
        if (PreferencesRegistry.getCorePrefs().getMenuMode() == MenuMode.SLIDEIN){
        	setDrawersLocked(true);
        } else {
        	setDrawersLocked(false);
        }
        // Replaced by the radio title further down when the source type is RADIO.
        setTitle("SoundCloud");

        username = (String) ArgumentUtils.getArgument("soundcloud_user", getIntent().getExtras());
        // Both extras are cast without checks; createRadioIntent and createArtistIntent put both
        // of them.
        type = (SoundcloudSourceType) ArgumentUtils.getArgument("soundcloud_type", getIntent().getExtras());

        RadioPlayer.setSoundcloudPlayer(type);

        List<TabInfo> tabs = new ArrayList<TabInfo>();

        // One Bundle is shared by both tabs, so both pages see the same radio flag and user.
        Bundle args = new Bundle();
        if (type == SoundcloudSourceType.RADIO) {
            args.putBoolean(SoundcloudRootFragment.EXTRA_IS_FEST_RADIO, true);
        } else {
            args.putBoolean(SoundcloudRootFragment.EXTRA_IS_FEST_RADIO, false);
        }
        args.putString(SoundcloudRootFragment.EXTRA_SOUNDCLOUD_USER, username);
        tabs.add(new TabInfo(SoundcloudRadioFragment.class, getString(StringRes.soundcloud_radio_title), "Radio", args));
        tabs.add(new TabInfo(SoundcloudListFragment.class, getString(StringRes.soundcloud_list_title), "List", args));

        setPagerAdapter(new TabPagerAdapter(this, tabs));

        // Start on the radio tab unless this stream is already the current one
        if (RadioPlayer.getStreamName() == null || !RadioPlayer.getStreamName().equals(username)) {
            viewPager.setCurrentItem(0);
        }

        if (type == SoundcloudSourceType.RADIO) {
            setTitle(StringRes.radio_title);
        }

        // A fresh empty list is made on every onCreate before the task is given this activity.
        songs = new ArrayList<SoundcloudSong>();
        DateFormatter.executeTask(new SoundcloudDataTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Without the background audio feature, leaving the screen pauses the shared player; with
        // it, playback goes on.
        if (!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HAS_BACKGROUND_AUDIO)) {
            RadioPlayer.getInstance(AppContextHolder.context).pause();
        }
    }

    /**
     * Targets the activity resolved from the launch_soundcloud_activity string. Playback is kept
     * for a null or already-current stream if the player is playing, or if its recorded type is
     * set and is not RADIO. E.g. stream x while x plays returns at once; stream y while x plays
     * stops the player and resets it to y.
     */
    public static Intent createRadioIntent(Context context, String stream) {

        Intent intent = new Intent(context, ActivityResolver.resolveActivity(context, context.getString(StringRes.launch_soundcloud_activity)));
        intent.putExtra("soundcloud_type", SoundcloudSourceType.RADIO);
        intent.putExtra("soundcloud_user", stream);

        // Return early to continue the current playback
        if (stream == null || stream.equals(RadioPlayer.getStreamName())) {
            if (RadioPlayer.getInstance(context).mediaPlayer.isPlaying()) {
                return intent;
            } else {
                if (RadioPlayer.getInstance(context).getSoundcloudPlayer() != null
                        && !RadioPlayer.getInstance(context).getSoundcloudPlayer().equals(SoundcloudSourceType.RADIO)) {
                    return intent;
                }
            }
        }

        // Also reached with a null stream when the player is idle and its type is null or RADIO,
        // so the stream name can be reset to null.
        RadioPlayer.getInstance(context).stop();
        RadioPlayer.setStreamNameAndReset(stream);
        return intent;
    }

    /**
     * Unlike createRadioIntent, this targets SoundcloudActivity directly and ignores whether audio
     * is playing. A null or current username keeps playback only when the recorded type is set and
     * is not ARTIST.
     */
    public static Intent createArtistIntent(Context context, String username) {
        Intent intent = new Intent(context, SoundcloudActivity.class);
        intent.putExtra("soundcloud_type", SoundcloudSourceType.ARTIST);
        intent.putExtra("soundcloud_user", username);


        // Return early to continue the current playback
        if (username == null || username.equals(RadioPlayer.getStreamName())) {
            if (RadioPlayer.getInstance(context).getSoundcloudPlayer() != null
                    && !RadioPlayer.getInstance(context).getSoundcloudPlayer().equals(SoundcloudSourceType.ARTIST)) {
                return intent;
            }
        }

        // With the discover feature on, this method never stops the player, even for a new artist.
        if (!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SHOW_SOUNDCLOUD_DISCOVER)) {
            RadioPlayer.getInstance(context).stop();
            RadioPlayer.setStreamNameAndReset(username);
        }

        return intent;
    }

    @Override
    public void onClickRadio(View view) {
        super.closeAllDrawers();
    }

    // Listeners

    @Override
    public final void onTrackChanged() {
        // Asks for the page after the current one, e.g. page 1 when a track changes on the radio
        // tab at 0.
        selectPage(viewPager.getCurrentItem() + 1);
    }

    @Override
    public final void onPlaybackStopped() {
        // A playback stop is treated as a connection failure: the user is told, and the screen
        // closes.
        Toast.makeText(this, StringRes.soundcloud_connection_error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onSongSelected(long songId) {
        // Broadcast the selected song id
        Intent intent = new Intent("com.bridania.master.soundcloud.action.SONG_RECEIVE");
        intent.putExtra("soundcloud_song_id", songId);
        // The id travels as the soundcloud_song_id long extra to any receiver registered for this
        // action.
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first returns to the radio tab; only from the radio tab does it leave the activity.
        if(viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }
}
