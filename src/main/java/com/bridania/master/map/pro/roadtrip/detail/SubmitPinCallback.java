/*
 * Reports whether a new-pin submission succeeded, returning the submitted request on success.
 */
package com.bridania.master.map.pro.roadtrip.detail;

public interface SubmitPinCallback {
	void onSubmitSucceeded(NewPinRequest inputtedData);

	void onSubmitFailed();
}
