package com.bridania.master.discover.nowandnext;

import android.os.Bundle;

import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The events from now to an hour ahead, under a header per start time.
 */
public class NowAndNextListFragment extends BaseListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<SectionRenderer> renderers = new ArrayList<>();
        renderers.add(new TimeSlotRenderer(getActivity()));
        setListAdapter(new SectionedAdapter(new NowAndNextAdapter(), renderers));
    }
}
