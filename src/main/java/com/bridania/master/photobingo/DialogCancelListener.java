/*
 * Button listener that cancels the dialog it was built with when clicked. It triggers any cancel
 * listener on that dialog.
 */
package com.bridania.master.photobingo;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener
    implements View.OnClickListener
{


    DialogCancelListener( PhotoBingoActivity photobingoactivity, Dialog dialog )
    {
        super();
        activity = photobingoactivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View view )
    {
        dialog.cancel();
    }

    final PhotoBingoActivity activity;
    final Dialog dialog;
}
