/*
 * The list tab of the SoundCloud screen. It shows the songs held by SoundcloudRootFragment in a
 * SoundcloudSongAdapter, and a click pauses, resumes or starts a song. Each song's progress bar is
 * drawn on a 0–320 scale. The list is built when both the view and the songs exist, whichever
 * arrives last, since onViewCreated and setSongs both lead to setupList. Player callbacks update
 * the adapter's current song, reset and redraw progress bars, and post highlight runnables to the
 * UI thread.
 */
package com.bridania.master.soundcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.List;

public class SoundcloudListFragment extends SoundcloudRootFragment {

	public static final String TAG = SoundcloudListFragment.class.getSimpleName(); 
	
	private ListView listView;
	SoundcloudSongAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private View emptyView;
	private int playingPosition;
	
	/**
	 * Set in onViewCreated; keeps setSongs from touching listView and emptyView before they are
	 * found.
	 */
	private boolean initialized = false;

	// Pauses, resumes or starts the clicked song.
	static void toggleSongPlayback(SoundcloudListFragment fragment, long songId) {
		// There are three cases. If the song is current and playing, it pauses; if current and
		// paused, it resumes. Otherwise the old current song's progress is cleared and the clicked
		// one plays, and in every case the adapter's current id becomes the clicked song.
		if (RadioPlayer.getInstance(fragment.getActivity()).mediaPlayer.isPlaying() && fragment.isCurrentSong(songId)) {
			RadioPlayer.getInstance(fragment.getActivity()).pause();
		} else {
			if (RadioPlayer.getInstance(fragment.getActivity()).paused && fragment.isCurrentSong(songId)) {
				RadioPlayer.getInstance(fragment.getActivity()).resume();
			} else {
				// The range check covers a currentIndex outside the list, such as a negative one,
				// before getSong is called.
				if (fragment.currentIndex >= 0 && fragment.currentIndex < fragment.listView.getCount()) {
					fragment.resetProgress(fragment.adapter.getSong(fragment.currentIndex).id);
				}
				fragment.playFoundSong(songId);
			}
		}
		fragment.adapter.setCurrentSongId(songId);
	}
	
	@Override
	public final String getListenerTag() {
		return TAG;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.soundcloud_radio_list, container, false);
    }
    
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	
		listView = (ListView) view.findViewById(IdRes.soundcloud_list_view);
		emptyView = view.findViewById(IdRes.soundcloud_listview_empty);

		initialized = true;
		setupList();
	}
	
	@Override
	public final void setSongs(List<SoundcloudSong> songs) {
		super.setSongs(songs);
		if(initialized) {
			setupList();
		}
	}
	
    /**
     * Makes a new adapter and click listener on each call. With no songs only the empty view is
     * shown, and any earlier adapter stays on the list.
     */
    private void setupList() {
        
        if(getSongCount() > 0){
        
            emptyView.setVisibility(View.GONE);
            
            adapter = new SoundcloudSongAdapter(songs, isFestRadio, PreferencesRegistry.getUserPrefs().isSoundcloudShowArtistName());
            itemClickListener = new SoundcloudListItemClickListener(this);
            
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

	@Override
	protected final void playSongById(long id) {
		adapter.setCurrentSongId(id);
	}

	@Override
	protected final void playSong(SoundcloudSong song) {
		// Update player with stream and songs
		String streamname = RadioPlayer.getStreamName();
		// When the player holds no stream or another one, it is switched to this user and given
		// this fragment's song list; for the same stream its list is left as is.
		if (streamname == null || !streamname.equals(soundcloudUser)) {
			RadioPlayer.setStreamName(soundcloudUser);
			RadioPlayer.getInstance(getActivity()).songs = songs;
		}			

		super.playSong(song);
	}
	
	@Override
	public final void onSongSelected(long songId) {
		super.onSongSelected(songId);
	}

	@Override
	public final void onPlayStateChanged(long songId, boolean playing) {
		super.onPlayStateChanged(songId, playing);
		resetProgress(songId);
		// Posted through runOnUiThread so the view work runs on the UI thread whatever thread
		// delivered the callback.
		getActivity().runOnUiThread(new DelayedSongRunnable(this, songId));
	}

	@Override
	public final boolean onProgress(long songId, int percent) {		
		super.onProgress(songId, percent);
		
		if(findSongById(songId) != null){
			int duration = findSongById(songId).duration;
			// percent is divided by 1000, so it is used as milliseconds played. The bar value is
			// seconds × 320 / duration, e.g. 60 s against a duration of 240 gives 80; a duration
			// of 0 makes the division throw.
			int seconds = percent/1000; // seconds played
			int percentage = 320*seconds / duration;
			
			// Stored on the song at currentIndex rather than looked up by songId, so it relies on
			// currentIndex pointing at that song.
			adapter.getSong(currentIndex).progress = percentage;
			
			// Bound the progress bar update to the visible list items
			playingPosition = currentIndex - listView.getFirstVisiblePosition();
			if ((playingPosition < 0) || (playingPosition > listView.getLastVisiblePosition() - listView.getFirstVisiblePosition())) {
			    // Not visible
			} else {
	
				// Get the progress bar holder
				View playingContainer = listView.getChildAt(playingPosition);
				if (playingContainer!=null) {
					// Get the progress bar
					ProgressBar progress = (ProgressBar) playingContainer.findViewById(IdRes.soundcloud_list_item_progress_bar);
					// Nothing is drawn during the first second, while seconds is 0.
					if(progress != null && seconds > 0){
						// Update the progress bar
						progress.setProgress(percentage);
						progress.setMax(320);	
					}			
				}
			}
			
			// Update the title highlighting
			getActivity().runOnUiThread(
			        new SongSelectRunnable(this, songId));
		}	
		return true;
	}

	/**
	 * Zeroes the stored progress of each adapter song with this id, and its bar when on screen. It
	 * loops to listView.getCount, so list and adapter counts must match. It returns at the first
	 * match that is off screen or has no bar, skipping any later matches.
	 */
	final void resetProgress(long songId) {
		// Remove previously dimmed title
		for (int i=0;i<listView.getCount();i++) {
			if (adapter.getSong(i).id == songId) {
				adapter.getSong(i).progress = 0;
                View track = listView.getChildAt(i - listView.getFirstVisiblePosition());
                if(track == null)
                    return;
				// Get the progress bar
				ProgressBar progress = (ProgressBar) track.findViewById(IdRes.soundcloud_list_item_progress_bar);
				if(progress == null)
				    return;
					// Update the progress bar
					progress.setProgress(0);
					progress.setMax(320);
			}
		}
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Reported each time the tab resumes, with the player's current stream name, which may
        // belong to another user or be null.
        AnalyticsTracker.trackScreen(getActivity(),
                getString(StringRes.analytics_screen_artist_playlist) + ": " + RadioPlayer.getStreamName());
    }

	public final boolean isRadioView() {
		return false;
	}
}
