/*
 * Receives each live-stream title that AacPlayerCallback reads from stream metadata.
 */
package com.bridania.master.radio;

public interface StreamListener {
    void onTitleChanged(String title);
}
