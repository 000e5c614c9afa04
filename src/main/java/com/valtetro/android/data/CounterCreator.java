/*
 * Parcelable creator that rebuilds a Counter through its Parcel constructor and allocates Counter
 * arrays of the given size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class CounterCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return new Counter(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return new Counter[size];
  }
}
