/*
 * Hosts the map list screen: on every onCreate, including recreation, it sets the map title and
 * puts a new MultiLevelMapSelectorFragment into the content frame, replacing any fragment already
 * there.
 */
package com.bridania.master.map.multilevel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;

public class MultiLevelMapActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringRes.map_title);
        MultiLevelMapSelectorFragment fragment = new MultiLevelMapSelectorFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.content_frame, fragment);
        transaction.commit();
    }
}
