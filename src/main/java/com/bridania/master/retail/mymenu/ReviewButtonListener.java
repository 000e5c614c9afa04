/*
 * Row click handler that checks the item's saves record at click time. It then asks the adapter's
 * handler to view an existing review or to write a new one.
 */
package com.bridania.master.retail.mymenu;

import android.view.View;

final class ReviewButtonListener implements View.OnClickListener {
    final MyMenuAdapter adapter;
    final MyMenuItem item;

    ReviewButtonListener(MyMenuAdapter adapter, MyMenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (item.userData.hasReview()) {
            adapter.listener.onClickViewReview(item.id, item.type);
        } else {
            adapter.listener.onClickWriteReview(item.id, item.type);
        }
    }
}
