/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.bridania.master.retail;

public interface PoiListener {
}
