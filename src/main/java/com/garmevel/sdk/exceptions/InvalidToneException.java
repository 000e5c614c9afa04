package com.garmevel.sdk.exceptions;

/**
 * Thrown when a tone that cannot be broadcast is given.
 */
public class InvalidToneException extends Exception {
}
