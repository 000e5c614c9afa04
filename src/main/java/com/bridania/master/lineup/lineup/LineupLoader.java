package com.bridania.master.lineup.lineup;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.EventType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.Collections;
import java.util.List;

/**
 * Loads the list of event types which will be displayed by the LineupFragment
 *
 */
public final class LineupLoader extends AbstractEventTypeLoader {

	final LineupFragment fragment;
	String filterName;
	private List<Long> eventTypeIds;
	private boolean invert;
	
	/**
	 * The filter list is kept as given. When invertFilter is true, the listed ids are excluded;
	 * otherwise only they are kept.
	 */
	public LineupLoader(LineupFragment fragment, List<Long> filterEventTypeIds, boolean invertFilter, String name) {
		super();
		this.fragment = fragment;
		eventTypeIds = filterEventTypeIds;
		invert = invertFilter;
		filterName=name;
	}
	
	public LineupLoader(LineupFragment fragment) {
		super();
		this.fragment = fragment;

		// A null filter shows every event type that has at least one event. filterName stays null
		// here.
		this.eventTypeIds = null;
		invert = false;
	}
	
	/**
	 * This method does the data loading.
	 */
	@Override
	public final CacheableModel acquire() {
		
		final EventTypeList list = new EventTypeList();
		
		Database db = DatabaseProvider.getAppDatabase();
		ModelManager manager = ModelManager.getInstance();

		// This local list holds every event type id in the database and shadows the filter field.
		// The filter is always read as this.eventTypeIds.
		List<Long> eventTypeIds = ModelQueries.getEventTypeIds(db);
		EventType eventType;
		
		for (long eventTypeId : eventTypeIds) {
			try {
				// An event type whose model cannot be loaded is logged and skipped, so the list
				// may be shorter than the ids queried.
				eventType = (EventType)manager.getModel(ModelType.EVENT_TYPE, eventTypeId, true);
			}
			catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			
			//Determine if we have anything to display with this event type
			final List<Long> eventIds = ModelQueries.getEventIdsForFilter(db, eventTypeId);
			
			//Do not add event types that do not have events
			if(eventIds.size() > 0) {
				
				//If there is no list of filtered eventTypeIds just add this eventType
				if(this.eventTypeIds != null)
				{
					
					//If we need to invert our statement, make sure they're not in the list to be filtered
					if(invert) {
						// With invert set, an empty filter list keeps every type that has events.
						if(!this.eventTypeIds.contains(eventType.getItemId())) {
							list.eventTypes.add(eventType);
						}
					}
					else
					{
						//Otherwise only add them if they are in the list to be filtered
						if(this.eventTypeIds.contains(eventType.getItemId())) {
							// Without invert, an empty filter list keeps nothing. Filter {3, 5}
							// keeps only types 3 and 5, and only if they have events.
							list.eventTypes.add(eventType);
						}
					}
				}
				else
				{
					//If there is no filter add this event type
					list.eventTypes.add(eventType);
				}
			}
		}

		//Sort alphabetically
		Collections.sort(list.eventTypes, new NameComparator(this));
		
		// Sorting happens before this assignment, so the stored list and the returned list are
		// both in name order.
		this.eventTypes = list;
		
		return list;
	}
	
	@Override
	public final void release(CacheableModel model) {
		// If the fragment is detached there is no activity, so the loaded list is dropped and the
		// menu is not rebuilt.
		if(this.fragment.getActivity() != null)
		{
			this.fragment.filterType = (EventTypeList)model;
			this.fragment.getActivity().supportInvalidateOptionsMenu();
		}
	}
}
