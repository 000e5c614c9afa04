/*
 * Filters the fragment's lineup as the search text changes, pushing matching artists from the
 * LineupData given at construction into the fragment's list adapter. If no adapter exists yet, one
 * is created and wrapped with artist headers. The sponsor header is taken off the list while text
 * is present and restored once the text is cleared.
 */
package com.bridania.master.lineup.lineup;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.lineup.artist.ArtistHeaderItem;
import com.bridania.master.model.Artist;

import java.util.ArrayList;
import java.util.List;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    final LineupFragment fragment;
    final LineupData results;

    SearchQueryListener(LineupFragment lineupFragment, LineupData results) {
        fragment = lineupFragment;
        this.results = results;
    }

    // Filtering happens as the text changes; a submit is left to the search view.
    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        // The header count checks keep removal and restore from repeating: removal happens only
        // while a header is attached, and restore only once none remain.
        if (fragment.sponsorHeader != null && fragment.getListView().getHeaderViewsCount() > 0 && !text.isEmpty()) {
            fragment.getListView().removeHeaderView(fragment.sponsorHeader);
        }

        if (fragment.sponsorHeader != null && fragment.getListView().getHeaderViewsCount() == 0 && text.isEmpty()) {
            fragment.refreshSponsorBanner();
        }

        ArrayList<Artist> searchResults = new ArrayList<>();
        for (Artist artist : results.artists) {
            // Matching is a case-insensitive substring test, so empty text keeps every artist and
            // "ab" matches "Crab Shack".
            if (artist.getTitle().toLowerCase().contains(text.toLowerCase())) {
                searchResults.add(artist);
            }
        }

        if (fragment.adapter == null) {
            // Artists haven't been lazy loaded yet
            fragment.adapter = new LineupListAdapter(fragment.getActivity(), searchResults);
            fragment.adapter.reset();

            List<SectionRenderer<Artist>> renderers = new ArrayList<>();
            renderers.add(new ArtistHeaderItem(fragment.getActivity()));
            SectionedAdapter<Artist> wrapper = new SectionedAdapter<>(fragment.adapter, renderers);

            fragment.setListAdapter(wrapper);
        } else {
            // Artists have been lazy loaded
            fragment.adapter.artists = searchResults;
        }

        fragment.adapter.notifyDataSetChanged();
        // The empty view stays hidden even when no artist matches.
        fragment.getListView().getEmptyView().setVisibility(View.GONE);

        return false;
    }
}
