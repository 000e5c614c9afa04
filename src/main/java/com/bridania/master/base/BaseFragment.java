package com.bridania.master.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A screen part of the app: its host lookup, click wiring and title go through a {@link FragmentHelper}.
 * Pagers track its screen by class (see
 * {@link com.bridania.master.analytics.AnalyticsTracker#trackScreenByClass}) unless it opts out.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * @exclude
     */
    protected final FragmentHelper helper = new FragmentHelper(this);

    /**
     * True when a pager showing this should track its screen.
     */
    public boolean shouldTrackScreen() {
        return helper.enabled;
    }

    /**
     * The hosting activity as the given callback type; throws when it does not implement it.
     */
    public final <T> T getHostActivity(Class<T> clazz) {
        return helper.getHostActivity(clazz);
    }

    /**
     * Makes this the click listener of the views with these ids in this fragment's view.
     */
    public final void setClickListeners(int... ids) {
        helper.setClickListeners(this, ids);
    }

    /**
     * Whether the screen offers pull to refresh; screens with it say so.
     */
    public boolean isRefreshEnabled() {
        return false;
    }

    public final void setTitle(CharSequence title) {
        helper.setTitle(title);
    }

    /**
     * Clicks of the views wired by setClickListeners; subclasses handle their own ids and pass
     * the rest up.
     */
    @Override
    public void onClick(View v) {
    }
}
