/*
 * Looks up the views of a media row by id once, so MediaFeedAdapter can rebind recycled rows
 * without searching again. An id missing from the inflated layout leaves that field null, which
 * the adapter checks for the flipper.
 */
package com.bridania.master.social.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.IdRes;

public final class MediaViewHolder {
	
	public ViewFlipper flipper;
	public TextView username;
	public TextView created;
	
	public ImageView thumbnail;
	public TextView status;
	
	public ImageView picture;
	
	public MediaViewHolder(View view) {
		flipper = (ViewFlipper) view.findViewById(IdRes.media_viewflipper);
		username = (TextView) view.findViewById(IdRes.media_username);
		created = (TextView) view.findViewById(IdRes.media_created);
		
		thumbnail = (ImageView) view.findViewById(IdRes.media_thumbnail);
		status = (TextView) view.findViewById(IdRes.media_status);

		picture = (ImageView) view.findViewById(IdRes.media_picture);
	}

}
