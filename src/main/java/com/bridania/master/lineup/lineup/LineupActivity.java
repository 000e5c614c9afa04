/*
 * Hosts a LineupFragment and can preselect its event type filter from the "default_extra" intent
 * string. The fragment is only added on a fresh start, so after re-creation the restored fragment
 * stays and no duplicate is stacked on top.
 */
package com.bridania.master.lineup.lineup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.util.ArgumentUtils;

import java.util.List;

/**
 * A list of Artists.
 * 
 *          This activity specifies the {@link
 *          LineupFragment} which contains the functionality. See the fragment
 *          for more information.
 */
public class LineupActivity extends BaseActivity implements LineupMarker {

    private static final String TAG = LineupActivity.class.getSimpleName();

	/** The boolean. This flag indicates wether the lineup was started from timeline */
	private boolean fromTimeline;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		this.fromTimeline = ArgumentUtils.getArgument("from_timeline", false,
				getIntent().getExtras());

        Bundle arguments = new Bundle();

        // The lineup lineup might be started by some shortcut, filter already specified:
        final String defaultFilterIdAsString = ArgumentUtils.getArgument("default_extra", null, getIntent().getExtras());

        // The string must parse as a long and match an event type id in the database; otherwise no
        // "lineup_filter_id" is passed and the fragment keeps its all-types default. Example: "12"
        // with types [3, 12] selects 12, while "99", or "abc" (which makes Long.valueOf throw),
        // selects nothing.
        if(!TextUtils.isEmpty(defaultFilterIdAsString)){
            try {

				final long defaultFilterId = Long.valueOf(defaultFilterIdAsString);
                final List<Long> allFilterValues = ModelQueries.getEventTypeIds(DatabaseProvider.getAppDatabase());
                // defaultFilterId is boxed to a Long, so contains compares by value.
                if(allFilterValues.contains(defaultFilterId)) {
					arguments.putLong("lineup_filter_id", defaultFilterId);
                } else {
					String.format("A default value existed but a matching eventType was not found:%s", defaultFilterIdAsString);
                }

            } catch (Exception e) {
				String.format("A default value existed but it was not what was expected:%s", defaultFilterIdAsString);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        final String fragmentClassname = LineupFragment.class.getName();
		Fragment lineupFragment = Fragment.instantiate(this, fragmentClassname,
				arguments);
        // savedInstanceState is non-null when the system re-creates the activity. The fragment
        // manager has then already restored the fragment, and the commit carries an empty
        // transaction.
        if (savedInstanceState == null) {
            transaction.add(IdRes.content_frame, lineupFragment);
        }
        transaction.commit();
    }
}
