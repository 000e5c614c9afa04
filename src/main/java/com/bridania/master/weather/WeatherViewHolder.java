/*
 * Caches the child views of one weather list row so that WeatherListAdapter can bind data without
 * repeated lookups. The adapter creates one holder per inflated row and stores it as the row's
 * tag.
 */
package com.bridania.master.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

public final class WeatherViewHolder {

    @SuppressWarnings("unused")
    final WeatherListAdapter owner;

    public TextView dayLabel;
    public TextView dateLabel;
    public TextView highTemp;
    public TextView lowTemp;
    public ImageView icon;
    public TextView rainChance;


    /**
     * Each child is found once by id in the row layout. A missing id leaves its field null, and
     * the adapter then fails when it sets text or an image.
     */
    public WeatherViewHolder(WeatherListAdapter parent, View base) {

        owner = parent;

        dayLabel = (TextView) base.findViewById(IdRes.weather_list_item_date_day_txt);
        dateLabel = (TextView) base.findViewById(IdRes.weather_list_item_date_txt);
        highTemp = (TextView) base.findViewById(IdRes.weather_list_item_temperature_high_txt);
        lowTemp = (TextView) base.findViewById(IdRes.weather_list_item_temperature_low_txt);
        icon = (ImageView) base.findViewById(IdRes.weather_list_item_temperature_img);
        rainChance = (TextView) base.findViewById(IdRes.weather_list_item_rain_chance_txt);
    }
}
