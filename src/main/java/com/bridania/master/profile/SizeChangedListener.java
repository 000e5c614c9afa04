/*
 * Receives a view and its current height; ProfileWebView calls it after each draw.
 */
package com.bridania.master.profile;

import android.view.View;

public interface SizeChangedListener {

    void onSizeChanged(View view, int height);

}
