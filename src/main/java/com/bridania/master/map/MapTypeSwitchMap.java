package com.bridania.master.map;

/*package*/ final class MapTypeSwitchMap {
	/**
	 * Indexed by MapConfigurationType ordinal and holds case labels 1 to 8. Ordinals not assigned
	 * below stay 0.
	 */
	static final int[] $SwitchMap$com$bridania$master$map$MapConfigurationType = new int[MapConfigurationType.values().length];

	static {
		// Each entry has its own try, so a constant missing from the loaded enum, which throws
		// NoSuchFieldError, is skipped while the rest still fill in.
		try {
			$SwitchMap$com$bridania$master$map$MapConfigurationType[MapConfigurationType.ProFest.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bridania$master$map$MapConfigurationType[MapConfigurationType.ProEmployee.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bridania$master$map$MapConfigurationType[MapConfigurationType.ProLocation.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bridania$master$map$MapConfigurationType[MapConfigurationType.ProPark.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bridania$master$map$MapConfigurationType[MapConfigurationType.ProRoadtrip.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bridania$master$map$MapConfigurationType[MapConfigurationType.ProPath.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bridania$master$map$MapConfigurationType[MapConfigurationType.SimpleFest.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bridania$master$map$MapConfigurationType[MapConfigurationType.ProCategory.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
	}

}
