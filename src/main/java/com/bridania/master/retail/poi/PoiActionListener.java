/*
 * Callbacks for opening a POI's website, its map location by id and coordinates, or its Twitter
 * handle.
 */
package com.bridania.master.retail.poi;

public interface PoiActionListener {

    void onClickWebsite(String website);

    void onClickMap(long poiId, double latitude, double longitude);

    void onClickTwitter(String twitterHandle);

}
