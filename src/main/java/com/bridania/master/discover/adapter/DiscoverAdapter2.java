package com.bridania.master.discover.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.discover.view.DiscoverGroupView;
import com.bridania.master.discover.view.DiscoverViewAllListener;

import java.util.Collections;
import java.util.List;

public class DiscoverAdapter2 extends BaseAdapter {

    private static final String TAG = DiscoverAdapter2.class.getSimpleName();
    private List<DiscoverSection> sections;
    public DiscoverViewAllListener viewAllListener;

    public DiscoverAdapter2(List<DiscoverSection> sections) {
        this.sections = sections;
        // Sorts the caller's own list in place by each section's order. A null list is stored as
        // is.
        if (this.sections != null) {
            Collections.sort(this.sections);
        }
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return getSection(position);
    }

    private DiscoverSection getSection(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoverSection section = getSection(position);

        DiscoverGroupView v = (DiscoverGroupView) convertView;
        // A new group view gets its own pager adapter. It carries viewAllListener as it is when
        // the view is built. A view built for another section is not reused.
        if (v == null || v.getTag() != section) {
            v = new DiscoverGroupView(parent.getContext(),
                    section.type,
                    section.customLayoutId);
            v.setOnDiscoverViewAllClickListener(viewAllListener);

            DiscoverPagerAdapter pagerAdapter = new DiscoverPagerAdapter(section.items,
                    section.itemsPerPage, section.showRanks);
            pagerAdapter.viewAllListener = viewAllListener;
            v.setPagerAdapter(pagerAdapter);
            v.setTag(section);
        } else {
            // A view is reused only for the section it was built for, so only its items are
            // swapped in. Its itemsPerPage, showRanks, type and layout already match.
            DiscoverPagerAdapter pagerAdapter = v.getPagerAdapter();
            pagerAdapter.items = section.items;
            pagerAdapter.notifyDataSetChanged();
        }

        v.setTitle(section.title);
        return v;
    }
}
