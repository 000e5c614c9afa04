/*
 * Rotates sponsor banners from the app database through static state shared by every caller. The
 * first call to hasSponsors or showNextSponsor builds the single instance through ensureInstance.
 * Its constructor creates the image loader, resets index and reads all rows of Sponsors into
 * sponsors. showNextSponsor shows the sponsor at index, wires its click handler, logs a view and
 * advances index, wrapping back to the start.
 */
package com.bridania.master.lineup.sponsor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Sponsor;
import com.bridania.master.StringRes;
import com.bridania.master.util.ImageDatabase;
import com.bridania.master.util.ImageLoader3;

import java.util.ArrayList;

public final class SponsorRotation {
	public static ArrayList<Sponsor> sponsors;
	public static ImageLoader3 imageLoader;
	public static int index;
	private static SponsorRotation instance;

	private static synchronized void ensureInstance()
	{
		if (instance == null)
			instance = new SponsorRotation();
	}


	private SponsorRotation()
	{
		imageLoader = new ImageLoader3();
		index = 0;
		loadSponsors();
	}


	public static boolean hasSponsors()
	{
		ensureInstance();
		// Callers should check this before showNextSponsor, which calls get on the list without an
		// empty check.
		return !sponsors.isEmpty();
		}

	public static synchronized Sponsor showNextSponsor(ImageView imageView, final Context context)
	{
		ensureInstance();
		Bitmap bitmap = null;
		String url = null;
		// Wrap-around: with 3 sponsors, index 3 resets to 0, sponsor 0 is shown and index ends at
		// 1.
		if (SponsorRotation.index == sponsors.size())
		{
			SponsorRotation.index = 0;
		}
		final Sponsor sponsor = sponsors.get(SponsorRotation.index);
		final String sponsorText = sponsor.name;

		url = sponsor.url;

		imageView.setOnClickListener(new SponsorClickListener(context, sponsor, url));

		// A cached bitmap from ImageDatabase is used directly; otherwise the loader fetches the
		// same image2xUrl into the view.
		if ((bitmap = ImageDatabase.getImage(sponsor.image2xUrl)) != null)
			imageView.setImageBitmap(bitmap);
		else
			imageLoader.displayImage(sponsors.get(index).image2xUrl,
				imageView);

		AnalyticsTracker.trackEventWithLabel(context,
				context.getResources().getString(StringRes.analytics_category_sponsor),
				context.getResources().getString(StringRes.analytics_action_view),
				sponsor.name);

		SponsorRotation.index++;

		return sponsor;
	}

	private static void loadSponsors()
	{
		sponsors = new ArrayList<Sponsor>();
		
		Cursor cursor = DatabaseProvider.getAppDatabase().rawQuery("SELECT * FROM Sponsors");
		
		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
	                sponsors.add((Sponsor) Sponsor.SCHEMA.fromCursor(cursor));  
				}
				
				while (cursor.moveToNext());
			}
		}
		
		finally
		{
			cursor.close();
		}
	}
	
	public static void refreshImages()
	{
		// This method does not call ensureInstance, so it creates a loader if needed and does
		// nothing while sponsors is still null.
		if (SponsorRotation.imageLoader == null) {
			SponsorRotation.imageLoader = new ImageLoader3();
		}
		
		if (sponsors != null) {
			for (int i = 0; i < sponsors.size(); i++) {
				SponsorRotation.imageLoader.displayImage(sponsors.get(i).image2xUrl,
						null);
			}
		}
	}


}
