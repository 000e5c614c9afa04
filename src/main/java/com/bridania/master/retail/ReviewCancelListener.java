/*
 * Negative button of the add-after-review dialog. It only dismisses the dialog and leaves the
 * row's save state and button unchanged.
 */
package com.bridania.master.retail;

import android.content.DialogInterface;

final class ReviewCancelListener implements DialogInterface.OnClickListener
{
    ReviewCancelListener(ReviewClickListener parent)
    {
        this.parent = parent;
    }

    final ReviewClickListener parent;
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

}
