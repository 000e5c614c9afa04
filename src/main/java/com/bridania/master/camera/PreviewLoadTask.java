/*
 * Builds the preview bitmap from an image file path in the background through
 * FilterFragment.cropPreviewImage, sized by the fragment's screenWidth and regulatorWidth, behind
 * a progress dialog that cannot be cancelled. Completion matches CroppedImageLoadTask. A bitmap
 * becomes both previewBitmap and filteredBitmap and leads to saving or to the filter preview. A
 * null result calls shareHelper.onLoadFailed.
 */
package com.bridania.master.camera;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.StringRes;

/**
 * Loads and scales the preview image in the background.
 */
final class PreviewLoadTask extends AsyncTask {

	final FilterFragment fragment;
	private final ProgressDialog progressDialog;
	
	public PreviewLoadTask(FilterFragment fragment) {
		super();
		this.fragment = fragment;
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false); // User should wait for it to finish...
		progressDialog.setMessage(fragment.getString(StringRes.camera_processing));
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return loadPreview((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		final Bitmap previewImage = (Bitmap) result;
		super.onPostExecute(previewImage);
		if (previewImage != null) {
			fragment.previewBitmap = FilterFragment.recycleToFile(previewImage, fragment.purgeBaseFile);
			fragment.filteredBitmap = fragment.previewBitmap;
			fragment.imageView.setImageBitmap(fragment.previewBitmap);
		}
		progressDialog.dismiss();
		if (previewImage == null) {
			Log.e(FilterFragment.TAG, "Loading preview image failed. Finishing activity.");
			fragment.shareHelper.onLoadFailed();
		}
		else {
			if (fragment.autoSave) {
				fragment.savePhoto();
			}
			else {
				FilterFragment.showPreview(fragment); // show filter preview
			}	
		}
	}
	
	/**
	 * Must not be run on the UI thread.
	 */
	private Bitmap loadPreview(String... params) {
		// Only the first string is read, so execute must pass at least one path.
		final String imagePath = params[0];
		
		Bitmap result = null;
		
		try {
			result = FilterFragment.cropPreviewImage(imagePath, fragment.screenWidth, fragment.regulatorWidth);
		}
		catch (Exception ex) {
			// Any exception from cropping is logged and leaves result null, which onPostExecute
			// handles as a failed load.
			Log.e(FilterFragment.TAG, "LoadCameraPreviewImage caused Exception!", ex);
		}
		return result;
	}

}
