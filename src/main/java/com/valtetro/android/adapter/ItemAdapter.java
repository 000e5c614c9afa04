package com.valtetro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

/**
 * Adapter showing meal items, with an optional terms and conditions text
 * on the last row and filtering support.
 * 
 */
public final class ItemAdapter extends BaseAdapter implements Filterable
{
	// the adapter context
	Context context;
	// item list for display
	ArrayList<Item> displayItems;
	// master item list for filtering
	ArrayList<Item> allItems;
	// layout inflater used to access xml layout files
	private LayoutInflater inflater;

	/**
	 * Created on the first getFilter call and reused after that.
	 */
	private Filter filter;

	private Venue venue;

	private Counter counter;

	/**
	 * Custom List View constructor
	 * 
	 * @param context
	 *            the context
	 * @param venue
	 *            the venue of the items
	 * @param counter
	 *            the counter of the items
	 */
	public ItemAdapter(Context context, Venue venue, Counter counter)
	{
		super();
		this.context = context;
		displayItems = new ArrayList<Item>();
		allItems = new ArrayList<Item>();
		inflater = LayoutInflater.from(this.context);
		this.venue = venue;
		this.counter = counter;
	}

	// get the complete list of items to display
	public void setItems(ArrayList<Item> items)
	{
		// Both fields point to the same list. Filtering later replaces only displayItems, so
		// allItems keeps the full set.
		displayItems = items;
		allItems = items;
	}

	/**
	 * get the size of the data
	 */
	@Override
	public int getCount()
	{
		// A null list counts as zero rows. getItemAt has no such guard.
		return displayItems != null ? displayItems.size() : 0;
	}

	public Item getItemAt(int i)
	{
		return displayItems.get(i);
	}

	/**
	 * get the current object at the current position
	 */
	@Override
	public Object getItem(int position)
	{
		return getItemAt(position);
	}

	/**
	 * get the current position id
	 */
	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so an item's id changes whenever filtering removes or shifts rows.
		return position;
	}

	/**
	 * tell the listview that the data has changed
	 */
	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	public boolean areAllItemsEnabled()
	{
		// Returning false makes the list ask isEnabled for each row instead of treating every row
		// as enabled.
		return false;
	}

	/**
	 * get the view at the current position
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// Rows are recycled, so each view set below is also reset on the other branch to clear
		// stale content.
		ItemViewHolder2 holder = null;

		if (view == null)
		{
			view = inflater.inflate(R.layout.row_meals_item, null);
			holder = new ItemViewHolder2(this, view);
			view.setTag(holder);
		}
		else
		{
			holder = (ItemViewHolder2) view.getTag();
		}
		
		final Item item = getItemAt(position);

		ProgressBar progress = holder.progress;

		// default to using drawable resource if it is a Short/ local item, or
		// no image exists
		if (item.images != null && item.images.size() > 0)
		{
			// Only the first entry of item.r is loaded. The listener gets this row's progress bar.
			ImageLoaderHelper.displayImageWithListener(context, item.images.get(0).url, holder.image, 0, 
					new MealImageLoadingListener(this, progress));
		}
		else
		{
			// Used when item.r is null or empty. A load still running for this recycled row is
			// cancelled first, so it cannot overwrite the drawable.
			ImageLoaderHelper.cancelDisplayTask(context, holder.image);
			holder.image.setImageDrawable(AppUtils.loadDrawableByName(item.imageName,
					context));
		}
		
		// The terms text shows only on the final row and only when settings.sponsorTermsOfServiceFooterTextForBundlesOffer is non-empty. Every
		// other row hides it, so a recycled row loses it.
		TextView msg = holder.terms;
		// additional logic to add the terms and conditions if enabled
		if (position == displayItems.size() - 1
				&& SessionManager.getInstance(context).settings.sponsorTermsOfServiceFooterTextForBundlesOffer != null
				&& SessionManager.getInstance(context).settings.sponsorTermsOfServiceFooterTextForBundlesOffer.length() > 0)
		{
			// find tnc text view and set the margins and text if needed
			msg.setVisibility(View.VISIBLE);
			// Keeps the text view from taking focus, so the row can still take list focus and
			// clicks.
			msg.setFocusable(false);
			msg.setFocusableInTouchMode(false);

			msg.setText(SessionManager.getInstance(context).settings.sponsorTermsOfServiceFooterTextForBundlesOffer);

			// add click listener to open the tnc in a browser
			if (SessionManager.getInstance(context).settings.sponsorTermsOfServiceUrlStringForBundlesOffer != null
					&& SessionManager.getInstance(context).settings.sponsorTermsOfServiceUrlStringForBundlesOffer.length() > 0)
			{
				msg.setOnClickListener(new OpenUrlClickListener(this));
			}
			else
			{
				// Cleared so a recycled last row does not keep a listener from earlier settings.
				msg.setOnClickListener(null);
			}
		}
		else
		{
			msg.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public Filter getFilter()
	{
		if (filter == null)
		{
			filter = new ItemFilter(this);
		}

		return filter;

	}

}
