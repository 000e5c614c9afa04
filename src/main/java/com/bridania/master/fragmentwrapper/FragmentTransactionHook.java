package com.bridania.master.fragmentwrapper;

import android.support.v4.app.FragmentTransaction;

/**
 * Hook interface for {@link FragmentWrapper} to attach/detach itself from a {@link FragmentTransaction}.
 */
public interface FragmentTransactionHook {

    /**
     * Attach this {@link FragmentWrapper#holder} to an {@link FragmentTransaction}.
     */
    void attachFragment(FragmentTransaction ft);

    /**
     * Detach {@link FragmentWrapper#holder} from an {@link FragmentTransaction}.
     */
    void detachFragment(FragmentTransaction ft);

}
