/*
 * Lookup table from each MapConfigurationType ordinal to a small case number, filled once when the
 * class is loaded.
 */
package com.bridania.master.map;

/*package*/ final class MapTypeSwitchMap {
	/**
	 * Sized to the number of enum constants; a slot that no block below sets stays 0.
	 */
	static final int[] mapConfigurationTypeCases = new int[MapConfigurationType.values().length];

	static {
		// Each assignment sits in its own try, so if one constant is absent at run time only its
		// slot stays 0 and the other slots are still filled.
		try {
			mapConfigurationTypeCases[MapConfigurationType.ProFest.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			mapConfigurationTypeCases[MapConfigurationType.ProEmployee.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			mapConfigurationTypeCases[MapConfigurationType.ProLocation.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			mapConfigurationTypeCases[MapConfigurationType.ProPark.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			mapConfigurationTypeCases[MapConfigurationType.ProRoadtrip.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			mapConfigurationTypeCases[MapConfigurationType.ProPath.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			mapConfigurationTypeCases[MapConfigurationType.SimpleFest.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			mapConfigurationTypeCases[MapConfigurationType.ProCategory.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
	}

}
