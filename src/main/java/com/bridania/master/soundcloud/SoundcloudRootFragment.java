package com.bridania.master.soundcloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.radio.PlayerListener;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base for the Soundcloud screens. It keeps the song list and the current index and id, and
 * relays playback through the RadioPlayer singleton.
 */
public abstract class SoundcloudRootFragment extends BaseFragment implements PlayerListener {

    public static final String TAG = SoundcloudRootFragment.class.getSimpleName();
    public static final String EXTRA_IS_FEST_RADIO = TAG + "_is_fest_radio";
    public static final String EXTRA_SOUNDCLOUD_USER = TAG + "_soundcloud_user";
    private SoundcloudSongDataReceiver songDataReceiver = new SoundcloudSongDataReceiver(this);
    private SoundcloudSongReceiver songReceiver = new SoundcloudSongReceiver(this);
    protected SoundcloudPlaybackListener callbacks;
    protected ArrayList<SoundcloudSong> songs = new ArrayList<>();
    protected int currentIndex;
    protected long currentSongId;
    protected boolean isFestRadio;
    protected String soundcloudUser;
    ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        callbacks = getHostActivity(SoundcloudPlaybackListener.class);
        RadioPlayer radioPlayer = RadioPlayer.getInstance(getActivity());
        String listenerTag = getListenerTag();
        // Listeners are keyed by getListenerTag(), so each screen type registers once and a second
        // attach does not replace the first.
        if (!radioPlayer.listeners.containsKey(listenerTag)) {
            radioPlayer.listeners.put(listenerTag, this);
        }

        isFestRadio = ArgumentUtils.getArgument(EXTRA_IS_FEST_RADIO, false, getArguments());
        soundcloudUser = (String) ArgumentUtils.findArgument(EXTRA_SOUNDCLOUD_USER, new Bundle[]{getArguments()});

        // The progress dialog stays up until SoundcloudSongDataReceiver gets the data broadcast.
        registerAppReceiver(songDataReceiver, new IntentFilter("com.bridania.master.soundcloud.action.DATA_RECEIVE"));
        registerAppReceiver(songReceiver, new IntentFilter("com.bridania.master.soundcloud.action.SONG_RECEIVE"));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(StringRes.soundcloud_loading));
        progressDialog.show();
        if (((SoundcloudActivity) activity).songData != null) {
            songDataReceiver.onReceive(activity, ((SoundcloudActivity) activity).songData);
        }
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts out. Older
        // levels use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        DateFormatter.openDeepLink(getActivity().getIntent(), getActivity());
        DateFormatter.openNotification(getActivity().getIntent(), getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        RadioPlayer radioPlayer = RadioPlayer.getInstance(getActivity());
        String listenerTag = getListenerTag();
        // Reverses onAttach: drops the listener and unregisters both receivers from the same
        // activity.
        if (radioPlayer.listeners.containsKey(listenerTag)) {
            radioPlayer.listeners.remove(listenerTag);
        }
        getActivity().unregisterReceiver(songDataReceiver);
        getActivity().unregisterReceiver(songReceiver);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onTrackStarted(long aSongId) {
        currentSongId = aSongId;
        // The player's index is synced to this fragment's before the track is shown.
        RadioPlayer.getInstance(getActivity()).setCurrentIndex(currentIndex);
        playSongById(aSongId);
    }

    @Override
    public void onPlayStateChanged(long trackId, boolean playing) {
        // A true playing flag advances to the next track whenever one exists.
        if (playing) {
            if (hasNext()) {
                playNext();
            }
        }
    }

    @Override
    public boolean onProgress(long trackId, int progressMillis) {
        return true;
    }

    /**
     * Replaces the songs
     *
     * @param songs New songs to set
     */
    public void setSongs(List<SoundcloudSong> songs) {
        // Callers must pass an ArrayList, or this cast throws. An empty list stops playback
        // through callbacks.
        this.songs = (ArrayList<SoundcloudSong>) songs;

        if (this.songs.isEmpty()) callbacks.onPlaybackStopped();
    }

    /**
     * A song was chosen by its id: it becomes the current one.
     */
    public void onSongSelected(long songId) {
        setCurrentSong(songId);
    }

    protected boolean setCurrentSong(long trackId) {
        boolean updated = false;

        // currentIndex changes only when the id is found. An unknown id still updates
        // currentSongId and reports true.
        if (!isCurrentSong(trackId)) {
            currentSongId = trackId;
            for (int i = 0; i < getSongCount(); i++) if (currentSongId == songs.get(i).id) {
                currentIndex = i;
                break;
            }
            updated = true;
            new StringBuilder("Root - setCurrentSong(): current index set to ").append(currentIndex);
        }

        return updated;
    }

    /**
     * Gets the number of tracks available
     *
     * @return Return the number of tracks, not {@link List#size()} to avoid NPE.
     */
    protected final int getSongCount() {
        return songs == null ? 0 : songs.size();
    }

    /**
     * Gets the track at the index provided
     *
     * @param index index to retreive from
     * @return Returns a possibly-null track
     */
    protected final SoundcloudSong getSong(int index) {
        // Indexes past the end give null. Negative indexes still throw from ArrayList.get.
        return index >= getSongCount() ? null : songs.get(index);
    }


    /**
     * Finds a track that matches the trackId provided
     *
     * @param trackId Track ID to match
     * @return Possibly-null track
     */
    protected final SoundcloudSong findSongById(long trackId) {
        SoundcloudSong selectedSong = null;

        for (SoundcloudSong song : songs) {
            if (song.id == trackId) {
                selectedSong = song;
                break;
            }
        }

        return selectedSong;
    }

    /**
     * Call to store and play the song at the index provided
     *
     * @param index Index of the song to play
     */
    protected final void playSongAt(final int index) {
        final SoundcloudSong song = getSong(index);
        if (song != null) {
            playSong(song);
        }
    }

    protected final void playFoundSong(long trackId) {
        if (findSongById(trackId) != null)
            playSong(findSongById(trackId));
    }

    /**
     * Call to store and play the song provided
     *
     * @param song Song to play with the radio player
     */
    protected void playSong(SoundcloudSong song) {
        final String currentStreamName = RadioPlayer.getInstance(getActivity()).getStreamName();

        new StringBuilder("List - playSong() - Soundcloud user = ").append(soundcloudUser);

        // The first play binds the player to this user's stream name and list.
        if (currentStreamName == null) {
            RadioPlayer.getInstance(getActivity()).setStreamName(soundcloudUser);
            RadioPlayer.getInstance(getActivity()).songs = songs;
        }

        final boolean isCurrent = song.id == currentSongId;
        // Selecting the track that is already current pauses it instead of restarting it.
        if (isCurrent) {
            RadioPlayer.getInstance(getActivity()).pause();
        } else if (song != null) {
            RadioPlayer.getInstance(getActivity()).playMp3(appendClientId(song.streamUrl), song.id);

            //send analytics
            AnalyticsTracker.trackEventWithLabel(
                    getActivity(),
                    getResources().getString(StringRes.analytics_category_radio),
                    getResources().getString(StringRes.analytics_action_listened),
                    song.user.username + " - " + song.title);

            callbacks.onSongSelected(song.id);
        }
    }

    /**
     * Call to clear out any track from the audio player
     */
    protected final void clearPlayer() {
        RadioPlayer.getInstance(getActivity()).stop();
    }

    /**
     * Call to compare the trackId provided with the currently playing item
     *
     * @param trackId Track to compare
     * @return Returns whether or not they are equal
     */
    protected final boolean isCurrentSong(long trackId) {
        return trackId == currentSongId;
    }

    /**
     * Call to play the next song in the list, if available
     */
    public final void playNext() {
        // Scans forward. When step i matches the current song, step i+1 plays and becomes
        // currentIndex. Example: with 5 songs and index 2, song 3 plays. If the current song is
        // last, nothing plays.
        boolean keepSearching = true;
        boolean foundCurrent = false;

        for (int i = 0; i < getSongCount(); i++) {
            // the song after the current one gets played on this pass
            if (foundCurrent) {
                keepSearching = false;
            }
            foundCurrent = advanceTo(i, foundCurrent);

            if (!keepSearching) {
                currentIndex = i;
                break;
            }
        }
    }

    /**
     * Call to play the previous song in the list, if available
     */
    public final void playPrevious() {
        // Same scan in reverse. With index 2, song 1 plays. From index 0 nothing plays.
        boolean keepSearching = true;
        boolean foundCurrent = false;

        for (int i = getSongCount() - 1; i >= 0; i--) {
            // the song before the current one gets played on this pass
            if (foundCurrent) {
                keepSearching = false;
            }
            foundCurrent = advanceTo(i, foundCurrent);

            if (!keepSearching) {
                currentIndex = i;
                break;
            }
        }
    }

    /**
     * With breakOut set, plays the song at index and returns false. Otherwise returns whether
     * index holds the current song's id.
     */
    private boolean advanceTo(int index, boolean breakOut) {
        final SoundcloudSong song = getSong(index);
        if (breakOut) {
            playSong(song);

            breakOut = false;
        } else {
            final long selectedTrackId = song.id;
            final long currentSongId = this.songs.get(currentIndex).id;

            breakOut = selectedTrackId == currentSongId;
        }
        return breakOut;
    }

    /**
     * Call to determine whether there is a next song to be played
     *
     * @return Returns whether there is song.
     */
    protected final boolean hasNext() {
        // False for an empty list, because the count minus one is -1.
        return songs != null && currentIndex < getSongCount() - 1;
    }

    /**
     * Call to determine whether there is a previous song to be played
     *
     * @return Returns whether there is song.
     */
    protected final boolean hasPrevious() {
        return songs != null && currentIndex > 0;
    }

    /**
     * Example: "x/stream" gives "x/stream?client_id=..." and "x/stream?a=1" gives
     * "x/stream?a=1&client_id=...".
     */
    public static String appendClientId(String streamUrl) {
        if (streamUrl.contains("?"))
            streamUrl += "&client_id=" + PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_KEYS_SOUNDCLOUD_CLIENT_ID);
        else
            streamUrl += "?client_id=" + PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_KEYS_SOUNDCLOUD_CLIENT_ID);
        return streamUrl;
    }

    /**
     * Example: 125 gives "2:05" and 59 gives "0:59". Seconds are zero-padded, minutes are not.
     */
    protected static String formatDuration(int timeInSeconds) {
        String formatted = "";

        int minutes = timeInSeconds / 60;
        int seconds = timeInSeconds % 60;

        formatted += minutes;
        if (seconds < 10) {
            formatted += ":0" + seconds;
        } else {
            formatted += ":" + seconds;
        }

        return formatted;
    }

    public abstract String getListenerTag();

    /**
     * Calls when a song should be played for the ID provided
     *
     * @param trackId Track ID to play
     */
    protected abstract void playSongById(long trackId);

    public static class SoundcloudSongDataReceiver extends BroadcastReceiver {
        final SoundcloudRootFragment fragment;

        protected SoundcloudSongDataReceiver(SoundcloudRootFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean dataSuccess = intent.getBooleanExtra("soundcloud_data_flag", false);
            ArrayList<SoundcloudSong> songList = intent.getParcelableArrayListExtra("soundcloud_song_list");

            // A failed load keeps the old list, but the loading dialog is dismissed either way.
            if (dataSuccess) {
                fragment.setSongs(songList);
            }

            fragment.progressDialog.dismiss();
        }
    }
}
