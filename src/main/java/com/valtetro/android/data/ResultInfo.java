package com.valtetro.android.data;

/**
 * Plain result holder: a validity flag plus detail and message text.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class ResultInfo {
    public boolean valid;
    public String detail;
    public String message;
}
