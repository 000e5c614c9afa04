/*
 * Click listener whose only action is to dismiss the fragment's current dialog.
 */
package com.bridania.master.photobingo;

import android.view.View;

final class GenerateCardClickListener
    implements View.OnClickListener
{


    GenerateCardClickListener( PhotoBingoFragment photobingofragment )
    {
        super();
        fragment = photobingofragment;
    }

    @Override
    public final void onClick( View view )
    {
        fragment.dismissDialog();
    }

    final PhotoBingoFragment fragment;
}
