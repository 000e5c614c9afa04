/*
 * Declares an empty final class with no members or behaviour.
 */
package com.bridania.master;

public final class PlaceholderHolder {
}
