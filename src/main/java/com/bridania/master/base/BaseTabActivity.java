package com.bridania.master.base;

import android.support.v7.app.ActionBar;

import com.bridania.master.adapter.ListItem;
import com.bridania.master.adapter.ListItemAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen used for showing configurable tabs
 */
public abstract class BaseTabActivity extends BaseActivity {
    /**
     * @exclude
     */
    public ListItem currentTab;
    /**
     * @exclude
     */
    ListItemAdapter tabAdapter;
    /**
     * In TABS mode, a key with no entry here yields null, and tab.getPosition() then throws
     * NullPointerException.
     */
    private Map<String, ActionBar.Tab> tabsByKey = new HashMap<String, ActionBar.Tab>();

    /**
     * Select a tab in the dropdown menu by key. The key must match one of the
     * defined {@link ListItem} instances used to populate the tabs.
     */
    public final void selectTab(String key) {
       ActionBar actionBar = getSupportActionBar();
        // Modes other than LIST and TABS leave the selection unchanged.
        switch (actionBar.getNavigationMode()) {
            case NavigationMode.LIST:
                ListItem item;
                ListItemAdapter adapter = tabAdapter;
                // Stays -1 when no item key matches, and that value is passed on. key must be
                // non-null because equals is called on it.
                int selected = -1;
                for (int i = 0; i < adapter.items.size(); i++) {
                    item = adapter.items.get(i);
                    if (key.equals(item.key)) {
                        selected = i;
                        break;
                    }
                }
                actionBar.setSelectedNavigationItem(selected);
                break;
            case NavigationMode.TABS:
                ActionBar.Tab tab = tabsByKey.get(key);
                actionBar.setSelectedNavigationItem(tab.getPosition());
                break;
        }
    }

    /**
     * Select a tab in the pager by description. The description must match one of the
     * defined {@link ListItem} instances used to populate the tabs.
     */
    public final void selectTabByTag(String tag) {
       ActionBar actionBar = getSupportActionBar();

        ListItem item;
        ListItemAdapter adapter = tabAdapter;
        int selected = -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            item = adapter.items.get(i);
            // Matches on description instead of key, in any navigation mode. The first match wins,
            // and -1 is passed on if none matches.
            if (tag.equals(item.description)) {
                selected = i;
                break;
            }
        }
        actionBar.setSelectedNavigationItem(selected);
    }

    /**
     * Set the {@link ListItemAdapter} for the tabbed interface, using
     * {@link ListItem} instances to populate the tabs.
     */
    public final void setTabAdapter(ListItemAdapter adapter) {
        // TabListener reads tabAdapter, so the field must be set before the listener is
        // registered.
        tabAdapter = adapter;
       ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(tabAdapter, new TabListener(this));
    }
}
