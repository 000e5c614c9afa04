/*
 * Holds the trimmed coordinates text of one downloaded path, set by KmlPathLoader.
 */
package com.bridania.master.map.pro.path;

public final class PathCoordinates {
         String coordinates;
}
