package com.garmevel.sdk.exceptions;

/**
 * Thrown when listening starts while the microphone cannot be used.
 */
public class RecordingUnavailableException extends Exception {
}
