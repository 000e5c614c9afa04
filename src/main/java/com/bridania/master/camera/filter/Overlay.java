package com.bridania.master.camera.filter;

import android.database.Cursor;

/**
 * One layer of a filter, from a ColorOverlays or ImageOverlays row. Overlays sort by OrderNum.
 */
abstract class Overlay implements Comparable<Overlay> {

    final int orderNum;
    /**
     * The image of the overlay; color overlays have none.
     */
    String url;

    Overlay(Cursor data) {
        orderNum = data.getInt(data.getColumnIndexOrThrow("OrderNum"));
    }

    abstract boolean isValid();

    @Override
    public final int compareTo(Overlay other) {
        return orderNum < other.orderNum ? -1 : (orderNum == other.orderNum ? 0 : 1);
    }
}
