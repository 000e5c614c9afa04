/*
 * Holds one Filters row, filled field by field by FilterTable.fromCursor. getId returns filterId,
 * the table's primary key, and TABLE is the shared FilterTable instance.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class FilterModel extends Model {
	String sellerProductId;
	int availableEndDate;
	boolean isAvailable;
	String price;
	String name;
	int sampleImageHeight;
	int filterId;
	/**
	 * colorOverlays and imageOverlays keep the raw TEXT of their columns as read by getString;
	 * nothing in this class parses them.
	 */
	String colorOverlays;
	int sampleImageWidth;
	String description;
	String sampleImageUrl;
	int availableStartDate;
	String imageOverlays;
	// JsonArrayIndexColumn
	int jsonArrayIndex;


	public static final ModelCursorFactory TABLE = new FilterTable();

	FilterModel() {}

    @Override
    public final ModelType getModelType() {
        return ModelType.FILTERS;
    }

    @Override
    public final long getId() {
        return filterId;
    }
}
