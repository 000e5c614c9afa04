/*
 * Holder that exposes the RoadtripReviews table schema through its static SCHEMA instance.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.ModelCursorFactory;

public class RoadtripReviews {
    private static final String TAG = RoadtripReviews.class.getSimpleName();
    public static final ModelCursorFactory SCHEMA = new RoadtripReviewSchema();
}
