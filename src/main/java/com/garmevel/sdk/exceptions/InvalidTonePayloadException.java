package com.garmevel.sdk.exceptions;

/**
 * Thrown when a data or text tone is made from a payload it cannot carry.
 */
public class InvalidTonePayloadException extends Exception {
}
