/*
 * Forwards a dialog button click to the fragment. The click first closes the fragment's dialog,
 * then starts the stored intent for a result under the stored request code.
 */
package com.bridania.master.photobingo;

import android.content.Intent;
import android.view.View;

final class ActivityResultClickListener
    implements View.OnClickListener
{


    ActivityResultClickListener( PhotoBingoFragment photobingofragment, Intent intent, int i )
    {
        super();
        fragment = photobingofragment;
        this.intent = intent;
        requestCode = i;
    }

    @Override
    public final void onClick( View view )
    {
        fragment.dismissDialog();
        fragment.startActivityForResult( intent, requestCode );
    }

    final PhotoBingoFragment fragment;
    final Intent intent;
    final int requestCode;
}
