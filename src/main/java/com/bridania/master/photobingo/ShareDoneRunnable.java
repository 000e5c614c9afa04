/*
 * Runs on the UI thread after a saved card is confirmed. It clears the BINGO_01 flag, then tells
 * the fragment's navigator that the cards changed.
 */
package com.bridania.master.photobingo;

import com.bridania.master.settings3.PreferencesRegistry;

final class ShareDoneRunnable
    implements Runnable
{


    ShareDoneRunnable( SaveDialogYesListener saveDialogYesListener )
    {
        super();
        listener = saveDialogYesListener;
    }

    @Override
    public final void run()
    {
        PreferencesRegistry.getGeneralPrefs().setFlag( "BINGO_01", false );
        listener.task.fragment.navigator.onCardsChanged();
    }

    final SaveDialogYesListener listener;
}
