package com.bridania.master.social.news;

/** Listener that receives the number of empty fields so a submit button can be enabled. */
public interface ValidCountListener {
    public void onValidCountChanged(int emptyFieldCount);
}
