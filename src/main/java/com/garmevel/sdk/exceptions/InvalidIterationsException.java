package com.garmevel.sdk.exceptions;

/**
 * Thrown when a tone is broadcast with an iteration count other than -1 or a positive count.
 */
public class InvalidIterationsException extends Exception {
}
