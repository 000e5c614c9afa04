/*
 * Handles the positive button of the dialog shown for an item already marked as reviewed. It
 * confirms the shared save state, redraws the row's add button from that state and closes the
 * dialog.
 */
package com.bridania.master.retail;

import android.content.DialogInterface;

final class ReviewAddConfirmListener implements DialogInterface.OnClickListener
{
    ReviewAddConfirmListener(ReviewClickListener parent)
    {
        this.parent = parent;
    }

    final ReviewClickListener parent;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.parent.state.confirm();
        // The state is read after confirm, so the button reflects the updated saved flag.
        this.parent.adapter.bindAddButton(parent.holder,
                parent.state.saved,
                parent.state.hasReview());
        dialog.dismiss();
    }

}
