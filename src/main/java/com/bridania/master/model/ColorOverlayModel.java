package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

/**
 * One row of ColorOverlays. getId returns filterOverlayId, the table's primary key. The fields are
 * static, so every instance shares one set and the latest fromCursor call sets them for all.
 */
public final class ColorOverlayModel extends Model {
	static int blendModeId;
	static int green;
	static int filterId;
	static int orderNum;
	static int filterOverlayId;
	static double alpha;
	static int blue;
	static int red;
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
