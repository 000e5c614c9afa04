/*
 * Decodes an image from a content URI on a background thread behind a progress dialog that cannot
 * be cancelled, then hands the bitmap to the owning FilterFragment. On success the bitmap goes
 * through FilterFragment.recycleToFile and becomes both the fragment's preview and filtered
 * bitmap. The fragment then saves it at once when autoSave is set, or else shows the filter
 * preview. On failure the fragment's shareHelper gets onLoadFailed. The file at the URI's path is
 * deleted after every load attempt.
 */
package com.bridania.master.camera;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.util.BackgroundTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a cropped image from its URI in the background and deletes the temporary file afterwards.
 */
final class CroppedImageLoadTask extends BackgroundTask {

	final FilterFragment fragment;
	private final ProgressDialog progressDialog;

	public CroppedImageLoadTask(FilterFragment fragment) {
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
	public final Object runInBackground(Object[] params) {
		// Only the first element of params is read, so execute must be given at least one Uri.
		return loadCroppedImage((Uri[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		final Bitmap resultImage = (Bitmap) result;
		super.onPostExecute(resultImage);
		if (resultImage != null) {
			// Preview and filtered bitmaps start as the same object, so the image shows unfiltered
			// until an overlay task replaces filteredBitmap.
			fragment.previewBitmap = FilterFragment.recycleToFile(resultImage, fragment.purgeBaseFile);
			fragment.filteredBitmap = fragment.previewBitmap;
			fragment.imageView.setImageBitmap(fragment.previewBitmap);
		}
		progressDialog.dismiss();
		if (resultImage == null) {
			Log.e(FilterFragment.TAG, "Loading cropped image failed. Finishing activity.");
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

	private Bitmap loadCroppedImage(Uri... uris) {
		final Uri imageUri = uris[0];
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap result = null;
		
		// Load just the bitmap bounds.
		opts.inJustDecodeBounds = true;
		
		// The first pass only fills outWidth and outHeight for the log line, and consumes its
		// stream, so the real decode opens a second stream on the same URI.
		try {
			final InputStream boundsStream = fragment.getActivity().getContentResolver().openInputStream(imageUri);
			try {
				BitmapFactory.decodeStream(boundsStream, null, opts);
			}
			finally {
				closeStream(boundsStream);
			}
			
			Log.d(FilterFragment.TAG, "Opts dims: " + opts.outWidth + " x " + opts.outHeight);
			
			BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			final InputStream imageStream = fragment.getActivity().getContentResolver().openInputStream(imageUri);
			try {
				result = BitmapFactory.decodeStream(imageStream, null, decodeOpts);
			}
			finally {
				closeStream(imageStream);
			}
			// decodeStream returns null on undecodable data, so that case is turned into an
			// IOException and ends in the same null result as a read error.
			if (result == null) {
				throw new IOException("Failed to load bitmap: " + imageUri);
			}
			Log.d(FilterFragment.TAG, "CroppedImage size: " + result.getWidth() + " x " + result.getHeight());
		}
		catch (IOException ex) {
			ex.printStackTrace();
			result = null;
		}
		finally {
			// Clean up the temp file used for saving the photo.
			new File(imageUri.getPath()).delete();
		}
		
		return result;
	}

	private static void closeStream(InputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

}
