/*
 * Parcelable creator that rebuilds a CategoryGroupLevel through its Parcel constructor and
 * allocates arrays of the given size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryGroupLevelCreator implements Parcelable.Creator
{

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return new CategoryGroupLevel(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return new CategoryGroupLevel[size];
  }
}
