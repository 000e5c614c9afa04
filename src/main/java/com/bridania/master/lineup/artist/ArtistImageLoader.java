/*
 * Fetches an artist header image off the UI thread and shows it. doInBackground loads the Artist
 * for the id given to execute, uses its displayName as the image URL and decodes a Bitmap.
 * onPostExecute then sets the result on the profile header image. hasImage is set in the
 * background step and read in onPostExecute.
 */
package com.bridania.master.lineup.artist;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bridania.master.ColorRes;
import com.bridania.master.IdRes;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;

public final class ArtistImageLoader extends AsyncTask<Long, Integer, Bitmap> {
	final ArtistDetailFragment fragment;
	protected boolean hasImage = true;

	protected ArtistImageLoader(final ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected final Bitmap doInBackground(Long... params) {
		return fetchBitmap(params);
	}
	
	@Override
	protected final void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		// The task can finish after the fragment left its activity or lost its view; then the
		// result is dropped.
		if (fragment.getActivity() == null || fragment.getView() == null) {
			return;
		}

		ImageView imageView = (ImageView) fragment.getView().findViewById(IdRes.prof_hdr_image_bg);		

		if (hasImage && result != null) {
			imageView.setBackgroundColor(fragment.getResources().getColor(ColorRes.transparent));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(result);
		}
	}
	
	/**
	 * params[0] must be the artist id; a failed model load yields null, which onPostExecute
	 * ignores.
	 */
	private Bitmap fetchBitmap(Long... params) {
		
		Artist artist;
		
		try {
			artist = (Artist) ModelManager.getInstance().getModel(ModelType.ARTIST, params[0], true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		InputStream stream = null;
		Bitmap image = null;
		String url = artist.displayName;

		if (url != null) {
			
			// A blank URL still goes through the open and decode below, but hasImage false keeps
			// any result out of the view.
			if (url.equalsIgnoreCase("") || url.equalsIgnoreCase(" ")) {
				hasImage = false;
			}
			
			stream = DateFormatter.openStream(url);
			try {
			    image = DateFormatter.decodeBitmap(stream);
			} finally {
				DateFormatter.closeQuietly(stream);
			}
		}
	
		return image;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
