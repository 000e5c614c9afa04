/*
 * Base footer fragment whose onViewCreated builds the pager adapter through the subclass's
 * createAdapter, so subclasses can use adapter once super.onViewCreated returns.
 */
package com.bridania.master.discover.nowandnext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseNowAndNextFooterFragment extends Fragment {

    protected EventPagerAdapter adapter;

    protected abstract EventPagerAdapter createAdapter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = createAdapter();
    }
}
