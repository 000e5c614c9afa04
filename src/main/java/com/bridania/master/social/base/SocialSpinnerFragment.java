/*
 * Hosts one child fragment per SpinnerItem in child_content_frame and switches among them,
 * offering an action bar spinner when there are several items. Child fragments are created on
 * first selection, cached by item title, and then shown or hidden rather than replaced. selectItem
 * is the only method that changes currentFragment. The spinner listener calls selectItem and then
 * records the spinner position in selectedIndex, which onPrepareOptionsMenu restores on the
 * spinner.
 */
package com.bridania.master.social.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.social.news.SocialSectionAdapter;
import com.bridania.master.view.SpinnerStyler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SocialSpinnerFragment extends BaseFragment {

    public static final String TAG = SocialSpinnerFragment.class.getSimpleName();

    public boolean analyticsEnabled;
    public Spinner spinner;
    public String selectedKey;
    int selectedIndex;
    private List<SpinnerItem> spinnerItems;
    private Fragment currentFragment;
    private Map<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Items are created in onCreate, so they exist before onViewCreated and the options menu
        // use them.
        spinnerItems = createItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_child_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (hasMultipleItems()) {
            // Only select an item if not restoring from a previous state
            if (savedInstanceState == null) {
                selectItem(spinnerItems.get(0));
            }
        } else {
            // With a single item, selectedIndex is still 0. On restore, the child fragment already
            // brought back by the child fragment manager is cached under the item's title, so
            // selectItem shows it instead of adding a second instance.
            if (savedInstanceState != null) {
                fragmentCache.put(spinnerItems.get(selectedIndex).getTitle().toString(),
                        getChildFragmentManager().findFragmentById(IdRes.child_content_frame));
            }
            selectItem(spinnerItems.get(selectedIndex));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The spinner is built only when there is more than one item and isSpinnerEnabled is true.
        // Otherwise spinner stays null and onPrepareOptionsMenu skips it.
        if (hasMultipleItems() && isSpinnerEnabled()) {
            inflater.inflate(MenuResources.spinner_menu, menu);

            MenuItem spinnerItem;
            try {
                spinnerItem = menu.findItem(IdRes.menu_spinner);
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
                return;
            }

            spinner = (Spinner) MenuItemCompat.getActionView(spinnerItem);
            SpinnerStyler.style(spinner, getResources());
            spinner.setAdapter(new SocialSectionAdapter(spinnerItems));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Set spinner
        if (spinner != null) {
            // The stored selection is applied before the listener is attached, each time the menu
            // is prepared.
            spinner.setSelection(selectedIndex, true);
            spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        }
    }

	private boolean hasMultipleItems() {
		return spinnerItems.size() > 1;
	}
	
	public final void selectItem(SpinnerItem item) {
		Class<?> type = item.getType();
		String key = item.getTitle().toString();
        Bundle arguments = item.getArguments();

        // Selecting the current key again does nothing, so repeated events for the same item
        // neither rebuild the fragment nor track it again.
        if (!key.equals(selectedKey)) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			Fragment fragment = fragmentCache.get(key);

			// If this fragment isn't cached, create and cache it
			if (fragment == null) {
				// Fragment.instantiate creates the class by name with the item's arguments, so the
				// type needs a public no-argument constructor.
				fragment = Fragment.instantiate(getActivity(), type.getName(), arguments);
				fragmentCache.put(key, fragment);
				// The fragment is added rather than replacing the frame, so earlier fragments stay
				// in the frame, hidden.
				transaction.add(IdRes.child_content_frame, fragment);
			} else {
				transaction.show(fragment);
			}

			if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.commit();
			currentFragment = fragment;
			selectedKey = key;

            // Tracking and onSpinnerItemChanged run after currentFragment and selectedKey are
            // updated, so they see the new selection.
            trackCurrentFragment();
            onSpinnerItemChanged();
		}
	}

    public final void trackCurrentFragment() {
        // analyticsEnabled is false until something sets it, so no screen is tracked by default.
        if (analyticsEnabled && currentFragment != null) {
            AnalyticsTracker.trackScreenByClass(getActivity(), currentFragment.getClass());
        }
    }

	public abstract List<SpinnerItem> createItems();

    /**
     * Whether the items are offered in an action bar spinner when there are several.
     */
    public boolean isSpinnerEnabled() {
        return true;
    }

    public abstract void onSpinnerItemChanged();
	
}
