/*
 * Toggles SoundCloud playback for the row's artist. If the player is already playing a stream
 * whose name equals the artist's user, it stops, shows the play icon and reports a null name.
 * Otherwise it starts SoundcloudResolveTask, shows the pause icon and reports the user name along
 * with the bind-time position.
 */
package com.bridania.master.discover.adapter;

import android.view.View;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.Model;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;

final class PlayButtonClickListener implements View.OnClickListener {
    final DiscoverAdapter adapter;
    final DiscoverItem item;
    final DiscoverViewHolder holder;
    final int position;
    PlayButtonClickListener(DiscoverAdapter adapter, DiscoverItem item, DiscoverViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if(this.item.getModelType().equals(Model.ModelType.ARTIST)) {
            // This must run before the resolve task starts, because that task builds its request
            // from adapter.soundcloudUsername. For a non-artist item, the field keeps its earlier
            // value.
            adapter.soundcloudUsername = ((Artist)this.item).soundcloudUrl;
        }

        RadioPlayer radioPlayer = RadioPlayer.getInstance(AppContextHolder.context);

        if(radioPlayer.mediaPlayer.isPlaying() && RadioPlayer.getStreamName().equals(adapter.soundcloudUsername)){
            RadioPlayer.getInstance(AppContextHolder.context).stop();
            holder.playButton.setBackgroundResource(DrawableRes.play_btn);
            v.findViewById(IdRes.discover_play_button);
            adapter.listener.onSongPlay(null, this.position);
        } else {
            v.getContext();
            DateFormatter.executeTask(new SoundcloudResolveTask(adapter), new Object[0]);
            // The pause icon is set right away, before the tracks are fetched and even if no
            // playable track is found.
            holder.playButton.setBackgroundResource(DrawableRes.pause_btn);
            v.findViewById(IdRes.discover_play_button);
            adapter.listener.onSongPlay(adapter.soundcloudUsername, this.position);
        }
    }
}
