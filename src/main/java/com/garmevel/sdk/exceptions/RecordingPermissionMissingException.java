package com.garmevel.sdk.exceptions;

/**
 * Thrown when listening starts without the permission to record audio.
 */
public class RecordingPermissionMissingException extends Exception {
}
