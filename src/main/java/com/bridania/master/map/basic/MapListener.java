/*
 * Type that the host activity is resolved as in BasicMapFragment.onAttach; it declares no methods.
 */
package com.bridania.master.map.basic;

public interface MapListener {
}
