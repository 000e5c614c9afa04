/*
 * Builds the counter list rows for CountersActivity, reusing each row through a CounterViewHolder
 * kept in the view's tag. Each bind first applies the session's counter theme colours. It then
 * fills the name, image, delivery type and wait time from the Counter at that position, and marks
 * the counter that matches the activity's preselected one.
 */
package com.valtetro.android;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.Counter;

import java.util.List;

final class CounterAdapter extends ArrayAdapter<Counter> {
    final CountersActivity activity;
    private LayoutInflater inflater;

    public CounterAdapter(CountersActivity activity, Context context, List<Counter> objects) {
        super(context, 0, objects);
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CounterViewHolder convertHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.row_counter, parent, false);
            convertHolder = new CounterViewHolder(this, convertView);
            convertView.setTag(convertHolder);
        }else{
            convertHolder = (CounterViewHolder)convertView.getTag();
        }
        convertHolder.nameView.setTextColor(SessionManager.getInstance(activity).sessionStore.counterTheme.primaryColor);
        convertHolder.deliveryTypeView.setTextColor(SessionManager.getInstance(activity).sessionStore.counterTheme.secondaryColor);
        convertHolder.waitTimeView.setTextColor(SessionManager.getInstance(activity).sessionStore.counterTheme.secondaryColor);
        Counter counter = getItem(position);
        if(counter != null){
            convertHolder.nameView.setText(counter.name);
            // The divider and label are switched only when a preselected counter exists. Otherwise
            // a recycled row keeps whatever visibility it last had. Counters are matched by
            // identifier, not by object.
            if(activity.preselectedCounter != null){
                if(counter.identifier == activity.preselectedCounter.identifier){
                    convertHolder.dividerView.setVisibility(View.VISIBLE);
                    convertHolder.availableLabel.setVisibility(View.VISIBLE);
                }else{
                    convertHolder.dividerView.setVisibility(View.GONE);
                    convertHolder.availableLabel.setVisibility(View.GONE);
                }
            }
            // A null or empty counter image falls back to the venue image. event_stub is the
            // placeholder handed to the loader.
            String imageUrl = (TextUtils.isEmpty(counter.imageUrl)) ? activity.venue.imageUrl : counter.imageUrl;
            ImageLoaderHelper.displayImage(activity, imageUrl, convertHolder.imageView, R.drawable.event_stub);
            // Service types 0 and 2 are labelled in-seat delivery. Every other value, such as 1,
            // is labelled pickup.
            if(counter.serviceType == 0 || counter.serviceType == 2){
                convertHolder.deliveryTypeView.setText(activity.getString(R.string.in_seat_delivery));
            }else {
                convertHolder.deliveryTypeView.setText(activity.getString(R.string.pickup));
            }
            String waitTimeText = counter.getWaitTime(activity);
            if (waitTimeText != null && waitTimeText.length() > 0) {
                convertHolder.waitTimeView.setVisibility(View.VISIBLE);
                convertHolder.waitTimeView.setText("Wait time: " + waitTimeText);
            } else {
                // INVISIBLE rather than GONE keeps the wait-time slot's space, so the row layout
                // does not shift between counters with and without a wait time.
                convertHolder.waitTimeView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
