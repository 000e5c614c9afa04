/*
 * Feeds a RecyclerView with one caller-supplied header view at position 0, followed by the
 * discover items. Each item row gets a title, an image loaded by ImageLoadTask, and an
 * ItemClickListener that opens its detail screen. When the SoundCloud discover toggle is on and an
 * item is an artist, the row also gets a play button. Its visibility comes from RadioPlayer's
 * cached availability, or from a SoundCloudTrackCheckTask that reports back through
 * PlaybackCallback. The fields soundcloudUsername, songs and currentSong are shared with
 * PlayButtonClickListener and SoundcloudResolveTask: binding and clicks write the user name, and
 * the resolve task reads it and fills songs and currentSong.
 */
package com.bridania.master.discover.adapter;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.discover.DiscoverMarker;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.Model;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.radio.SoundCloudTrackCheckTask;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.soundcloud.SoundcloudSong;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageLoader3;

import java.util.ArrayList;
import java.util.List;

public final class DiscoverAdapter extends RecyclerView.Adapter implements DiscoverMarker {
    final static ImageLoader3 imageLoader = new ImageLoader3();
    private final View                headerView;
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder compares against; the
     * header is type 0 and every other row is type 1.
     */
    public static int TYPE_HEADER = 0;
    public static int TYPE_ITEM   = 1;
    private List<DiscoverItem> items;
    SongPlayListener listener;
    /**
     * Tracks for the artist being played. Each bind with the SoundCloud toggle on replaces this
     * with an empty list, SoundcloudResolveTask fills it, and the same list object is handed to
     * RadioPlayer.
     */
    ArrayList<SoundcloudSong> songs;
    private boolean useCompactPadding;
    public DiscoverAdapter(View headerView, List<DiscoverItem> items, boolean useCompactPadding, SongPlayListener listener) {
        this.useCompactPadding = true;
        this.items = items;
        this.headerView = headerView;
        this.useCompactPadding = useCompactPadding;
        this.listener = listener;
    }

    /**
     * Holds the SoundCloud user of the last artist that was bound or clicked, not of any
     * particular row. SoundcloudResolveTask builds its request from whatever value is here when it
     * runs.
     */
    String soundcloudUsername;
    String soundcloudClientId;
    SoundcloudSong currentSong;

    {
        soundcloudUsername = "";
        // Read once per adapter from the core preferences and passed to both the track check and
        // the resolve request.
        soundcloudClientId = PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_KEYS_SOUNDCLOUD_CLIENT_ID);
        currentSong = new SoundcloudSong();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so 4 items give 5 rows.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    public static boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header holder wraps the same headerView, so the lookups in DiscoverViewHolder
            // only find the ids that this view contains.
            return new DiscoverViewHolder(this.headerView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.discover_item_view_v3, null, false);
        return new DiscoverViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // The header's content comes from the caller and is never bound here.
            return;
        }

        if (items == null || items.size() == 0) return;

        // Rows are shifted by one for the header, so position 3 reads items index 2.
        DiscoverItem item = items.get(position - 1);

        if (item == null) return;

        String name     = item.getName();

        final DiscoverViewHolder joinHolder = (DiscoverViewHolder) holder;

        joinHolder.titleView.setText(name);
        final ImageLoadTask imageLoadTask = new ImageLoadTask(this,
                joinHolder.imageView);

        if (item.getImageUrl() != null) {
            DateFormatter.executeTask(imageLoadTask, new String[]{item.getImageUrl()});
        } else {
            joinHolder.imageView.setImageResource(DrawableRes.news_bg);
        }

        // Hidden first so that a recycled holder does not keep the button from an earlier artist;
        // the checks below show it again when they apply.
        joinHolder.playButton.setVisibility(View.GONE);

        if(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SHOW_SOUNDCLOUD_DISCOVER)) {
            if(item.getModelType().equals(Model.ModelType.ARTIST)) {
                soundcloudUsername = ((Artist)item).soundcloudUrl;

                boolean hasCachedArtist = RadioPlayer.hasCachedArtist(((Artist)item).getTitle());
                boolean getArtistAvailability = RadioPlayer.getCachedArtistAvailability(((Artist)item).getTitle());
                // A non-empty user name plus a cached positive availability shows the button
                // without any network work.
                if(soundcloudUsername != null && !soundcloudUsername.equals("") && getArtistAvailability){
                    joinHolder.playButton.setVisibility(View.VISIBLE);
                } else {
                    joinHolder.playButton.setVisibility(View.GONE);

                    // A check starts only when the artist has no cache entry, so an artist cached
                    // as unavailable stays hidden without a new request. The callback updates this
                    // holder's button when the result arrives.
                    if( !hasCachedArtist && soundcloudUsername != null) {
                        new SoundCloudTrackCheckTask(soundcloudUsername, soundcloudClientId,
                                new PlaybackCallback(this, joinHolder)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }

        // Padding depends on whether the row count is odd. With 4 items (5 rows), odd positions
        // get 10 left and 5 right, and even positions the reverse. With 5 items (6 rows), position
        // 1 gets 10 on all sides, even positions get 10 left and 5 right, odd positions get 5 left
        // and 10 right, and none of these get top padding.
        if (useCompactPadding) {
            if ((getItemCount()%2) != 0 ) {
                if (position%2 == 0) {
                    holder.itemView.setPadding(5, 5, 10, 5);
                } else {
                    holder.itemView.setPadding(10, 5, 5, 5);
                }
            } else {
                if (position == 1) {
                    holder.itemView.setPadding(10, 10, 10, 10);
                } else {
                    if (position%2 != 1) {
                        holder.itemView.setPadding(10, 0, 5, 10);
                    } else {
                        holder.itemView.setPadding(5, 0, 10, 10);
                    }
                }
            }
        } else {
            // Without compact padding, only the first item gets top padding.
            holder.itemView.setPadding(10, (position==1) ? 10 : 0, 10, 10);
        }

        joinHolder.likesHolder.setVisibility(View.GONE);

        joinHolder.buttonView.setOnClickListener(new ItemClickListener(this, item));

        // This second toggle block picks the play or pause icon. For a non-artist item, the user
        // name field keeps its earlier value.
        if(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SHOW_SOUNDCLOUD_DISCOVER)) {
            if(item.getModelType().equals(Model.ModelType.ARTIST)) {
                soundcloudUsername = ((Artist)item).soundcloudUrl;
            }

            if(RadioPlayer.getInstance(AppContextHolder.context).mediaPlayer.isPlaying()){
                // Pause shows only while the player is playing and its stream name equals this
                // user name. PlayButtonClickListener uses the same test to choose between stop and
                // play.
                if (RadioPlayer.getStreamName().equals(soundcloudUsername)) {
                    joinHolder.playButton.setBackgroundResource(DrawableRes.pause_btn);
                } else {
                    joinHolder.playButton.setBackgroundResource(DrawableRes.play_btn);
                }
            } else {
                joinHolder.playButton.setBackgroundResource(DrawableRes.play_btn);
            }

            songs = new ArrayList<SoundcloudSong>();
            // The listener keeps the bind-time position and holder, which it uses for the
            // SongPlayListener callback and for icon changes.
            joinHolder.playButton.setOnClickListener(new PlayButtonClickListener(this, item, joinHolder, position));
        }
    }
}
