/*
 * Selects which source SoundcloudDataTask loads: an artist's tracks or radio.
 */
package com.bridania.master.soundcloud;

public enum SoundcloudSourceType {
    RADIO,
    ARTIST
}
