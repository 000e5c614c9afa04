/*
 * Stores a picked image path for one of nine bingo cells and loads that image into the fragment.
 * The slot number runs from 1 to 9. Slot n is saved under the preference key "BINGO_1n" and shown
 * at cell index n-1. For example, slot 4 writes "BINGO_14" and calls loadPhoto(path, 3). Any other
 * slot value leaves both preferences and cells untouched.
 */
package com.bridania.master.photobingo;

import android.content.Intent;

import com.bridania.master.settings3.GeneralPreferences;
import com.bridania.master.settings3.PreferencesRegistry;

final class CardImageSelectRunnable
    implements Runnable
{


    CardImageSelectRunnable( PhotoBingoFragment photobingofragment, Intent intent, int i )
    {
        super();
        fragment = photobingofragment;
        this.intent = intent;
        slot = i;
    }

    @Override
    public final void run()
    {
        // Uses the path part of the returned data URI as the stored location, so the intent must
        // carry data.
        String path = intent.getData().getPath();
        GeneralPreferences generalpreferences = PreferencesRegistry.getGeneralPrefs();
        if(slot == 1)
        {
            // The path is saved before the photo loads, so the choice is kept even if loading
            // fails.
            generalpreferences.setString("BINGO_11", path);
            fragment.loadPhoto(path, 0);
        } else
        if(slot == 2)
        {
            generalpreferences.setString("BINGO_12", path);
            fragment.loadPhoto(path, 1);
        } else
        if(slot == 3)
        {
            generalpreferences.setString("BINGO_13", path);
            fragment.loadPhoto(path, 2);
        } else
        if(slot == 4)
        {
            generalpreferences.setString("BINGO_14", path);
            fragment.loadPhoto(path, 3);
        } else
        if(slot == 5)
        {
            generalpreferences.setString("BINGO_15", path);
            fragment.loadPhoto(path, 4);
        } else
        if(slot == 6)
        {
            generalpreferences.setString("BINGO_16", path);
            fragment.loadPhoto(path, 5);
        } else
        if(slot == 7)
        {
            generalpreferences.setString("BINGO_17", path);
            fragment.loadPhoto(path, 6);
        } else
        if(slot == 8)
        {
            generalpreferences.setString("BINGO_18", path);
            fragment.loadPhoto(path, 7);
        } else
        if(slot == 9)
        {
            generalpreferences.setString("BINGO_19", path);
            fragment.loadPhoto(path, 8);
        }
    }

    final PhotoBingoFragment fragment;
    final Intent intent;
    final int slot;
}
