package com.bridania.master.retail.poi;

public interface ReviewAddedListener {

    /**
     * To be called when the 'add review' call returns a successful response.
     *
     * @param poiId the ID of the POI reviewed
     */
    void onPoiReviewAdded(long poiId);

}
