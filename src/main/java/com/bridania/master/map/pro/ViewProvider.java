/*
 * Lets an object hand out the View it owns through getView.
 */
package com.bridania.master.map.pro;

import android.view.View;

public interface ViewProvider {
	public View getView();
}
