package com.garmevel.sdk;

import android.os.Parcel;

/**
 * An ID tone, heard over one or more iterations.
 */
public class GarmevelIDTone extends GarmevelTone {

    private long toneId;
    private int startingIteration;
    private int lastIteration;

    public GarmevelIDTone(long toneId, int startingIteration, int lastIteration) {
        this.toneId = toneId;
        this.startingIteration = startingIteration;
        this.lastIteration = lastIteration;
    }

    public long getToneId() {
        return toneId;
    }

    public int getStartingIteration() {
        return startingIteration;
    }

    public int getLastIteration() {
        return lastIteration;
    }

    public void setLastIteration(int lastIteration) {
        this.lastIteration = lastIteration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(toneId);
        dest.writeInt(startingIteration);
        dest.writeInt(lastIteration);
    }

    public static final Creator<GarmevelIDTone> CREATOR = new Creator<GarmevelIDTone>() {
        @Override
        public GarmevelIDTone createFromParcel(Parcel in) {
            return new GarmevelIDTone(in.readLong(), in.readInt(), in.readInt());
        }

        @Override
        public GarmevelIDTone[] newArray(int size) {
            return new GarmevelIDTone[size];
        }
    };
}
