/*
 * Callbacks a host implements to hear that cards changed or were reset.
 */
package com.bridania.master.photobingo;

public interface BingoViewCallbacks {
    public void    onCardsChanged();

    public void     onCardReset();
}
