/*
 * Activity that shows the participants of one event. newIntent resolves the target class from a
 * launch action string and stores the event id as an extra. onCreate reads that id back and places
 * a ParticipantsFragment for it in the content frame. Artist clicks from the fragment arrive at
 * onArtistClick, which opens that artist's detail screen.
 */
package com.bridania.master.lineup.participant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.ArgumentUtils;

public class ParticipantsActivity extends BaseActivity implements ArtistClickListener {
    public static final String TAG = ParticipantsActivity.class.getSimpleName();

    private static String eventIdExtra = "event_id";

    public static Intent newIntent(Context context, long eventId) {
        final String action = context.getString(StringRes.launch_participants_activity);
        // The target class comes from ActivityResolver using the launch action string, not from
        // this class directly.
        final Intent intent = new Intent(context, ActivityResolver.resolveActivityClass(context, action));
        intent.putExtra(eventIdExtra, eventId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);

        Bundle bun = getIntent().getExtras();
        long eventId = (Long) ArgumentUtils.getArgument(eventIdExtra, bun);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is added only on first creation; after a restore the fragment manager
        // brings back the existing fragment, and adding one again would duplicate it.
        if (savedInstanceState == null) {
            ft.add(IdRes.content_frame, ParticipantsFragment.newInstance(eventId));
        }
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu Menu) {
        // Returns true without inflating anything, so the activity shows an empty options menu.
        return true;
    }

    @Override
    public final void onArtistClick(long artistId) {
        this.startActivity(ArtistDetailActivity.createIntent(this, artistId));
    }
}
