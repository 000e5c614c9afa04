/*
 * Holds the views of one counter row. They are looked up once when CounterAdapter inflates
 * row_counter, and the holder is reused through the row's tag on each rebind. The adapter writes
 * the name, image, delivery type, wait time, divider and available label. overlayImage is also
 * looked up here.
 */
package com.valtetro.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CounterViewHolder {
    final CounterAdapter adapter;
    public TextView nameView;
    public ImageView imageView;
    public TextView deliveryTypeView;
    public RelativeLayout overlayImage;
    public TextView waitTimeView;
    public TextView availableLabel;
    public View dividerView;

    public CounterViewHolder(CounterAdapter adapter, View convertView) {
        this.adapter = adapter;
        nameView = (TextView) convertView.findViewById(R.id.name);
        imageView = (ImageView)convertView.findViewById(R.id.img_counter);
        deliveryTypeView = (TextView)convertView.findViewById(R.id.delivery_type);
        overlayImage = (RelativeLayout)convertView.findViewById(R.id.overlay_image);
        waitTimeView = (TextView)convertView.findViewById(R.id.wait_time);
        availableLabel = (TextView)convertView.findViewById(R.id.item_available_label);
        dividerView = convertView.findViewById(R.id.featured_vendor_divider);
    }
}
