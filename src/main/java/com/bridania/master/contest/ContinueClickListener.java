/*
 * Forwards a tap on the completed screen's continue button to the fragment's parent through its
 * ContinueCallback.
 */
package com.bridania.master.contest;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {

    final ContestCompletedFragment fragment;

    ContinueClickListener(ContestCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.callback.onContinue();
    }
}
