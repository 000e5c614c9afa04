/*
 * Fragment that lists the artists taking part in one event, whose id comes from its arguments.
 * onCreateView starts a ModelManager load under a key built from TAG and the event id, with the
 * fragment as its ObjectStore. acquire builds a ParticipantsResult from the database, with the
 * artists sorted by title and each artist's events keyed by artist id. replace reuses a cached
 * result only when it has both artists and events. release puts the result into a
 * ParticipantsAdapter wrapped in a SectionedAdapter with one artist header item. When sponsors
 * exist and both sponsor toggles are on, a banner header is added in onActivityCreated and a
 * sponsor is shown on each resume.
 */
package com.bridania.master.lineup.participant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistHeaderItem;
import com.bridania.master.lineup.sponsor.SponsorRotation;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Sponsor;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticipantsFragment extends BaseFragment implements ObjectStore {

    public static final String TAG = ParticipantsFragment.class.getSimpleName();
    public static String eventIdArg = "event_id";


    protected ArtistClickListener artistListener;


    private ListView listView;
    private View emptyView;

    private String loadingText;
    private String title;

    private long eventId;
    private ParticipantsResult result;
    private ParticipantsAdapter adapter = null;
    private SectionedAdapter<Artist> composedAdapter = null;
    private Sponsor sponsorController;
    private ImageView sponsorBanner;

    public static ParticipantsFragment newInstance(long eventId) {
        ParticipantsFragment fragment = new ParticipantsFragment();

        final Bundle args = new Bundle();
        args.putLong(eventIdArg, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ArtistClickListener; ItemClickListener calls it on each
        // row click.
        artistListener = getHostActivity(ArtistClickListener.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.participants_activity, null);

        title = getString(StringRes.participants_title);
        loadingText = getString(StringRes.participants_loading);
        listView = (ListView) rootView.findViewById(IdRes.participants_list_view);
        emptyView = rootView.findViewById(IdRes.participants_empty_view);
        listView.setEmptyView(emptyView);
        Bundle bundle = getArguments();
        eventId = (Long) ArgumentUtils.getArgument(eventIdArg, bundle);
        // The cache key includes the event id, so each event keeps its own participants result;
        // for example event 42 uses TAG + "-42".
        ModelManager.getInstance().load(TAG + "-" + eventId, this);
        setTitle(title);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This needs the same three conditions as onActivityCreated, which adds the banner header
        // view whose image is looked up here; each resume shows the next sponsor.
        if(SponsorRotation.hasSponsors())
        {
            if( PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PARTICIPANTS_SHOW_SPONSORS) &&
                    PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED))
            {
                sponsorBanner = (ImageView) getView().findViewById(IdRes.sponsor_banner);
                sponsorController = SponsorRotation.showNextSponsor(sponsorBanner, getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(SponsorRotation.hasSponsors())
        {
            if( PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PARTICIPANTS_SHOW_SPONSORS) &&
                    PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED))
            {
                ListAdapter list = null;
                // The header has to be added while no adapter is attached, because older ListView
                // versions reject addHeaderView after setAdapter. Any attached adapter is removed
                // and set again afterwards.
                if(adapter != null)
                {
                    list=listView.getAdapter();
                    listView.setAdapter(null);
                }
                // The header is not selectable and carries no data object.
                listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(LayoutRes.sponsor_banner, null), null, false);

                if(list != null)
                {
                    listView.setAdapter(list);
                }
            }
        }
    }


    @Override
    public final CacheableModel acquire() {
        final ParticipantsResult data = new ParticipantsResult();
        Database db = DatabaseProvider.getAppDatabase();
        ModelManager manager = ModelManager.getInstance();

        //artists of this event
        List<Long> artistIds = ModelQueries.getArtistIdsForEvent(db, this.eventId);
        // If loading or querying an artist throws, the exception is swallowed and the loop moves
        // on to the next artist. If the failure happens after the add, the artist stays in the
        // list but has no entry in eventsByArtistId.
        for (long artist_id : artistIds) {
            try {
                //get the artist
                Artist a = (Artist) manager.getModel(ModelType.ARTIST, artist_id, true);
                //add this artist to the list
                data.artists.add(a);

                //collect the events of each artist
                List<Event> artistEvents = new ArrayList<Event>();
                List<Long> eventIds = ModelQueries.getEventIdsForArtist(db, artist_id);
                for (long eventId : eventIds) {
                    try {
                        // Only a NullPointerException while loading an event is swallowed; that
                        // event is left out of the artist's list. Any other exception ends the
                        // whole artist's step.
                        Event e = (Event) manager.getModel(ModelType.EVENT, eventId, true);
                        artistEvents.add(e);
                    } catch (NullPointerException e) {
                    }
                }
                //map the artist id to its events
                data.eventsByArtistId.put(artist_id, artistEvents);

            } catch (Exception e) {
            }
        }

        //Sort by artist name
        Collections.sort(data.artists, new ArtistNameComparator(this));

        // The result is also kept in a field.
        result = data;
        return data;
    }

    @Override
    public final CacheableModel replace(CacheableModel model) {
        ParticipantsResult result = (ParticipantsResult) model;
        // A cached result missing either artists or event mappings is rebuilt. For example, an
        // event with no artists gives empty collections, so its database query runs again on every
        // replace.
        if(result == null
                || result.eventsByArtistId.isEmpty()
                || result.artists.isEmpty())
        {
            return acquire();
        }

        return model;
    }

    @Override
    public final void release(CacheableModel model) {
        ParticipantsResult data = (ParticipantsResult) model;

        // The first release creates the adapters; later releases only swap the data into the
        // existing ParticipantsAdapter, which composedAdapter still wraps.
        if(adapter == null && data.artists != null) {
            adapter = new ParticipantsAdapter(data);
            adapter.reset();

            List headerItems = new ArrayList();
            headerItems.add(new ArtistHeaderItem(getActivity()));

            composedAdapter = new SectionedAdapter<Artist>(adapter, headerItems);

        } else if(data.artists != null) {
            adapter.setData(data);
        }

        // The click listener and the composed adapter are set again on every release, including
        // when only the data was swapped.
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setAdapter(composedAdapter);
    }
}
