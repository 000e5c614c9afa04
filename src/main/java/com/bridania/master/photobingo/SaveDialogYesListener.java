/*
 * Handles the "yes" button in the saved-card dialog. It closes the dialog, then queues a
 * ShareDoneRunnable on the activity's UI thread.
 */
package com.bridania.master.photobingo;

import android.view.View;

final class SaveDialogYesListener
    implements View.OnClickListener
{


    SaveDialogYesListener(CardSaveTask cardsavetask)
    {
        super();
        task = cardsavetask;
    }

    @Override
    public final void onClick( View view )
    {
        task.fragment.dismissDialog();
        task.fragment.getActivity().runOnUiThread(new ShareDoneRunnable(this));
    }

    final CardSaveTask task;
}
