/*
 * Shows the radio player. The play/pause button starts the stream from the user's stream URL
 * through RadioPlayer and registers this fragment as the stream and now-playing callback. Clicks
 * on history and tune-in are forwarded to the host activity through RadioPlaybackListener.
 * Incoming song info goes through showNowPlaying, which drops repeats by hashing the three shown
 * texts against the new ones, then records title and artist, refreshes the options menu and posts
 * the view update to the UI thread. The share item appears only once both title and artist are
 * known and the sharing feature toggle is on.
 */
package com.bridania.master.radio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.util.Arrays;
import java.util.Locale;

public class RadioFragment extends BaseFragment implements View.OnClickListener, StreamListener, NowPlayingView {
	public static final String TAG = RadioFragment.class.getSimpleName();
	/**
	 * Host activity obtained in onAttach as a RadioPlaybackListener; tune-in, history and track
	 * changes are forwarded to it.
	 */
	RadioPlaybackListener activityCallback;
	private RadioViewHolder2 views;
    /**
     * Checked before handling play/pause; while it is true, button clicks are ignored.
     */
    private boolean loading;
    String refreshingLabel;

	/**
	 * Last track recorded by showNowPlaying; both title and artist must be non-null for canShare
	 * to offer the share item.
	 */
	private String title;
	private String artist;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityCallback = this.getHostActivity(RadioPlaybackListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.radio_activity, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup parent = (ViewGroup) view.findViewById(IdRes.main_content_container);

        final View radioHistoryButton = view.findViewById(IdRes.radio_history);
        // The history button is only hidden when history is disabled; its click listener is still
        // registered below.
        if(!PreferencesRegistry.getUserPrefs().isRadioHistoryEnabled()) {
            radioHistoryButton.setVisibility(View.GONE);
        }

        views = new RadioViewHolder2(parent);
        this.setClickListeners(new int[]{IdRes.radio_history, IdRes.radio_tunein_layout, IdRes.radio_playpause});
	}

	@Override
	public void onResume() {
		super.onResume();
        // Playback may have started or stopped while the fragment was away, so the icon is re-read
        // from the player on each resume, and the callback is re-attached only while the stream
        // plays.
        updatePlayButton(isPlaying());
        if (isPlaying()) {
            RadioPlayer.getInstance(getActivity()).attachCallback(this);
        }

	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.radio_tunein_layout) {
            activityCallback.onTuneInClicked();
        } else if (id == IdRes.radio_history) {
			activityCallback.onHistoryClicked();
		} else if (id == IdRes.radio_playpause) {
            if (!loading) {
                if (isPlaying()) {
                    AnalyticsTracker.trackEvent(getActivity(),
                            getResources().getString(StringRes.analytics_category_radio),
                            getResources().getString(StringRes.analytics_action_pause));
                    RadioPlayer.getInstance(getActivity()).playStream(PreferencesRegistry.getUserPrefs().getRadioStreamUrl(),this);
                    // Clearing both fields makes canShare false, so the share item disappears when
                    // the menu is rebuilt below.
                    title = artist = null;

                    updatePlayButton(isPlaying());
                } else {
                    // Without a network a message is shown and the method returns early, so
                    // nothing starts and the menu is not rebuilt.
                    if (!DateFormatter.isNetworkAvailable(getActivity())) {
                        DateFormatter.showNoNetworkMessage(getActivity());
                        return;
                    }

                    RadioPlayer.getInstance(getActivity()).playStream(PreferencesRegistry.getUserPrefs().getRadioStreamUrl(),this);
                    PreferencesRegistry.getUserPrefs().getRadioStreamUrl();
                    updatePlayButton(isPlaying());
                    //Set title to notify user of stream connection
                    refreshingLabel = getString(StringRes.pull_to_refresh_refreshing_label);
                    // The refreshing label fills all three fields until real metadata arrives; if
                    // it differs from what is shown, showNowPlaying also stores it as title and
                    // artist.
                    showNowPlaying(SongInfo.of(refreshingLabel, refreshingLabel, refreshingLabel),false);
                    RadioPlayer.getInstance(getActivity()).attachCallback(this);
                    // Title and artist now hold whatever showNowPlaying just stored, normally the
                    // refreshing label, so the first notification shows that label.
                    activityCallback.onTrackChanged(title, artist);
                }
                // Rebuilding the options menu makes onCreateOptionsMenu re-run canShare against
                // the current title and artist.
                getActivity().supportInvalidateOptionsMenu();

            }
		} else {
			super.onClick(v);
		}
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        if(canShare()) { menuInflater.inflate(MenuResources.share_menu, menu); }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc;
        if(item.getItemId() == IdRes.menu_share) {
            onClickShare();
            rc = true;
        } else {
            rc = super.onOptionsItemSelected(item);
        }
        return rc;
    }

    private void onClickShare() {
        if(!canShare()) return;
    }

    /**
     * Sharing is offered only when both fields are set and the AP_RADIO_SHARING_ENABLED toggle is
     * on; the toggle is read on each call.
     */
    private boolean canShare() {
        return title != null &&
               artist != null &&
               PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_RADIO_SHARING_ENABLED);
    }

    @Override public final void showNowPlaying(SongInfo songInfo, boolean animate) {
        // Same track as the one already shown, return
        if (songInfo != null) {
            String[] existingTrack = new String[]{views.titleView.getText().toString(),views.artistView.getText().toString(),views.albumView.getText().toString()};
            String[] newTrack = new String[]{songInfo.song,songInfo.artist,songInfo.album};
            // Equal hashes of the three shown texts and the three new values count as the same
            // track, so the method returns without touching fields, menu or views; null new values
            // are hashed as empty strings.
            if (hashTracks(existingTrack) == hashTracks(newTrack)) {
                return;
            }

            //Update fields keeping track of current song playing
            artist = songInfo.artist;
            title = songInfo.song;
        }

        if(getActivity() != null) { // fragment may be detached
            try {
                // Any exception from rebuilding the menu is printed and swallowed so the label
                // update below still runs.
                getActivity().supportInvalidateOptionsMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // runOnUiThread makes the label update happen on the UI thread whichever thread called
            // this method.
            getActivity().runOnUiThread(new UpdateSongInfoRunnable(this, songInfo));
        }
    }

    /**
     * The artist is upper-cased in the default locale, for example "Band" shows as "BAND"; a null
     * artist makes toUpperCase throw.
     */
    public final void setTrackInfo(String song, String artist, String album) {
        views.titleView.setText(song);
        views.artistView.setText(artist.toUpperCase(Locale.getDefault()));
        views.albumView.setText(album);
    }

    /**
     * Nulls in the first three slots are replaced with empty strings in the passed array itself,
     * then the contents are hashed, so arrays of equal strings give equal values; fewer than three
     * values makes the loop throw.
     */
    private static int hashTracks(String... tracks) {
        for (int i = 0; i < 3; i++) {
            if (tracks[i] == null) {
                tracks[i] = "";
            }
        }
        return Arrays.hashCode(tracks);
    }

	private void updatePlayButton(boolean isPlaying) {
		if (isPlaying) {
			views.playPauseView.setImageResource(DrawableRes.radio_pause_btn);
		} else {
			views.playPauseView.setImageResource(DrawableRes.radio_play_btn);
		}
	}

	/**
	 * The player is asked on every call rather than cached, so the button and menu reflect its
	 * current state.
	 */
	final boolean isPlaying() {
        return RadioPlayer.getInstance(getActivity()).isAsyncPlaying();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public final void post(Runnable runnable) {
        // The runnable runs 5000 ms later on the content container; if the fragment has no view,
        // it is dropped.
        if (getView() != null) {
            getView().findViewById(IdRes.main_content_container).postDelayed(runnable, 5000);
        }
    }

	@Override
	public final void onTitleChanged(final String newTitle) {
		String titleLog = "title:%s";
        String artistLog = "artist:%s";
        String albumLog = "album:%s";
        titleLog = String.format(titleLog, newTitle);
        artistLog = String.format(artistLog, new Object[]{null});
        albumLog = String.format(albumLog, new Object[]{null});
        if (getActivity() != null) {
            // Each title change is logged as a play event whose label ends in the new title, then
            // SongChangeRunnable runs on the UI thread; nothing happens while the fragment is
            // detached.
            AnalyticsTracker.trackEventWithLabel(getActivity(),
                    getResources().getString(StringRes.analytics_category_radio),
                    getResources().getString(StringRes.analytics_action_play),
                    (String) null + " - " + newTitle);
            getActivity().runOnUiThread(new SongChangeRunnable(this, newTitle));
        }
	}
}
