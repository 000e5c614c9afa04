package com.garmevel.sdk;

import android.os.Parcel;

import com.garmevel.sdk.exceptions.InvalidTonePayloadException;

/**
 * A tone carrying a short text.
 */
public class GarmevelTextTone extends GarmevelTone {

    private String text;

    /**
     * @throws InvalidTonePayloadException If the text is empty or longer than a tone carries.
     */
    public GarmevelTextTone(String text) throws InvalidTonePayloadException {
        if (text == null || text.isEmpty() || text.getBytes().length > MAX_PAYLOAD_BYTES) {
            throw new InvalidTonePayloadException();
        }
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static final Creator<GarmevelTextTone> CREATOR = new Creator<GarmevelTextTone>() {
        @Override
        public GarmevelTextTone createFromParcel(Parcel in) {
            try {
                return new GarmevelTextTone(in.readString());
            } catch (InvalidTonePayloadException e) {
                return null;
            }
        }

        @Override
        public GarmevelTextTone[] newArray(int size) {
            return new GarmevelTextTone[size];
        }
    };
}
