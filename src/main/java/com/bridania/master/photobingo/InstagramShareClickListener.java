/*
 * Handles the Instagram button in the saved-card dialog. It closes the dialog, then passes the
 * saved card's URI to the fragment's Instagram share.
 */
package com.bridania.master.photobingo;

import android.net.Uri;
import android.view.View;

final class InstagramShareClickListener
    implements View.OnClickListener
{


    InstagramShareClickListener(CardSaveTask cardsavetask, Uri uri)
    {
        super();
        task = cardsavetask;
        this.uri = uri;
    }

    @Override
    public final void onClick( View view )
    {
        task.fragment.dismissDialog();
        task.fragment.shareToInstagram(uri);
    }

    final CardSaveTask task;
    final Uri uri;
}
