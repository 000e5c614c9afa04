/*
 * Click handler that pops the host activity's support fragment back stack, undoing the most recent
 * recorded fragment transaction.
 */
package com.bridania.master.timeline;

import android.view.View;

final class ReloadBackStackListener implements View.OnClickListener {

    final TimelineWebViewFragment webViewFragment;

    ReloadBackStackListener(TimelineWebViewFragment fragment) {
        webViewFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        webViewFragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
