/*
 * Base list adapter for media feeds. getView inflates a row from getLayoutResId when there is no
 * recycled row, keeps its views in a MediaViewHolder stored as the row's tag, and then hands
 * filling to the subclass's bindView. Images load through the single ImageLoader3 owned by the
 * adapter, and timeAgo formats a date as a relative age.
 */
package com.bridania.master.social.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.util.ImageLoader3;

import java.util.Date;

public abstract class MediaFeedAdapter extends BaseAdapter {
	
	private ImageLoader3 imageLoader = new ImageLoader3();

	public abstract void bindView(int position, View view, MediaViewHolder holder, boolean newView);

	@Override
	public long getItemId(int position) { return position; }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// newView tells bindView whether the row was just inflated or is a recycled one being
		// rebound.
		boolean newView = convertView == null;

		View view = convertView;
		MediaViewHolder holder = null;
		
		if (convertView == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
			holder = new MediaViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (MediaViewHolder) convertView.getTag();
		}
		
		// Reset the flipper to its first child
		if (holder.flipper != null && holder.flipper.getDisplayedChild() != 0) {
			holder.flipper.setInAnimation(null);
			holder.flipper.setOutAnimation(null);
			holder.flipper.setDisplayedChild(0);
		}
		
		bindView(position, view, holder, newView);
		return view;
	}

	protected int getLayoutResId() {
		return LayoutRes.media_list_item;
	}

    public final void loadImage(String url, ImageView imageView) {
        imageLoader.display(url, imageView);
    }

	public static String timeAgo(Date thenDate, Context context) {
		Date nowDate = new Date(System.currentTimeMillis());
		long elapsedTime = nowDate.getTime() - thenDate.getTime();
		// Each unit is rounded up from the one below it, and a unit is used only when it exceeds
		// 1. For 90 seconds: 2 minutes, 1 hour, 1 day, giving "2 minutes ago". For 61 minutes:
		// hours is 2, giving "2 hours ago". Anything up to 60 seconds, or a future date, gives the
		// moments-ago text.
		long elapsedTimeInMinutes = (long) Math.ceil((elapsedTime / 1000.0 / 60.0));
		long elapsedTimeInHours = (long) Math.ceil((elapsedTimeInMinutes / 60.0));
		long elapsedTimeInDays = (long) Math.ceil((elapsedTimeInHours / 24.0));

		if (elapsedTimeInDays > 1) {
			return elapsedTimeInDays + " " + context.getString(StringRes.utils_days_ago);
		} else if (elapsedTimeInHours > 1) {
			return elapsedTimeInHours + " " + context.getString(StringRes.utils_hours_ago);
		} else if (elapsedTimeInMinutes > 1) {
			return elapsedTimeInMinutes + " " + context.getString(StringRes.utils_minutes_ago);
		} else {
			return context.getString(StringRes.utils_moments_ago);
		}
	}
	
}
