package com.bridania.master.discover;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.IntegerResources;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.discover.adapter.PoiArtistListAdapter;
import com.bridania.master.discover.model.AlphabetHeaderRenderer;
import com.bridania.master.discover.model.DiscoverModel;
import com.bridania.master.discover.view.DiscoverItemView;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.model.POI;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All items of one discover section as a list. Artists and POIs open their detail screens through
 * the host's DiscoverItemListener.
 */
public class DiscoverViewAllFragment extends BaseListFragment {

    /**
     * The discover sections. Parcelled as the ordinal, which DiscoverTypeCreator decodes.
     */
    public enum DiscoverType implements Parcelable {
        MOST_LIKED_ARTISTS,
        MOST_SCHEDULED_EVENTS,
        FEATURED_EVENTS,
        POI_CATEGORIES,
        HIGHEST_RATED_VENDORS,
        FEATURED_ARTISTS,
        FEATURED_POIS,
        FEATURED_ARTISTS_POIS,
        LINEUP,
        DEFAULT;

        public static final Parcelable.Creator CREATOR = new DiscoverTypeCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    static final String ARG_DISCOVER_TYPE = "discover_type";

    private DiscoverItemListener listener;

    public static DiscoverViewAllFragment newInstance(DiscoverType type) {
        DiscoverViewAllFragment fragment = new DiscoverViewAllFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DISCOVER_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = getHostActivity(DiscoverItemListener.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DiscoverType type = getArguments().getParcelable(ARG_DISCOVER_TYPE);
        // The same item count as the discover section the list belongs to.
        String numberOfItems = String.valueOf(PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_DISCOVER_ITEMS_PER_CATEGORY));
        List items;
        switch (type == null ? 0 : DiscoverTypeSwitchMap.discoverTypeCases[type.ordinal()]) {
            case 1:
                items = Artist.FACTORY.queryTopArtists(numberOfItems, true);
                break;
            case 2:
                items = Event.FACTORY.queryArtistEvents(numberOfItems, true);
                break;
            case 3:
                items = Event.FACTORY.getFeaturedEvents();
                break;
            case 4:
                items = POI.FACTORY.loadPoisByCategory(PreferencesRegistry.getUserPrefs().getDiscoverPoiCategoryId());
                break;
            case 5:
                items = POI.FACTORY.queryPois(numberOfItems, true);
                break;
            case 6:
                items = Artist.FACTORY.queryFeaturedArtists(true);
                Collections.sort(items, new ArtistNameComparator(this));
                break;
            case 7:
                items = POI.FACTORY.loadFeaturedPois(false);
                break;
            case 8:
                // Featured POIs and artists together, A to Z under letter headers.
                List<DiscoverModel> models = DiscoverModel.loadAll();
                Collections.sort(models, new DiscoverItemTitleComparator(this));
                List<SectionRenderer> renderers = new ArrayList<>();
                renderers.add(new AlphabetHeaderRenderer(getActivity()));
                setListAdapter(new SectionedAdapter(new PoiArtistListAdapter(models, getActivity()), renderers));
                return;
            case 9:
                items = Artist.FACTORY.queryArtistsWhere(null, null, null);
                Collections.sort(items, new ArtistNameComparator(this));
                break;
            default:
                items = new ArrayList();
                break;
        }
        setListAdapter(new ItemAdapter(items));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        DiscoverItem item = (DiscoverItem) l.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        if (item.getModelType() == Model.ModelType.ARTIST) {
            listener.openArtist(item.getItemId());
        } else if (item.getModelType() == Model.ModelType.POI) {
            listener.openPoi(item.getItemId());
        }
    }

    /**
     * One discover tile per item, ranked in list order.
     */
    static final class ItemAdapter extends EmptyBaseAdapter {
        private final List<DiscoverItem> items;

        ItemAdapter(List<DiscoverItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                return DiscoverItemView.create(parent.getContext(), items.get(position), position + 1, false);
            }
            ((DiscoverItemView) convertView).bind(items.get(position), position + 1, false);
            return convertView;
        }
    }
}
