/*
 * Supplies event type names to a spinner or list from the list given at construction. Positions
 * past the end are tolerated: getItem returns null, getItemId returns -1 and getView shows an
 * empty label. A null list counts as empty.
 */
package com.bridania.master.lineup.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.model.EventType;

import java.util.ArrayList;

public final class EventTypeAdapter extends BaseAdapter {

        private ArrayList<EventType>eventTypes;

        // The event type the spinner shows; EventTypeListFragment keeps it in step with its list.
        public int selectedPosition;

        public EventTypeAdapter(ArrayList<EventType> eventTypes) {
                this.eventTypes = eventTypes;
        }

        @Override
        public int getCount() {
                // A null list gives a count of 0, so every position then maps to no type.
                return eventTypes == null ? 0 : eventTypes.size();
        }

    private EventType getEventType(int position){
        // Any position from getCount() upward gives null; for example, position 3 of a three-item
        // list.
        return position >= getCount() ? null : eventTypes.get(position);
    }

        @Override
        public Object getItem(int position) {
                return getEventType(position);
        }

        @Override
        public long getItemId(int position) {
                EventType eventType = getEventType(position);
                if (eventType == null){
                    // -1 is returned for a position that has no type.
                    return -1;
                }
                return eventType.getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // Only a new row is inflated; a recycled row keeps its layout and just gets new
                // text.
                if (convertView == null){
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        convertView = inflater.inflate(
                                LayoutRes.event_type_list_item, 
                                parent, 
                                false);
                }
                
                EventType eventType = getEventType(position);
                
                TextView textView = (TextView)convertView.findViewById(IdRes.event_type_list_item_name);
                
                if (eventType != null){
                        textView.setText(eventType.eventTypeName);
                }else{
                        // Clearing the text keeps a recycled row from showing its previous type
                        // name.
                        textView.setText("");
                }
                
                return convertView;
        }

}
