/*
 * Shows the child tags of the root tag whose id arrives in the "tag_id" argument, optionally with
 * a sponsor banner header, and opens SecondaryTagActivity for a tapped tag. onViewCreated adds the
 * header before asking ModelManager to load under a key built from the tag id. ModelManager then
 * calls acquire or replace to get a TagListResult, and release to deliver it, which installs the
 * TagAdapter. onResume rotates the sponsor shown in that header.
 */
package com.bridania.master.lineup.tagging;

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
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.lineup.sponsor.SponsorRotation;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.Collections;

/**
 * Lists the child tags of one root tag, sorted by name. ModelManager provides the data through the
 * ObjectStore acquire, replace and release callbacks.
 */
public class RootTagFragment extends BaseListFragment implements ObjectStore {

    private long tagId;

    /**
     * Automatic screen tracking is turned off; onCreate reports the screen itself under the tag's
     * display name.
     */
    @Override
    public final boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading tag_id needs a non-null arguments Bundle; getLong yields 0 when the key is
        // absent.
        tagId = getArguments().getLong("tag_id");
        Tag rootTag = ModelQueries.getTag(tagId);

        AnalyticsTracker.trackScreen(getActivity(), rootTag.displayName + " Tag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.root_tag_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View producedView = inflater.inflate(LayoutRes.sponsor_banner, null);

            producedView.setTag("sponsor_header");

            // detach the adapter while the header is added, then restore it
            ListAdapter adapter = null;
            // ListView on older platform levels refuses addHeaderView once an adapter is set,
            // hence the detach.
            if (getListAdapter() != null) {
                adapter = getListAdapter();
                setListAdapter((ListAdapter) null);
            }

            // The null data and false flag make the header non-selectable, so taps on it don't
            // reach onListItemClick.
            getListView().addHeaderView(producedView, null, false);
            if (adapter != null) {
                setListAdapter(adapter);
            }
        }
        // The key is "TAG" followed by the id, e.g. tag 7 loads under "TAG7".
        ModelManager.getInstance().load(Model.ModelType.TAG.name() + tagId, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
            ImageView sponsor = ((ImageView) getView().findViewById(IdRes.sponsor_banner));
            if (sponsor != null) {
                sponsor.setVisibility(View.VISIBLE);
                SponsorRotation.showNextSponsor(((ImageView) getView().findViewById(IdRes.sponsor_banner)), getActivity());
            }
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // id comes from TagAdapter.getItemId, which is the tag's own id, so the header offset
        // doesn't matter.
        startActivity(SecondaryTagActivity.createIntent(getActivity(), id));
    }

    @Override
    public final CacheableModel acquire() {
        TagListResult tagList = new TagListResult();
        tagList.tags = ModelQueries.getChildTags(tagId);
        // TagNameComparator orders the children case-insensitively by display name.
        Collections.sort(tagList.tags, new TagNameComparator(this));
        return tagList;
    }

    @Override
    public final CacheableModel replace(CacheableModel cache) {
        // A cached list is returned as is; only a missing one is rebuilt through acquire.
        if (cache == null) {
            cache = acquire();
        }
        return cache;
    }

    @Override
    public final void release(CacheableModel model) {
        TagListResult tagsList = (TagListResult) model;

        // An empty list leaves no adapter set, so the list stays in its empty state.
        if (tagsList.tags.size() > 0) {
            setListAdapter(new TagAdapter(getActivity(), tagsList));
        }
    }
}
