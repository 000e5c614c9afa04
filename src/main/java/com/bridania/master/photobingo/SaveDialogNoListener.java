/*
 * Handles the "no" button in the saved-card dialog by closing the dialog only.
 */
package com.bridania.master.photobingo;

import android.view.View;

final class SaveDialogNoListener
    implements View.OnClickListener
{


    SaveDialogNoListener(CardSaveTask cardsavetask)
    {
        super();
        task = cardsavetask;
    }

    @Override
    public final void onClick( View view )
    {
        task.fragment.dismissDialog();
    }

    final CardSaveTask task;
}
