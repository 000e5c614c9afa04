/*
 * Interface with no methods; SessionManager holds one in its public sessionListener field.
 */
package com.valtetro.android;

public interface SessionListener {
}
