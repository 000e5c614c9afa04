/*
 * Adapts a WhatsHotData source to a ListView. A row view is inflated only when none is offered for
 * reuse, and its holder rides in the view tag. An EventSeatsData source gets event rows bound
 * through EventListAdapter from the shared EventSeatsData.instance, while any other source binds
 * its own lineup rows. One ImageLoader3 is created per adapter and handed to every bind.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.LayoutRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.EventViewHolder;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.util.ImageLoader3;

final class WhatsHotAdapter extends BaseAdapter {

	WhatsHotData source;
	final ImageLoader3 sharedState;

	public WhatsHotAdapter(WhatsHotData source) {
		sharedState = new ImageLoader3();

		this.source = source;
	}

	@Override
	public int getCount() {
		// A null source reports zero rows, so the list asks for no views.
		return source == null ? 0 : source.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Items are the source's detail intents rather than models, and may be null when the
		// source cannot load the event.
		return getItemIntent(position);
	}

	public Intent getItemIntent(int position) {
		return source.getIntent(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// The holder type chosen here must match the cast below, which tests the same source
			// type.
			if (source instanceof EventSeatsData) {
				convertView = inflater.inflate(LayoutRes.event_list_item, null);
				convertView.setTag(new EventViewHolder(convertView));
			} else {
				convertView = inflater.inflate(LayoutRes.lineup_list_item, null);
				convertView.setTag(new WhatsHotViewHolder(convertView));
			}
		}

		// Event rows bypass source.bindView and index EventSeatsData.instance by position, so that
		// instance must hold the same events that getCount counts through source.
		if (source instanceof EventSeatsData) {
			final EventSeatsData esd = (EventSeatsData) source;
			final EventViewHolder vh = (EventViewHolder) convertView.getTag();
			final ImageLoader3 imageLoader = sharedState;

			// Events and artists come from the shared instance; the context from the current source.
			final Event event = EventSeatsData.instance.events.get(position);
			final Artist artist = EventSeatsData.instance.artistsById.get(event.getEndTime());

			// The app database and the source's context are handed to EventListAdapter together
			// with the adapter's shared loader.
			EventListAdapter.bindView(vh, event, artist, DatabaseProvider.getAppDatabase(), imageLoader, esd.context, false);
		} else {
			final WhatsHotViewHolder vh = (WhatsHotViewHolder) convertView.getTag();
			final ImageLoader3 imageLoader = sharedState;

			source.bindView(position, vh, imageLoader);
		}
		return convertView;
	}
}
