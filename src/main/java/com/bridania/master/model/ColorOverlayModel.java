package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

/**
 * One row of ColorOverlays. getId returns filterOverlayId, the table's primary key. Each instance
 * holds its own row's values, set by fromCursor.
 */
public final class ColorOverlayModel extends Model {
	int blendModeId;
	int green;
	int filterId;
	int orderNum;
	int filterOverlayId;
	double alpha;
	int blue;
	int red;
	public static final ModelCursorFactory TABLE = new ColorOverlayTable();

	ColorOverlayModel() {}

	@Override
	public final ModelType getModelType() {
		return ModelType.COLOR_OVERLAYS;
	}

	@Override
	public final long getId() {
		return filterOverlayId;
	}
}
