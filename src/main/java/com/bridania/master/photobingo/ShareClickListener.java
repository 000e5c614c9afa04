/*
 * Handles the share button in the saved-card dialog. It closes the dialog, then passes the saved
 * card's URI to the fragment's Twitter share.
 */
package com.bridania.master.photobingo;

import android.net.Uri;
import android.view.View;

final class ShareClickListener
    implements View.OnClickListener
{


    ShareClickListener( CardSaveTask cardsavetask, Uri uri )
    {
        super();
        task = cardsavetask;
        this.uri = uri;
    }

    @Override
    public final void onClick( View view )
    {
        task.fragment.dismissDialog();
        task.fragment.shareToTwitter( uri );
    }

    final CardSaveTask task;
    final Uri uri;
}
