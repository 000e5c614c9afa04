/*
 * Adapts a list of RoadtripType for an adapter view, showing each type's displayName. getView
 * supplies the closed view and getDropDownView the drop-down rows, each from its own layout, and
 * both reuse the passed view when one is given. getItemId returns the type's server id rather than
 * the position.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;

import java.util.List;

final class RoadtripTypeAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference, so later changes to it show up once
	 * notifyDataSetChanged is called.
	 */
	List<ProRoadtripPinRequester.RoadtripType> types;

	@Override
	public final Object getItem(int i) {
		return getTypeAt(i);
	}

	public RoadtripTypeAdapter(List<ProRoadtripPinRequester.RoadtripType> types) {
		this.types = types;
	}

	@Override
	public final int getCount() {
		return this.types.size();
	}

	private ProRoadtripPinRequester.RoadtripType getTypeAt(int i) {
		return this.types.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return types.get(i).id;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.roadtrip_add_stop_category_view, viewGroup, false);
		}

		// Both layouts must contain a TextView with this id.
		TextView text = (TextView) view.findViewById(IdRes.roadtrip_add_stop_category_item_text);
		ProRoadtripPinRequester.RoadtripType type = getTypeAt(i);
		text.setText(type.displayName);
		return view;
	}

	@Override
	public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.roadtrip_add_stop_category_item, viewGroup, false);
		}

		TextView text = (TextView) view.findViewById(IdRes.roadtrip_add_stop_category_item_text);
		ProRoadtripPinRequester.RoadtripType type = getTypeAt(i);
		text.setText(type.displayName);
		return view;
	}
}
