package com.garmevel.sdk.internal.models;

/**
 * Reply to a device registration; the SDK reads only its status code.
 */
public class UserIdResponse {
}
