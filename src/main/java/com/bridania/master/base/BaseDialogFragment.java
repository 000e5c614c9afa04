package com.bridania.master.base;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A dialog screen part of the app: its click wiring goes through a {@link FragmentHelper}.
 * Pagers track its screen by class (see
 * {@link com.bridania.master.analytics.AnalyticsTracker#trackScreenByClass}) unless it opts out.
 */
public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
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
     * Makes this the click listener of the views with these ids in this fragment's view.
     */
    public final void setClickListeners(int... ids) {
        helper.setClickListeners(this, ids);
    }

    /**
     * Clicks of the views wired by setClickListeners; subclasses handle their own ids and pass
     * the rest up.
     */
    @Override
    public void onClick(View v) {
    }
}
