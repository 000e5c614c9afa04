/*
 * Shows one of two web pages in the activity's content frame, chosen from a spinner in the options
 * menu. onCreate reads the two URLs and titles from the intent extras. The spinner is then filled
 * with the titles, and TabSelectionListener lazily creates, caches and swaps a WebFragment for
 * each index using the fields below.
 */
package com.bridania.master.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.widget.Spinner;

import com.bridania.master.IdRes;
import com.bridania.master.MenuResources;
import com.bridania.master.adapter.EntryValueSpinnerAdapter;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.view.SpinnerStyler;

/**
 * An activity with a spinner in its options menu to switch between two different websites, each shown in its own
 * {@link com.bridania.master.web.WebFragment}.
 *
 */
public class DualViewWebActivity extends BaseActivity {

    /**
     * Intent extra keys a caller must set: the first URL and title pair fills index 0, the second
     * fills index 1.
     */
    public static String urlKey1 = "webview_url_1", urlKey2 = "webview_url_2", titleKey1 = "title_1", titleKey2 = "title_2";

    String[] urls;
    String[] titles;

    WebFragment currentFragment;
    /**
     * Each fragment is created on its first selection and then kept, so switching back shows the
     * same fragment instead of reloading it.
     */
    WebFragment[] fragments = new WebFragment[2];
    /**
     * Starts at -1 so that the first selection, position 0, differs from it and loads the first
     * page.
     */
    int selectedIndex = -1;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);

        urls = new String[2];

        urls[0] = getIntent().getStringExtra(urlKey1);
        urls[1] = getIntent().getStringExtra(urlKey2);

        titles = new String[2];

        titles[0] = getIntent().getStringExtra(titleKey1);
        titles[1] = getIntent().getStringExtra(titleKey2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResources.spinner_menu, menu);

        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(IdRes.menu_spinner));
        SpinnerStyler.style(spinner, getResources());

        spinner.setAdapter(new EntryValueSpinnerAdapter(titles));
        spinner.setOnItemSelectedListener(new TabSelectionListener(this));

        return true;
    }
}
