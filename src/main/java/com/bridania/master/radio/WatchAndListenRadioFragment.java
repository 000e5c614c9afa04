/*
 * Radio tab of the watch-and-listen screen. The play/pause button stops or starts the stream
 * through RadioPlayer, with stream titles routed through a StreamTitleForwarder. Tune-in and
 * history clicks go to the host PlaybackListener, and the request button opens a dialog form.
 * updatePlayButton sets the button background from the player's state and, whenever nothing plays,
 * puts the start prompt into the labels. showNowPlaying writes the three labels only when their
 * hash differs from what is already shown.
 */
package com.bridania.master.radio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.StyleRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.util.Arrays;
import java.util.Locale;

public class WatchAndListenRadioFragment extends BaseFragment implements NowPlayingView {
	public static final String TAG = WatchAndListenRadioFragment.class.getSimpleName();
	/**
	 * The request popup currently open, if any; kept so the next request click can dismiss it
	 * first.
	 */
	private Dialog dialog;
	/**
	 * Host activity as a PlaybackListener, set in onAttach and used for tune-in and history
	 * clicks.
	 */
	private PlaybackListener activityCallback;
	private RadioViewHolder views;
    private boolean loading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityCallback = this.getHostActivity(PlaybackListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.watch_and_listen_radio, container, false);
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup parent = (ViewGroup) view.findViewById(IdRes.main_content_container);

        final View historyButton = view.findViewById(IdRes.radio_history);
        if (!PreferencesRegistry.getUserPrefs().isRadioHistoryEnabled()) {
            historyButton.setVisibility(View.GONE);
        }

        views = new RadioViewHolder(parent);

		// Selected state is what lets a TextView with marquee ellipsizing scroll its text.
		views.albumView.setSelected(true);
		views.artistView.setSelected(true);
		views.titleView.setSelected(true);

        this.setClickListeners(new int[]{IdRes.radio_tunein, IdRes.radio_playpause, IdRes.radio_history, IdRes.radio_request});

	}

	@Override
	public void onResume() {
		super.onResume();
        // The callback is re-attached only while the stream runs; updatePlayButton then also
        // resets the labels to the start prompt when stopped.
        if (isPlaying()) {
            RadioPlayer.getInstance(getActivity()).attachCallback(this);
        }
		updatePlayButton();	
	}
	
	@Override
	public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.radio_tunein) {
            activityCallback.onTuneInClicked();
		} else if (viewId == IdRes.radio_playpause) {
            if (!loading) {
                if (isPlaying()) {
                    RadioPlayer.getInstance(getActivity()).stopAsyncPlayer();
                    updatePlayButton();
                } else {
                    if (!DateFormatter.isNetworkAvailable(getActivity())) {
                        DateFormatter.showNoNetworkMessage(getActivity());
                        return;
                    }
                    // Titles from the stream reach this fragment through a StreamTitleForwarder
                    // rather than directly; the refreshing label below fills all three labels
                    // until real info arrives.
                    RadioPlayer.getInstance(getActivity()).playStream(PreferencesRegistry.getUserPrefs().getRadioStreamUrl(),new StreamTitleForwarder(this));
                    updatePlayButton();
                    //Set title to notify user of stream connection
                    String refreshingLabel = getString(StringRes.pull_to_refresh_refreshing_label);
                    showNowPlaying(SongInfo.of(refreshingLabel, refreshingLabel, refreshingLabel),false);
                    RadioPlayer.getInstance(getActivity()).attachCallback(this);
                }
            }
		} else if (viewId == IdRes.radio_history) {
			activityCallback.onHistoryClicked();
		} else if (viewId == IdRes.radio_request) {
			View view = LayoutInflater.from(getActivity()).inflate(LayoutRes.radio_request_popup, null);
			// The fields are read when the request is submitted, not as the dialog opens.
			Button b = (Button) view.findViewById(IdRes.radio_request_submit_btn);
			b.setOnClickListener(new RequestClickListener(this, (EditText) view.findViewById(IdRes.radio_request_song),
					(EditText) view.findViewById(IdRes.radio_request_artist), (EditText) view.findViewById(IdRes.radio_request_album)));


			// Any earlier dialog is dismissed before the field is replaced, so at most one request
			// popup is open at a time.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			dialog = new Dialog(getActivity(), StyleRes.Theme_Dialog_Backgroundless);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(view);
			dialog.setCancelable(true);
			dialog.show();
		} else {
			super.onClick(v);
		}
	}

    @Override
	public Context getContext() {
        // Returns the application context, not the activity; it throws when the fragment is
        // detached because getActivity is then null.
        return getActivity().getApplicationContext();
	}

	/**
	 * Same rule as elsewhere: nulls in the first three slots become empty strings in place, then
	 * the contents are hashed.
	 */
	private static int hashTracks(String... tracks) {
		for (int i = 0; i < 3; i++) {
			if (tracks[i] == null) {
				tracks[i] = "";
			}
		}
		return Arrays.hashCode(tracks);
	}

	private void updatePlayButton() {
        if (!isPlaying()) {
            // When stopped, the start prompt goes into the title with empty artist and album, and
            // the hash check skips the update if it is already shown.
            showNowPlaying(SongInfo.of(getString(StringRes.radio_start), "", ""), false);
        }

        views.playPauseButton.setBackgroundResource(isPlaying() ? DrawableRes.radio_pause_btn : DrawableRes.radio_play_btn);
		// The theme colour tints the button background; SRC_ATOP paints only over the drawable's
		// opaque pixels, keeping its shape.
		views.playPauseButton.getBackground().setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
	}

	private boolean isPlaying() {
        return RadioPlayer.getInstance(getActivity()).isAsyncPlaying();
    }

	@Override
    public final void post(Runnable runnable) {
        // The runnable runs 5000 ms later on the content container, so the fragment's view must
        // exist when this is called.
        getView().findViewById(IdRes.main_content_container).postDelayed(runnable, 5000);
    }

	@Override
	public final void showNowPlaying(SongInfo songInfo, boolean animate) {
        String[] existingTrack = new String[]{views.titleView.getText().toString(),views.artistView.getText().toString(),views.albumView.getText().toString()};
        String[] newTrack = new String[]{songInfo.song,songInfo.artist,songInfo.album};

        // Each label is set in its own try, so a failure in one, such as toUpperCase on a null
        // artist, blanks only that label.
        if(hashTracks(existingTrack) != hashTracks(newTrack)) {
            try {
                views.titleView.setText(songInfo.song);
            } catch (Exception e) {
                views.titleView.setText("");
                e.printStackTrace();
            }

            try {
                views.artistView.setText(songInfo.artist.toUpperCase(Locale.getDefault()));
            } catch (Exception e) {
                views.artistView.setText("");
                e.printStackTrace();
            }

            try {
                views.albumView.setText(songInfo.album);
            } catch (Exception e) {
                views.albumView.setText("");
                e.printStackTrace();
            }
        }
    }
}
