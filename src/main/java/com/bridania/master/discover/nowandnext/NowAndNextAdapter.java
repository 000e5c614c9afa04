/*
 * List adapter for the events running now or within the next hour. loadEvents queries the Events
 * table, looks up each event's artist list image, and fills two parallel lists: rows with
 * TimeSlotItem entries and eventIds with the matching event ids. getView loads the full Event
 * model by that id and binds it into a recycled row. Rows load in the constructor and again only
 * when loadEvents is called, which does not notify observers.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageLoader3;
import com.bridania.master.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public final class NowAndNextAdapter extends EmptyBaseAdapter {

	/**
	 * Index i of rows and index i of eventIds describe the same event; loadEvents appends to both
	 * in the same step.
	 */
	private ArrayList<TimeSlotItem> rows;
	public ArrayList<Long> eventIds;

	private ImageLoader3 imgLoader;

	public NowAndNextAdapter() {

		this.rows = null;
		this.eventIds = null;

		this.imgLoader = new ImageLoader3();

		loadEvents();
	}

	@Override
	public final Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public final int getCount() {
		return rows.size();
	}

	@Override
	public final long getItemId(int position) {
		return rows.get(position).id;
	}

	@Override
	public final boolean isEmpty() {
        return getCount() == 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row keeps the visibility and text of its last event, which is why the code
		// below sets every optional view explicitly.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(LayoutRes.event_list_item, parent, false);
		}

		Context context = parent.getContext();
		Event event;
		
		// If the model cannot be loaded, the row is returned without binding and still holds
		// whatever the recycled view showed.
		try {
			event = (Event) ModelManager.getInstance().getModel(Model.ModelType.EVENT,
					this.eventIds.get(position), true); 
		} catch (Exception e) {
			e.printStackTrace();
			return convertView;
		}
		ImageView imgView = (ImageView)convertView.findViewById(IdRes.event_list_item_image);
		TextView nameView = (TextView)convertView.findViewById(IdRes.event_list_item_name);
		TextView featuredView = (TextView) convertView.findViewById(IdRes.event_list_item_featured_image);
		TextView stageView = (TextView) convertView.findViewById(IdRes.event_list_item_stage);
		TextView schedulesView = (TextView) convertView.findViewById(IdRes.event_list_item_schedules);
		TextView typeView = (TextView) convertView.findViewById(IdRes.event_list_item_type);
		View typeSideColorView = convertView.findViewById(IdRes.event_type_side_color);
		TextView ticketStatusView = (TextView) convertView.findViewById(IdRes.event_list_item_ticket_status);
		ViewGroup getTicketsView = (ViewGroup) convertView.findViewById(IdRes.event_list_item_get_tickets);
		TextView getTicketsButton = (TextView) convertView.findViewById(IdRes.event_list_item_get_tickets_txt);
		TextView ticketsRemainingView = (TextView) convertView.findViewById(IdRes.event_list_item_tickets_remaining);
		TextView tag1View = (TextView) convertView.findViewById(IdRes.event_list_item_tag1);
		TextView tag2View = (TextView) convertView.findViewById(IdRes.event_list_item_tag2);
		ViewGroup registerView = (ViewGroup) convertView.findViewById(IdRes.event_list_item_register);
		
		// These are reset for every row so that they start hidden; the branches below reveal them
		// only when their data applies.
		featuredView.setVisibility(View.GONE);
		ticketStatusView.setVisibility(View.GONE);
		getTicketsView.setVisibility(View.GONE);

		TimeSlotItem ti = this.rows.get(position);
		// The artist id handed to the click listener is taken from the item's sortOrder.
		final long artistId = ti.sortOrder;
		final long eventId = event.getItemId();

		// The event's imageUrl decides whether the register button shows; RegisterClickListener
		// opens that same URL.
		final boolean hasUrl = !TextUtils.isEmpty(event.imageUrl);

		// Set visibility of register button
		registerView.setVisibility(hasUrl ? View.VISIBLE : View.GONE);

		if (hasUrl) {
			registerView.setOnClickListener(new RegisterClickListener(this, event));
		}
		nameView.setText(ti.title);
		nameView.setTextColor(ti.highlighted ? context.getResources().getColor(ColorRes.lineup_list_item_scheduled)
				: context.getResources().getColor(ColorRes.lineup_list_item_not_scheduled));
		// The default icon shows until the loader replaces it, so a recycled row does not keep the
		// previous event's image.
		imgView.setImageResource(DrawableRes.list_view_default_ic);
		
		this.imgLoader.loadImage(ti.subtitle, imgView);
		
		// The stage name is looked up with the item's endTime value.
		String stageTitle = ModelQueries.getStageName(DatabaseProvider.getAppDatabase(), ti.endTime);
		stageView.setText(stageTitle);
		stageView.setVisibility(View.VISIBLE);

		// E.g. kind 3 gives "3 Scheduled"; the text is set even when the preference hides it.
		String numSchedules = ti.kind + " Scheduled";
		schedulesView.setText(numSchedules);
		if (PreferencesRegistry.getUserPrefs().isShowScheduleCounts()){
			schedulesView.setVisibility(View.VISIBLE);
		}else{
			schedulesView.setVisibility(View.GONE);
		}

		// Set visibility of ticketsRemaining textview
		if(PreferencesRegistry.getCorePrefs().hasTicketsRemaining()){
			ticketsRemainingView.setVisibility(View.VISIBLE);
			// Remaining seats come from the event's longitude field, cast to int.
			int ticketsRemaining = (int) event.longitude;
			ticketsRemainingView.setText(ticketsRemaining + " seats remaining");
		}else{
			ticketsRemainingView.setVisibility(View.GONE);
		}

		// Venue/Event type coloring - typeColor is eventtype matched to color in DB
		String typeColor = ModelQueries.getEventTypeColor(DatabaseProvider.getAppDatabase(), Long.valueOf(event.getVenueId()));

		// The colour and the type name are both looked up by the event's venue id. Colouring needs
		// a non-empty colour string and the hide toggle off. Color.parseColor throws
		// IllegalArgumentException for a string it cannot parse.
		if(typeColor != null && !typeColor.isEmpty() &&
				!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HIDE_EVENT_TYPE_COLORING)){
			typeView.setVisibility(View.VISIBLE);
			typeSideColorView.setVisibility(View.VISIBLE);
			typeView.setTextColor(Color.parseColor(typeColor));
			typeView.setText(ModelQueries.getEventTypeName(DatabaseProvider.getAppDatabase(), Long.valueOf(event.getVenueId())));

			// Index 0 is the left compound drawable. mutate gives this view its own drawable
			// state, so the tint does not reach other users of the same resource. The old filter
			// is cleared before the SRC_ATOP tint is applied.
			Drawable drawable = typeView.getCompoundDrawables()[0];
			drawable.mutate().setColorFilter(null);
			drawable.setColorFilter(Color.parseColor(typeColor), PorterDuff.Mode.SRC_ATOP);
			typeView.setCompoundDrawables(drawable, null, null, null);

			typeSideColorView.setBackgroundColor(Color.parseColor(typeColor));
		} else {
			typeView.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the side strip's space in the layout.
			typeSideColorView.setVisibility(View.INVISIBLE);
		}

		// The ticket button needs a description longer than one character and the global toggle
		// on; the description is then stored as the button's tag.
		if((event.description != null) && (event.description.length() > 1) && (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_LINEUP_LIST_TICKET_BTN_ENABLED))){
			getTicketsView.setVisibility(View.VISIBLE);

			// Public events get the featured button background and others the secondary one; both
			// use the same icon.
			if(event.isPublic){
				getTicketsButton.setBackgroundResource(DrawableRes.featured_buy_btn);
				getTicketsButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableRes.featured_buy_ic), null, null, null);
			}else{
				getTicketsButton.setBackgroundResource(DrawableRes.sec_btn);
				getTicketsButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableRes.featured_buy_ic), null, null, null);
			}

			getTicketsView.setTag(event.description);
		} else {
			getTicketsView.setVisibility(View.GONE);
		}

		// The status text needs more than one character, so a single-letter eventType stays
		// hidden.
		if((event.eventType != null) && (event.eventType.length() > 1)){
			ticketStatusView.setText(event.eventType);
			ticketStatusView.setVisibility(View.VISIBLE);
		} else {
			ticketStatusView.setVisibility(View.GONE);
		}

		List<Tag> tags = ModelQueries.getTags(Long.valueOf(event.getItemId()));

        // Tags take the place of the stage and the schedule count. The first tag fills tag1, a
        // second non-null tag fills tag2, and any further tags are not shown.
        if (tags.size() > 0) {

            stageView.setVisibility(View.GONE);
			schedulesView.setVisibility(View.GONE);

            tag1View.setText(tags.get(0).displayName);
            tag1View.setVisibility(View.VISIBLE);
            if (tags.size() > 1 && tags.get(1) != null) {
                tag2View.setText(tags.get(1).displayName);
                tag2View.setVisibility(View.VISIBLE);
            } else {
                tag2View.setVisibility(View.GONE);
            }
        } else {

            tag1View.setVisibility(View.GONE);
            tag2View.setVisibility(View.GONE);
        }

		// The row tag is the item's id; the click listener gets the artist and event ids captured
		// above.
		convertView.setTag(ti.id);
		convertView.setOnClickListener(new ArtistClickListener(this, artistId, eventId));
		
		return convertView;
	}

	public final void loadEvents() {

		this.rows = new ArrayList<>();
		this.eventIds = new ArrayList<>();

		long currentTime = TimeUtils.getFestivalAdjustedTime();
		// The window ends one hour past the festival-adjusted time, matching EventSchedule's
		// default.
		long windowEnd = currentTime + 60*60;
		new StringBuilder("NowAndNextAdapter - Current time = ").append(DateFormatter.formatDateTime(currentTime));
		Database db = DatabaseProvider.getAppDatabase();
		// Uses the same window match as DatabaseEventSchedule: start in [now, windowEnd), end in
		// that range, or spanning now. The column order fixes the getter indexes 0 to 7 used
		// below, with ArtistId at 7.
		Cursor rowsCursor = db.rawQuery("SELECT EventId, EventTitle, Scheduled, IsScheduled, StartTime, EndTime, StageId, ArtistId FROM Events " +
                        "WHERE (StartTime >= " + currentTime + " " +
                        "AND StartTime < " + windowEnd + ") " +
                        "OR (EndTime >= " + currentTime + " " +
                        "AND EndTime < " + windowEnd + ") " +
                        "OR (EndTime >= " + currentTime + " " +
                        "AND StartTime <= " + currentTime + ") " +
                        "ORDER BY StartTime ASC, EventTitle ASC");
		if (rowsCursor != null) {

			try {

				if (rowsCursor.moveToFirst()) {
					do {
						
						final Cursor artistImg = db.rawQuery("SELECT ListViewImage FROM Artists WHERE ArtistId=" + (int)rowsCursor.getLong(7));
						
						try {
							
							// One extra query per event fetches the artist image; an event whose
							// artist has no Artists row is left out of both lists.
							if (artistImg.moveToFirst()) {
								
								try {

									// If building the item throws, neither list gets an entry,
									// which keeps the two lists aligned.
									rows.add(new TimeSlotItem(
											this,
											rowsCursor.getLong(0),
											rowsCursor.getString(1),
											rowsCursor.getInt(2),
											rowsCursor.getInt(3),
											rowsCursor.getLong(4),
											rowsCursor.getLong(5),
											rowsCursor.getLong(6),
											rowsCursor.getLong(7),
											artistImg.getString(0)));
									
									// Add the eventId to a list.
									eventIds.add(rowsCursor.getLong(0));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} finally {
							
							// Each per-event cursor is closed even when reading it fails, and the
							// outer cursor is closed after the loop.
							artistImg.close();
						}
					} while (rowsCursor.moveToNext());
				}
			} finally {
				rowsCursor.close();
			}
		}
	}
}
