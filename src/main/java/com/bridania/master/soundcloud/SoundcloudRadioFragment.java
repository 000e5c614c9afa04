/*
 * Player screen for radio mode: it shows the current track's title, artist, artwork and
 * description, a 320-step progress bar, and elapsed and remaining times, and its buttons drive the
 * shared RadioPlayer instance. SoundcloudRootFragment registers it with the player under
 * RADIO_TAG, so the player's track-started, play-state and progress callbacks update the controls.
 * When music is already playing, it takes the player's list, index and stream name instead of a
 * freshly loaded list, and parks new lists in pendingSongs until setCurrentSong sees the player's
 * stream name change. Views exist only after onViewCreated, which the initialized flag records for
 * setSongs.
 */
package com.bridania.master.soundcloud;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.AspectRatioImageView;
import com.bridania.master.view.FestImageView;
import com.bridania.master.view.PlaceholderImageTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SoundcloudRadioFragment extends SoundcloudRootFragment implements View.OnClickListener {

    /**
     * Key used by the base class to add and remove this fragment in RadioPlayer.listeners.
     */
    public static String RADIO_TAG = SoundcloudRadioFragment.class.getSimpleName();
    TextView elapsedTimeView;
    TextView remainingTimeView;
    private TextView songNameView;
    private TextView artistNameView;
    private AspectRatioImageView albumArt;
    private ProgressBar progressBar;
    private View listButton;
    private View infoButton;
    private FestImageView playPauseButton;
    private ImageView nextButton;
    private ImageView previousButton;
    /**
     * Description of the track last shown by updateControls, handed to the info dialog.
     */
    private String description;
    /**
     * Applied in setCurrentSong once the player's stream name no longer matches soundcloudUser.
     */
    private List<SoundcloudSong> pendingSongs; //holds new list of songs if a new user is selected
    /**
     * onAttach can replay stored song data into setSongs before any view is bound; this flag keeps
     * restorePlayback from touching unbound views until then.
     */
    private boolean initialized = false;
    /**
     * The list button forwards to this host interface.
     */
    private SoundcloudExtendedListener listController;

    @Override
    public final String getListenerTag() {
        return RADIO_TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.soundcloud_radio_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        albumArt = (AspectRatioImageView) view.findViewById(IdRes.radio_album_art);
        songNameView = (TextView) view.findViewById(IdRes.radio_song_name);
        artistNameView = (TextView) view.findViewById(IdRes.radio_artist_name);
        progressBar = (ProgressBar) view.findViewById(IdRes.radio_progress_bar);
        elapsedTimeView = (TextView) view.findViewById(IdRes.radio_song_elapsed_text);
        remainingTimeView = (TextView) view.findViewById(IdRes.radio_song_remaining_text);
        LayerDrawable progressBarDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable progress = progressBarDrawable.findDrawableByLayerId(android.R.id.progress);
        progress.setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.SRC_ATOP);

        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        // 320 steps; updateProgress maps elapsed seconds onto this scale.
        progressBar.setMax(320);

        listButton = view.findViewById(IdRes.radio_list_btn);
        infoButton = view.findViewById(IdRes.radio_info_btn);
        playPauseButton = (FestImageView) view.findViewById(IdRes.radio_play_pause);
        nextButton = (ImageView) view.findViewById(IdRes.radio_next);
        previousButton = (ImageView) view.findViewById(IdRes.radio_previous);

        FragmentHelper.setClickListeners(this, new View[]{listButton, playPauseButton, nextButton, previousButton, infoButton});

        // Reopening the screen during playback adopts the player's index, stream name and list,
        // and tells the host which track is current, so the display matches what is heard.
        if (RadioPlayer.getInstance(getActivity()).mediaPlayer.isPlaying()) {
            currentIndex = RadioPlayer.getInstance(getActivity()).getCurrentIndex();
            soundcloudUser = RadioPlayer.getStreamName();
            songs = (ArrayList<SoundcloudSong>) RadioPlayer.getInstance(getActivity()).songs;
            callbacks.onSongSelected(RadioPlayer.getInstance(getActivity()).getCurrentTrackId());

            new StringBuilder("Radio - onCreate(): user = ").append(soundcloudUser);
            new StringBuilder("Radio - onCreate(): index = ").append(currentIndex);
        }

        initialized = true;
        restorePlayback();
    }

    /**
     * Shows the current index while playing, otherwise the first track; with nothing playing and
     * no songs the controls are left unchanged.
     */
    private void restorePlayback() {
        if (RadioPlayer.getInstance(getActivity()).mediaPlayer.isPlaying()) {
            updateControls(getSong(currentIndex));
        } else if (getSongCount() > 0) {
            updateControls(getSong(0));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listController = getHostActivity(SoundcloudExtendedListener.class);
    }

    @Override
    public final void setSongs(List<SoundcloudSong> songs) {
        // While playing, the new list waits in pendingSongs so the playing queue and currentIndex
        // stay consistent; otherwise the fragment and the player take the same list.
        if (RadioPlayer.getInstance(getActivity()).mediaPlayer.isPlaying()) {
            // Music is playing
            pendingSongs = songs;
        } else {
            super.setSongs(songs);
            RadioPlayer.getInstance(getActivity()).songs = songs;
        }
        if (initialized) {
            restorePlayback();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Playing pauses; with no loaded track the current index starts; otherwise a paused track
        // resumes.
        if (id == IdRes.radio_play_pause) {
            if (RadioPlayer.getInstance(getActivity()).mediaPlayer.isPlaying()) {
                RadioPlayer.getInstance(getActivity()).pause();
                updatePlayPauseButton(false);
            } else if (!RadioPlayer.getInstance(getActivity()).hasCurrentTrack()) {
                // getSong returns null past the end, so an empty list starts nothing and the icon
                // stays unchanged.
                if ((getSong(currentIndex) != null) && (currentIndex < getSongCount())) {
                    playSongAt(currentIndex);
                    updatePlayPauseButton(true);
                }
            } else {
                RadioPlayer.getInstance(getActivity()).resume();
                updatePlayPauseButton(true);
            }
        } else if (id == IdRes.radio_next) {
            if (hasNext()) {
                // The bar is zeroed and the player stopped before playNext finds the current song
                // and plays the one after it.
                resetProgress();
                clearPlayer();
                playNext();
            }
        } else if (id == IdRes.radio_previous) {
            if (hasPrevious()) {
                resetProgress();
                clearPlayer();
                playPrevious();
            }
        } else if (id == IdRes.radio_list_btn) {
            listController.onTrackChanged();
        } else if (id == IdRes.radio_info_btn) {
            // Any existing "Info" dialog is removed in the same transaction, so only one is shown;
            // the back-stack entry lets Back undo the transaction.
            FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
            Fragment prev = getActivity().getFragmentManager().findFragmentByTag("Info");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            DialogFragment newFragment = SoundcloudInfoDialogFragment.newInstance(description);
            newFragment.show(ft, "Info");
        }
    }

    @Override
    protected final void playSongById(long trackId) {
        // Only refreshes the controls for that track; an unknown id leaves the text, artwork and
        // description as they were.
        SoundcloudSong selectedSong = findSongById(trackId);
        updateControls(selectedSong);
    }

    @Override
    protected final boolean setCurrentSong(long trackId) {
        new StringBuilder("Radio - setCurrentSong() - Audio user = ").append(RadioPlayer.getStreamName());
        new StringBuilder("Radio - setCurrentSong() - Radio user = ").append(soundcloudUser);
        // A stream name that differs from this fragment's user means the player switched lists, so
        // the parked list and the player's index are adopted before the base class looks up the
        // id; a null pendingSongs counts as zero songs in getSongCount.
        if (RadioPlayer.getStreamName() != null && !soundcloudUser.equals(RadioPlayer.getStreamName())) {
            songs = (ArrayList) pendingSongs;
            currentIndex = RadioPlayer.getInstance(getActivity()).getCurrentIndex();
        }

        return super.setCurrentSong(trackId);
    }

    @Override
    public final void onTrackStarted(long trackId) {
        super.onTrackStarted(trackId);
    }

    @Override
    public final void onPlayStateChanged(long trackId, boolean playing) {
        super.onPlayStateChanged(trackId, playing);
        // The base class may advance to the next track; the bar and time labels are then reset to
        // zero.
        updateProgress(0, 0);
    }

    @Override
    public final boolean onProgress(long trackId, int progress) {
        super.onProgress(trackId, progress);

        // The id may belong to a track outside this list, in which case the display is left alone.
        if (findSongById(trackId) != null) {
            int duration = findSongById(trackId).duration;
            updateProgress(progress, duration);
        }
        return true;
    }

    private void updatePlayPauseButton(boolean isPlaying) {
        if (!isPlaying) {
            playPauseButton.setImageResource(DrawableRes.soundcloud_play_btn_blank);
        } else {
            playPauseButton.setImageResource(DrawableRes.soundcloud_pause_btn_blank);
        }

        // mutate() keeps the tint from reaching other drawables that share this resource's state.
        playPauseButton.getDrawable().mutate().setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
    }

    private void updateControls(final SoundcloudSong currentTrack) {
        // An arrow is tinted with the theme color when a neighbouring track exists and light gray
        // at either end of the list.
        if (hasPrevious()) {
            previousButton.getDrawable().setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        } else {
            previousButton.getDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        }

        if (hasNext()) {
            nextButton.getDrawable().setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        } else {
            nextButton.getDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        }


        // The pause icon appears only when the player is playing and not flagged as paused.
        if (RadioPlayer.getInstance(getActivity()).mediaPlayer.isPlaying() && (!RadioPlayer.getInstance(getActivity()).paused)) {
            updatePlayPauseButton(true);
        } else {
            updatePlayPauseButton(false);
        }
        playPauseButton.getDrawable().mutate().setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.SRC_ATOP);

        if (currentTrack != null) {
            songNameView.setText(currentTrack.title);

            if (PreferencesRegistry.getUserPrefs().isSoundcloudShowArtistName()) {
                artistNameView.setText(currentTrack.user.username.toUpperCase(Locale.getDefault()));
            } else {
                artistNameView.setVisibility(View.GONE);
            }

            // Every "large" in the artwork URL is replaced with "t500x500" before the image loads
            // over a placeholder.
            DateFormatter.loadImages(new PlaceholderImageTarget(albumArt, DrawableRes.radio_album_placeholder), new String[]{currentTrack.artworkUrl.replace("large", "t500x500")});

            description = currentTrack.description;
        }
    }

    private void updateProgress(int progress, int duration) {
        // Milliseconds become seconds; e.g. 60000 ms of a 240-second track gives 60 * 320 / 240 =
        // 80 steps, and zero seconds leaves the bar untouched.
        progress /= 1000;
        if (progress > 0) {
            progressBar.setProgress(progress * 320 / duration);
            progressBar.setMax(320);
        }

        if (getActivity() != null) {
            // Label updates are posted to the UI thread and skipped once the fragment has no
            // activity.
            getActivity().runOnUiThread(new UpdateTimeRunnable(this, progress, duration));
        }
    }

    private void resetProgress() {
        progressBar.setProgress(0);
        progressBar.setMax(320);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the play and pause icon in step with the player after the screen returns.
        updatePlayPauseButton(RadioPlayer.getInstance(AppContextHolder.context).mediaPlayer.isPlaying());
    }
}
