/*
 * Opens one WebFragment per URL from the intent's "urls" list, titled from the parallel "titles"
 * list. With two or more URLs, each becomes a tab through FragmentWrapper entries in a
 * ListItemAdapter. With exactly one, the fragment goes straight into the content frame without
 * tabs. Every fragment's arguments start as a copy of all the intent's extras.
 */
package com.bridania.master.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.adapter.ListItem;
import com.bridania.master.adapter.ListItemAdapter;
import com.bridania.master.base.BaseTabActivity;
import com.bridania.master.fragmentwrapper.FragmentWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link com.bridania.master.base.BaseTabActivity} that holds multiple instances of {@link com.bridania.master.web.WebFragment} based on the number
 * of different Strings passed in as urls.
 *
 */
public class MultiViewWebActivity extends BaseTabActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists are required: titles needs at least as many entries as urls, and urls needs
        // at least one entry, since the single-page branch reads index 0.
        List<String> urls = getIntent().getStringArrayListExtra("urls");
        List<String> titles = getIntent().getStringArrayListExtra("titles");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        List<ListItem> categories = new ArrayList<ListItem>(urls.size());

        Bundle args = new Bundle();

        for (int i = 0; i < urls.size(); i++) {
            args = new Bundle(); // need to be brand new each time
            // Copies every intent extra, then sets the page URL, turns the progress bar on and
            // sets single_map for the tab fragment.
            args.putAll(getIntent().getExtras());
            args.putString("webview_url", urls.get(i));
            args.putBoolean("show_progress", true);
            args.putBoolean("single_map", true);

            categories.add(new ListItem(titles.get(i), new FragmentWrapper(MultiViewWebActivity.this, titles.get(i), WebFragment.class, args), titles
                    .get(i)));

        }

        // we have more than one category, so build the tabbed activity
        if (categories.size() > 1) {
            setTabAdapter(new ListItemAdapter(categories));
            selectTab(titles.get(0));
        } else { //with a single category, load it directly without tabs
            // After recreation, the fragment manager restores the fragment it already holds, so
            // adding one again would stack a second copy in content_frame.
            if (savedInstanceState == null) {
                ListItem categoryInfo = categories.get(0);
                setTitle(categoryInfo.title);

                FragmentWrapper category = (FragmentWrapper) categoryInfo.category;

                Bundle extras = new Bundle();
                extras.putAll(getIntent().getExtras());
                extras.putString("webview_url", urls.get(0));
                extras.putBoolean("show_progress", true);

                // Only the wrapper's fragment class is used here; the fragment gets fresh extras
                // like those in the loop, but without single_map.
                Fragment f = Fragment.instantiate(MultiViewWebActivity.this, category.holder.fragmentClass.getName());

                f.setArguments(extras);
                ft.add(IdRes.content_frame, f);
                ft.commit();
            }

        }
    }
}
