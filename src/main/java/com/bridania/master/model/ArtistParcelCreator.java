/*
 * Rebuilds Artist objects from a Parcel through Artist's Parcel constructor and allocates empty
 * Artist arrays of the requested size.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ArtistParcelCreator implements Parcelable.Creator<Artist> {

	@Override
	public Artist createFromParcel(final Parcel source) { return new Artist(source); }

	@Override
	public Artist[] newArray(final int size) {
		return new Artist[size];
	}
}
