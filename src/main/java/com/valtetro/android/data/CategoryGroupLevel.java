/*
 * Holds a category group's name and numeric id and writes both to a Parcel, id first. Two levels
 * are equal only when both match, and equal levels hash alike.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryGroupLevel implements Parcelable
{
	public String name;
	private long groupId;

	public CategoryGroupLevel(String name) 
	{
        // -1 marks a level made from a name alone. The no-argument constructor leaves the id at 0,
        // so the two never compare equal even with the same name.
        this.groupId = -1L;
        this.name = name;
    }

	public CategoryGroupLevel()
    {
    }

    protected CategoryGroupLevel(Parcel in) 
    {
        this.groupId = in.readLong();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.groupId);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() 
    {
        return 0;
    }

    public static final Parcelable.Creator<CategoryGroupLevel> CREATOR = new CategoryGroupLevelCreator();

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CategoryGroupLevel that = (CategoryGroupLevel) o;

		if (groupId != that.groupId) return false;
		return !(name != null ? !name.equals(that.name) : that.name != null);

	}

	@Override
	public int hashCode()
	{
		// Folds the 64-bit id into 32 bits by XOR of its high and low halves.
		int result = (int) (groupId ^ (groupId >>> 32));
		result = 31 * result + (name != null ? name.hashCode() : 0);
		return result;
	}
}
