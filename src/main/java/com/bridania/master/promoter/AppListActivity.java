/*
 * Shows the app configurations as a pickable list and, when one is tapped, stores its app id and
 * restarts into the splash activity. onCreate parses an end date out of each configuration's
 * details text. It compares that date with a cutoff one day before now to split the configurations
 * into current and previous. If any date parses, the rows are shown current first, then previous,
 * in a sectioned adapter whose renderer adds a previous-cities header. Otherwise the unsorted list
 * is shown as is.
 */
package com.bridania.master.promoter;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.ActivityLauncher;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.AppListAdapter;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.settings3.PreferencesRegistry;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.app_list_activity);

        // The adapter is taken off and put back around addHeaderView because ListView on older
        // Android releases rejects a header added after an adapter is set.
        ListAdapter adapter = null;
        if (getListAdapter() != null) {
            adapter = getListAdapter();
            setListAdapter(null);
        }

        // The header has no data object and is not selectable. It takes list position 0, and
        // getItemAtPosition in onListItemClick resolves positions through the header-wrapping
        // adapter.
        getListView().addHeaderView(LayoutInflater.from(this).inflate(LayoutRes.app_list_header_view2, getListView(), false), null, false);

        if (adapter != null) {
            setListAdapter(adapter);
        }

        List<AppConfiguration> configurationList = AppConfiguration.TABLE.getAll();
        List<AppConfiguration> appConfigCitiesCurrent = new ArrayList<>();
        List<AppConfiguration> appConfigCitiesPrevious = new ArrayList<>();

        // Expects month name, day and year with no comma, e.g. "June 7 2015", parsed in the
        // English locale.
        DateFormat simpleDateFormat = new SimpleDateFormat("MMMM d y", Locale.ENGLISH);
        // nowSeconds and cutoffSeconds are in seconds. A city counts as previous once its end date's midnight is
        // more than 86400 s before now.
        long nowSeconds = System.currentTimeMillis() / 1000L;
        // cities that ended more than a day ago count as previous
        long cutoffSeconds = (nowSeconds - 86400L);

        for (AppConfiguration appConfig : configurationList) {
            String details = appConfig.details;

            // A range such as "June 5-7 2015" splits into "June 5" and "7 2015". The month word is
            // joined to the second part to give "June 7 2015", so the last day of the range
            // becomes the end date.
            String[] dateParts = details.split("-");
            if (dateParts.length > 1) {
                String datePrefix = dateParts[0].split(" ")[0]; // take month, ignore days
                String fullDate = datePrefix + " " + dateParts[1];
                details = fullDate;
            }

            // Commas are stripped so a date written "June 7, 2015" still matches the comma-free
            // pattern.
            if (details.contains(",")) {
                details = details.replace(",", "");
            }

            // A configuration whose details fail to parse lands in neither list, so in the
            // sectioned branch it is not shown at all.
            try {
                Date endDate = simpleDateFormat.parse(details);
                long endSeconds = endDate.getTime() / 1000L;
                // Worked example: at noon on June 9 the cutoff is noon on June 8. An end date of
                // June 8 (parsed as midnight) is therefore previous, while June 9 stays current.
                if (endSeconds < cutoffSeconds)
                    appConfigCitiesPrevious.add(appConfig);
                else
                    appConfigCitiesCurrent.add(appConfig);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both lists are empty only when no details text parsed or there were no configurations,
        // and then the raw list is shown without a header.
        if (appConfigCitiesPrevious.size() == 0 && appConfigCitiesCurrent.size() == 0) {
            setListAdapter(new AppListAdapter(configurationList));
        } else {
            // Current cities come first, so the previous ones start at a single index, which
            // PreviousCitiesHeaderFactory keys on.
            List<AppConfiguration> appConfigCitiesAll = new ArrayList<>();
            appConfigCitiesAll.addAll(appConfigCitiesCurrent);
            appConfigCitiesAll.addAll(appConfigCitiesPrevious);
            AppListAdapter citiesAdapter = new AppListAdapter(appConfigCitiesAll);
            List<SectionRenderer> renderers = new ArrayList<>();
            renderers.add(new PreviousCitiesHeaderFactory(this, appConfigCitiesPrevious));
            setListAdapter(new SectionedAdapter(citiesAdapter, renderers));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        AppConfiguration configuration = (AppConfiguration) l.getItemAtPosition(position);
        // The chosen app id is written to the core preferences before the intent starts, so it is
        // already set when the next activity runs.
        PreferencesRegistry.getCorePrefs().setAppId(configuration.appId);

        Intent intent = new Intent(this, ActivityLauncher.getSplashActivityClass());
        // Extras this activity was launched with are forwarded to the splash activity.
        intent.putExtras(getIntent());
        // CLEAR_TOP with NEW_TASK removes activities above an existing splash instance instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Below Honeycomb this activity finishes itself; on later releases it stays in the back
        // stack.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            finish();
        }
    }
}
