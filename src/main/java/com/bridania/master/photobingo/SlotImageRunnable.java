/*
 * Shows one cell's bitmap as the background of that cell's button, clearing the button's text and
 * compound drawables. It changes views, so it must run on the UI thread.
 */
package com.bridania.master.photobingo;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

final class SlotImageRunnable
    implements Runnable
{


    SlotImageRunnable( PhotoBingoFragment photobingofragment, int i )
    {
        super();
        fragment = photobingofragment;
        slot = i;
    }

    @Override
    public final void run()
    {
        Button button = fragment.cellButtons[slot];
        button.setText( "" );
        // The slot indexes both cellButtons and cellBitmaps, so it must be a valid index into
        // each.
        button.setBackgroundDrawable( new BitmapDrawable( fragment.cellBitmaps[slot] ) );
        button.setCompoundDrawables( null, null, null, null );
    }

    final PhotoBingoFragment fragment;
    final int slot;
}
