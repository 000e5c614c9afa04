/*
 * Shows the partner list and opens a partner's web page or app link when a row is tapped. On view
 * creation it asks ModelManager to load the "Partners" key with itself as the ObjectStore: acquire
 * builds PartnersData from the app database's partner IDs sorted by PartnerComparator, and release
 * wraps it in a PartnersAdapter inside a SectionedAdapter with no separators. Tap handling depends
 * on a feature toggle: one path looks the partner up by row ID through ModelManager, the other
 * takes it from the adapter by position.
 */
package com.bridania.master.lineup.partner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Partner;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PartnersFragment extends BaseListFragment implements View.OnClickListener, ObjectStore {
    private static final String TAG = PartnersFragment.class.getSimpleName();
    private PartnersAdapter adapter;

    public static PartnersFragment newInstance() {
        return new PartnersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.partners_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the load under the "Partners" key with this fragment as the store whose acquire
        // and release build and show the list.
        ModelManager.getInstance().load("Partners", this);
    }

    @Override
    public void onPause() {
        // The adapter exists only after release has run, so it can still be null here.
        if (this.adapter != null) {
            this.adapter.refresh();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Resumes the image loading paused in onPause, then rebinds the visible rows.
            this.adapter.reset();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // With the clickable-partners toggle on, the partner is fetched by row ID, which
        // PartnersAdapter sets to the partner's ID; a failed lookup is logged and the tap ignored.
        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_LINEUP_CLICKABLE_PARTNERS)) {
            Partner partner;
            try {
                partner = (Partner) ModelManager.getInstance().getModel(ModelType.PARTNERS, id, true);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            String url = partner.url;
            if (url != null) {
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                i.setData(uri);
                startActivity(i);
            }
            // Returns even when the URL is null, so the toggle-on path never reaches the name
            // check below.
            return;
        }
        Partner partner = this.adapter.getPartner(position);
        String name = partner.name;
        String url = partner.url;
        // A partner whose name contains "Android" is opened as an app link by that name instead of
        // its URL.
        if (name.contains("Android")) {
            DateFormatter.openAppLink(getActivity(), name);
            new StringBuilder("Position = ").append(position).append(" Name = ").append(name);
            return;
        }
        // Only a non-empty URL is opened, with the same scheme rule as above; any exception, such
        // as no Activity handling the intent, is logged, and the click is tracked only after
        // startActivity returns.
        if (url != null && !url.isEmpty()) {
            try {
                String webUrl = partner.url;
                if (!webUrl.contains("http://") && !webUrl.contains("https://")) {
                    webUrl = "http://" + webUrl;
                }
                Uri uri = Uri.parse(webUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                AnalyticsTracker.trackEventWithLabel(getActivity(), getResources().getString(StringRes.analytics_category_partner), getResources().getString(StringRes.analytics_action_click), partner.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final CacheableModel acquire() {
        // Reads the partner IDs from the app database, loads the Partner objects for them, and
        // sorts them by order before release receives them.
        List<Long> partnerIDs = ModelQueries.getPartnerIds(DatabaseProvider.getAppDatabase());
        PartnersData data = new PartnersData();
        data.items = DateFormatter.loadPartners(partnerIDs);
        ModelManager.getInstance();
        Collections.sort(data.items, new PartnerComparator(this));
        return data;
    }

    @Override
    public final CacheableModel replace(CacheableModel cacheableModel) {
        // Returns its argument as is, without rebuilding the partner list.
        return cacheableModel;
    }

    @Override
    public final void release(CacheableModel modelObj) {
        // Data that arrives after the fragment has detached is dropped, since the adapter needs
        // the Activity as its Context.
        if (getActivity() == null) {
            return;
        }
        PartnersData data = (PartnersData) modelObj;
        // The outgoing adapter's image loader is paused before it is replaced.
        if (this.adapter != null) {
            this.adapter.refresh();
        }
        this.adapter = new PartnersAdapter(getActivity(), data);
        this.adapter.reset();
        ArrayList arrayList = new ArrayList();
        // An empty separator list is passed, so no separator adapters take part in the list.
        SectionedAdapter sectionedAdapter = new SectionedAdapter(this.adapter, arrayList);
        setListAdapter(sectionedAdapter);
    }
}
