/*
 * Lists the radio player's playlist and, while the player is playing asynchronously at resume,
 * registers as its NowPlayingView so that non-request now-playing updates refresh the list;
 * onPause detaches it again.
 */
package com.bridania.master.radio.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bridania.master.StringRes;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.radio.NowPlayingView;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.radio.SongInfo;

public class RadioHistoryFragment extends BaseListFragment implements NowPlayingView {

    private RadioHistoryAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(StringRes.watch_history_title));

        // The adapter wraps the player's own playlist list, so refreshing it is enough to show new
        // songs.
        adapter = new RadioHistoryAdapter(getActivity(), RadioPlayer.getInstance(getActivity()).playlist);
        setListAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RadioPlayer.getInstance(getActivity()).isAsyncPlaying()) {
            RadioPlayer.getInstance(getActivity()).attachCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Attached again in onResume.
        RadioPlayer.getInstance(getActivity()).detachCallback(this);
    }

    @Override
    public final void post(final Runnable runnable) {
        // Runs the runnable on the main thread 5000 ms later, using a new Handler for each call.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 5000);
    }

    @Override
    public final void showNowPlaying(final SongInfo last, final boolean request) {
        if (!request) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        // Hands the player the application context rather than the activity.
        return getActivity().getApplicationContext();
    }

}
