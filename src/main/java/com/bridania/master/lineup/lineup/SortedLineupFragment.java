/*
 * Shows the featured artists grouped by event type, with a sort spinner in the options menu and
 * the filter spinner hidden. acquire builds the grouped list from the database unless
 * useBaseLineup is set; in that case loading and section headers come from LineupFragment. release
 * installs the result in the list adapter, createAdapterWrapper picks the matching section
 * headers, and replace simply rebuilds through acquire.
 */
package com.bridania.master.lineup.lineup;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Spinner;

import com.bridania.master.ArrayResources;
import com.bridania.master.IdRes;
import com.bridania.master.MenuResources;
import com.bridania.master.adapter.EntryValueSpinnerAdapter;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.model.EventType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.List;

public class SortedLineupFragment extends LineupFragment {

    private Spinner sortSpinner;

    /**
     * Chooses between this class's grouped loading and headers and the parent's; onCreate sets it
     * to false.
     */
    boolean useBaseLineup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideFilterSpinner = true;
        useBaseLineup = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuResources.spinner_menu, menu);

        sortSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(IdRes.menu_spinner));
        SpinnerStyler.applyStyle(sortSpinner, getResources());

        String[] entries = getResources().getStringArray(ArrayResources.sorted_lineup_entries);
        // Entries and values are parallel arrays: entry i is displayed, and value i holds a
        // resource ID read with getResourceId, or 0 if absent.
        TypedArray entryValues = getResources().obtainTypedArray(ArrayResources.sorted_lineup_values);
        int[] entryValuesInts = new int[entryValues.length()];
        for (int i = 0; i < entryValuesInts.length; i++){
            entryValuesInts[i] = entryValues.getResourceId(i, 0);
        }
        // The TypedArray must be recycled once its values have been copied out.
        entryValues.recycle();

        EntryValueSpinnerAdapter adapter = new EntryValueSpinnerAdapter(entries, entryValuesInts);
        sortSpinner.setAdapter(adapter);
        sortSpinner.setOnItemSelectedListener(new SortSelectionListener(this));
    }

    /**
     * Runnables
     */
    public final void refreshSponsorBanner() {
        // Posting to the main looper defers the work until after the current callback, even when
        // called on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LoadRunnable(this));
    }

    @Override
    public final CacheableModel replace(CacheableModel fresh) {
        // The fresh model is ignored; each replace reloads everything from the database.
        return acquire();
    }

    /**
     * DataLoader Methods
     */

    @Override
    public final CacheableModel acquire() {
        CacheableModel cacheableModel;
        if (useBaseLineup) {
            cacheableModel = super.acquire();
        } else {
            Database db = DatabaseProvider.getAppDatabase();
            ModelManager modelManager = ModelManager.getInstance();

            LineupData lineupData = new LineupData();
            List<Long> eventTypeIds = ModelQueries.getEventTypeIds(db);
            // Event types are walked in the order the ID query returns them, and each group is
            // sorted on its own before being appended, so the list stays grouped by event type.
            for (int i = 0; i < eventTypeIds.size(); i++) {
                List<Long> artistIds = ModelQueries.getArtistIds(db, eventTypeIds.get(i));
                List<Artist> currentArtists = new ArrayList<>();
                for (int j = 0; j < artistIds.size(); j++) {
                    try {
                        Artist artist = (Artist) modelManager.getModel(ModelType.ARTIST, artistIds.get(j), true);
                        // Only featured artists are kept; each gets its event type attached as
                        // metadata, which ArtistEventTypeAdapter reads for the section header
                        // name.
                        if (artist.isFeatured) {
                            EventType eventType = (EventType) modelManager.getModel(ModelType.EVENT_TYPE, eventTypeIds.get(i), true);
                            artist.metadata = eventType;
                            currentArtists.add(artist);
                        }
                    } catch (Exception e) {
                        // A failing artist is logged and skipped without affecting the rest of its
                        // group.
                        e.printStackTrace();
                    }
                }
                sortArtists(currentArtists);
                lineupData.artists.addAll(currentArtists);
            }
            cacheableModel = lineupData;
        }
        return cacheableModel;
    }

    @Override
    public final void release(CacheableModel model) {
        // Results that arrive after the fragment has detached, and null results, are dropped.
        if (getActivity() == null || model == null) {
            return;
        }

        LineupData lineupData = (LineupData) model;
        // The adapter is created once; later loads only swap its artist list, and the wrapper is
        // rebuilt each time.
        if (adapter == null && lineupData.artists != null) {
            // Artists haven't been lazy loaded yet
            adapter = new LineupListAdapter(getActivity(), lineupData.artists);
            adapter.reset();
        } else if (lineupData.artists != null) {
            // Artists have been lazy loaded
            adapter.artists = lineupData.artists;
        }

        setListAdapter(createAdapterWrapper(adapter));
        refreshIfStale();
    }

    @Override
    public final SectionedAdapter<Artist> createAdapterWrapper(LineupListAdapter adapter) {
        SectionedAdapter<Artist> wrapper;
        if (useBaseLineup) {
            wrapper = super.createAdapterWrapper(adapter);
        } else {
            List<SectionRenderer<Artist>> renderers = new ArrayList<>();
            // Headers show event type names, which match the grouping acquire produces.
            renderers.add(new ArtistEventTypeAdapter(getActivity()));
            wrapper = new SectionedAdapter<>(adapter, renderers);
        }
        return wrapper;
    }
}
