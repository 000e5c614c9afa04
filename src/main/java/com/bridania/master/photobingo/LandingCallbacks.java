package com.bridania.master.photobingo;

import android.view.View;

/**
 * Implemented by the host of PhotoBingoLandingFragment, which resolves it in onAttach and calls it
 * from onClick.
 */
public interface LandingCallbacks {

    /**
     * Called when the generated card button is clicked.
     */
    public void onClickUseGenerated(View view);

    /**
     * Called when the official rules button is clicked.
     */
    public void onCardReset();

    /**
     * Called when the official card button is clicked.
     */
    public void onClickUseOfficial(View view);

    /**
     * Called when the prizes button is clicked.
     */
    public void onClickPrizes(View view);
}
