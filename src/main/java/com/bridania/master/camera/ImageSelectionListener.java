/*
 * Declares callbacks for receiving a chosen image URI and for a failed image load.
 */
package com.bridania.master.camera;

import android.net.Uri;

public interface ImageSelectionListener {
	
	public abstract void onImageSelected(Uri imageUri);
	
	public abstract void onLoadFailed();
	
}
