/*
 * Opens NowAndNextActivity from the tapped view's context when a footer card is tapped; which card
 * was tapped, and its tag, play no part.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Intent;
import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    final FestNowAndNextFooterFragment fragment;

    FooterClickListener(final FestNowAndNextFooterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(view.getContext(),
                NowAndNextActivity.class));
    }
}
