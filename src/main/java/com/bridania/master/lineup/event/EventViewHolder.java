package com.bridania.master.lineup.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

/**
 * A view holder for an Event.
 */
public final class EventViewHolder {
	/**
	 * A time range of the event.
	 */
	public TextView schedules;
	/**
	 * Color attribution for an event type.
	 */
	public View typeSideColor;
	/**
	 * The name of the event type.
	 */
	public TextView type;
	/**
	 * A featured label.
	 */
	public TextView featuredImage;
	/**
	 * An image.
	 */
	public ImageView image;
	/**
	 * A name.
	 */
	public TextView name;
	/**
	 * A stage name.
	 */
	public TextView stage;
	/**
	 * The status of the tickets.
	 */
	public TextView ticketStatus;
	/**
	 * Contains stuff related to getting tickets.
	 */
	public ViewGroup getTickets;
	/**
	 * A label related to 'getting tickets'.
	 */
	public TextView getTicketsText;
	/**
	 * The number of tickets remaining.
	 */
	public TextView ticketsRemaining;
	/**
	 * A tag of the event.
	 */
	public TextView tag1;
	/**
	 * Another tag of the event.
	 */
	public TextView tag2;
	/**
	 * Contains stuff related to registering.
	 */
	public ViewGroup register;
	/**
	 * A label related to registering.
	 */
	public TextView registerText;

	/**
	 * Creates a new view holder.
	 * @param view The view to search for child views in.
	 */
	public EventViewHolder(View view) {
		// Each child is looked up once so list rows can reuse the references. findViewById returns
		// null when the layout lacks an id, and each cast throws ClassCastException if the view
		// there has another type.
		image = (ImageView) view.findViewById(IdRes.event_list_item_image);
		name = (TextView) view.findViewById(IdRes.event_list_item_name);
		featuredImage = (TextView) view.findViewById(IdRes.event_list_item_featured_image);
		stage = (TextView) view.findViewById(IdRes.event_list_item_stage);

		schedules = (TextView) view.findViewById(IdRes.event_list_item_schedules);

		type = (TextView) view.findViewById(IdRes.event_list_item_type);
		// Not cast, so any kind of View may carry this id.
		typeSideColor = view.findViewById(IdRes.event_type_side_color);

		ticketStatus = (TextView) view.findViewById(IdRes.event_list_item_ticket_status);
		// getTickets and register are cast to ViewGroup, so the layout must use a container for
		// these ids.
		getTickets = (ViewGroup) view.findViewById(IdRes.event_list_item_get_tickets);
		getTicketsText = (TextView) view.findViewById(IdRes.event_list_item_get_tickets_txt);
		ticketsRemaining = (TextView) view.findViewById(IdRes.event_list_item_tickets_remaining);

		tag1 = (TextView) view.findViewById(IdRes.event_list_item_tag1);
		tag2 = (TextView) view.findViewById(IdRes.event_list_item_tag2);

		register = (ViewGroup) view.findViewById(IdRes.event_list_item_register);
		registerText = (TextView) view.findViewById(IdRes.event_list_item_register_txt);

	}
}
