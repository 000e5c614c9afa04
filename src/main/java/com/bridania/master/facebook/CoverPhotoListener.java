/*
 * Callback for an asynchronous cover photo lookup. Success delivers the cover URL, and failures
 * come through the inherited onFailure.
 */
package com.bridania.master.facebook;

public interface CoverPhotoListener extends ErrorListener {
    void onSuccess(String coverUrl);
}
