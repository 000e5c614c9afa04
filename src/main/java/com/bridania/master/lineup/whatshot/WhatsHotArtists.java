/*
 * Builds and draws the most-liked artist ranking for WhatsHotFragment. loadArtists reads every
 * artist and its events through ModelManager, keeps the artists that pass the venue filter and
 * sorts them by sort rank, highest first. bindView fills one WhatsHotViewHolder per position: rank
 * number, title, like count, colours for schedule and like state, alert icon, and an image loaded
 * from artist.contactPhone. getIntent opens the artist's detail screen. All three methods use
 * positions as indexes into the same sorted list, so their order matches.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.StringRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ImageLoader3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Artists sorted by number of likes.
 */
final class WhatsHotArtists implements WhatsHotData {

    /**
     * Filled and sorted only in loadArtists and not changed afterwards, so a position keeps naming
     * the same artist.
     */
    private final List<Artist> artists = new ArrayList<Artist>();
    /**
     * Events of each kept artist, keyed by artist id, including events at venues other than the
     * filter venue.
     */
    final private Map<Long,List<Event>> eventsByArtist = new HashMap<Long,List<Event>>();

    private final Context context;
    private String likeLabel;
    private String likesLabel;

    /**
     * Keeps the application context instead of the caller's; a null context is stored as null.
     */
    private WhatsHotArtists(final Context context) {
        super();
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = null;
        }
    }

    public synchronized static WhatsHotArtists loadArtists(final Context context, long filterId) {
        final WhatsHotArtists rv = new WhatsHotArtists(context);

        final Database db = DatabaseProvider.getAppDatabase();
        final ModelManager mm = ModelManager.getInstance();

        // Grab all artists
        for (final Long artistId : ModelQueries.getArtistIds(db)) {
            Artist artist;

            try {
                artist = (Artist) mm.getModel(Model.ModelType.ARTIST, artistId, true);
            } catch (Exception e) {
                e.printStackTrace();
                // An artist whose model fails to load is logged and left out entirely.
                continue;
            }

            List<Event> artistEvents = new ArrayList<Event>();
            boolean isInFilteredVenue = false;

            // An event that fails to load is logged and skipped without dropping the artist; only
            // loaded events count toward the venue match.
            for (final Long eventId : ModelQueries.getEventIdsForArtist(db, artistId)) {
                try {
                    Event event = (Event) mm.getModel(Model.ModelType.EVENT, eventId, true);
                    artistEvents.add(event);
                    long venueId = event.getVenueId();
                    if (venueId == filterId) {
                        isInFilteredVenue = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Skip any artists that aren't performing in the filtered venue (unless we're not filtering)
            if (filterId != -3 && !isInFilteredVenue) {
                continue;
            }

            rv.artists.add(artist);
            rv.eventsByArtist.put(artistId, artistEvents);
        }

        // Sort artists by number of likes
        Collections.sort(rv.artists, new ArtistLikesComparator());

        return rv;
    }

    @Override
    public final int getCount() {
        return artists.size();
    }

    @Override
    public final Intent getIntent(final int position) {
        return ArtistDetailActivity.createIntent(context, artists.get(position).getItemId());
    }

    @Override
    public final void bindView(int position, WhatsHotViewHolder viewHolder, ImageLoader3 imageLoader) {

        Artist artist = artists.get(position);

        // Ranks shown to the user start at one: position 0 is labelled "1. " before the title.
        viewHolder.nameView.setText((position+1) + ". " + artist.getTitle());

        if (artist.isInMySchedule()) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_scheduled));
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_not_scheduled));
        }

        // The like count shown is the sort rank. Exactly 1 takes the like_label suffix; 0, 5 or
        // any other value takes likes_label.
        long likesCount = artist.getSortRank();
        likeLabel = context.getString(StringRes.like_label);
        likesLabel = context.getString(StringRes.likes_label);
        final LikeStatus likeStatus = new LikeStatus(artist.getItemId());
        viewHolder.likesView.setText(new StringBuilder().append(likesCount).append(likesCount == 1 ? " " + likeLabel : " " + likesLabel).toString());

        if (likeStatus.isLiked) {
            viewHolder.likesView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_liked));
        } else {
            viewHolder.likesView.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_not_liked));
        }

        // Likes are shown only when AP_LIKES_ENABLED is true and the view is not already
        // INVISIBLE; a view that is INVISIBLE stays INVISIBLE.
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_LIKES_ENABLED) && viewHolder.likesView.getVisibility() != View.INVISIBLE) {
            viewHolder.likesView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.likesView.setVisibility(View.INVISIBLE);
        }

        // Set to GONE first because holders are reused from row to row; it becomes visible only
        // when alerts are enabled for this artist.
        viewHolder.alertToggle.setVisibility(View.GONE);
        boolean isAlerting = PreferencesRegistry.getNetworkPrefs().isAlertEnabled(artist.getItemId());
        if (isAlerting) {
            viewHolder.alertToggle.setVisibility(View.VISIBLE);
        }

        // The default drawable is set before imageLoader.load, so a recycled row drops the image
        // of the artist it showed before.
        viewHolder.imageView.setImageResource(DrawableRes.list_view_default_ic);
        imageLoader.load(artist.contactPhone, viewHolder.imageView);
    }
}
