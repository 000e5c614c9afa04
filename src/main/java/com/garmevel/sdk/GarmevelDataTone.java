package com.garmevel.sdk;

import android.os.Parcel;

import com.garmevel.sdk.exceptions.InvalidTonePayloadException;

/**
 * A tone carrying raw bytes.
 */
public class GarmevelDataTone extends GarmevelTone {

    private byte[] data;

    /**
     * @throws InvalidTonePayloadException If the payload is empty or longer than a tone carries.
     */
    public GarmevelDataTone(byte[] data) throws InvalidTonePayloadException {
        if (data == null || data.length == 0 || data.length > MAX_PAYLOAD_BYTES) {
            throw new InvalidTonePayloadException();
        }
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    public static final Creator<GarmevelDataTone> CREATOR = new Creator<GarmevelDataTone>() {
        @Override
        public GarmevelDataTone createFromParcel(Parcel in) {
            try {
                return new GarmevelDataTone(in.createByteArray());
            } catch (InvalidTonePayloadException e) {
                return null;
            }
        }

        @Override
        public GarmevelDataTone[] newArray(int size) {
            return new GarmevelDataTone[size];
        }
    };
}
