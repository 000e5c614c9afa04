package com.garmevel.sdk.internal.models;

public class DevicesRequest {
    public String type;
    public String advertisingId;
    public String userId;
    public boolean microphone_access;
}
