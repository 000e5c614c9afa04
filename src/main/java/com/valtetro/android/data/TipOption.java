/*
 * Tip choices TEN, FIFTEEN and TWENTY, plus a state meaning no tip was chosen.
 */
package com.valtetro.android.data;

public enum TipOption {
	TEN, FIFTEEN, TWENTY, NOT_SELECTED
}
