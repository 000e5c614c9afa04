/*
 * Parcelable creator that rebuilds a CartInfo through its Parcel constructor and allocates
 * CartInfo arrays of the given size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class CartInfoCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return new CartInfo(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return new CartInfo[size];
  }
}
