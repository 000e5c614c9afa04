/*
 * Package-private base callback that carries the single failure method shared by listeners such as
 * CoverPhotoListener.
 */
package com.bridania.master.facebook;

interface ErrorListener {
    void onFailure(Exception e);
}
