/*
 * Filters the Where fragment's stage list as the search text changes. While a query is typed it
 * removes the sponsor banner header, and it puts the banner back when the query is cleared.
 */
package com.bridania.master.lineup.whenwhere;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.bridania.master.lineup.stage.StageListData;
import com.bridania.master.model.Stage;

import java.util.ArrayList;
import java.util.List;

final class StageQueryListener
        implements SearchView.OnQueryTextListener {

    final WhereFragment fragment;

    final List stages;

    StageQueryListener(WhereFragment whereFragment, List list) {

        fragment = whereFragment;
        stages = list;
    }

    // Filtering happens as the text changes; a submit is left to the search view.
    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // The header count shows whether the banner is attached, so it is removed or re-added only
        // when the text switches between empty and non-empty.
        if (fragment.sponsorBanner != null
            && fragment.getListView().getHeaderViewsCount() > 0
            && !query.isEmpty())
        {
            fragment.getListView().removeHeaderView(fragment.sponsorBanner);
        }

        if (fragment.sponsorBanner != null
            && fragment.getListView().getHeaderViewsCount() == 0
            && query.isEmpty())
        {
            fragment.addSponsorBanner();
        }

        List<Stage> matches = new ArrayList<>();

        for (Stage stage : (List<Stage>) stages)
        {
            // This is a case-insensitive substring match in the default locale, so an empty query
            // keeps all stages.
            if (stage.name.toLowerCase().contains(query.toLowerCase()))
            {
                matches.add(stage);
            }
        }

        StageListData data = new StageListData();
        data.stages = matches;
        fragment.setAdapterData(data);
        // The empty view is hidden after every change, even when nothing matches.
        fragment.getListView().getEmptyView().setVisibility(View.GONE);

        return false;
    }
}
