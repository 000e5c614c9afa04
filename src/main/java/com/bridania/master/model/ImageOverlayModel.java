/*
 * Holds only the FilterId of an ImageOverlays row, set by ImageOverlayTable.fromCursor. getId
 * returns that filterId, and TABLE is the shared ImageOverlayTable.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class ImageOverlayModel extends Model {
	long filterId;
	public static final ModelCursorFactory TABLE = new ImageOverlayTable();

	ImageOverlayModel() {}

	@Override
	public final ModelType getModelType() {
		return ModelType.IMAGE_OVERLAYS;
	}

	@Override
	public final long getId() {
		return filterId;
	}
}
