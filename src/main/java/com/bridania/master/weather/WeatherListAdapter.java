/*
 * Supplies the forecast rows for the weather list, one row per Weather in the list given at
 * construction. getView inflates a row only when no recycled view is offered and caches its child
 * views in a WeatherViewHolder stored as the view's tag. Every field is rebound on each call, so
 * recycled rows carry nothing over.
 */
package com.bridania.master.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.Weather;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.util.List;

public final class WeatherListAdapter extends EmptyBaseAdapter {

    private List<Weather> days;
    private LayoutInflater inflater;
    private Context context;

    public WeatherListAdapter(Context context, List<Weather> days) {
        this.days = days;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return days.size();
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are each day's epoch value.
        return days.get(position).epoch;
    }

    @Override
    public final Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        Weather w = days.get(position);
        WeatherViewHolder holder;

        // A new row gets a holder in its tag and recycled rows read it back, so every row view
        // reaching this point holds a WeatherViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.weather_list_item, null);
            holder = new WeatherViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder)convertView.getTag();
        }

        String day = DateFormatter.formatDayOfWeek(w.epoch);
        holder.dayLabel.setText(day.toUpperCase());

        String date = DateFormatter.formatDate(w.epoch);
        holder.dateLabel.setText(date);

        // The (int) casts drop fractions before the optional Celsius conversion, the same as the
        // fragment's current-day panel.
        int tempHigh = (int) w.highFahrenheit;
        int tempLow = (int) w.lowFahrenheit;

        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHOW_CELSIUS)) {
            tempHigh = WeatherUtils.fahrenheitToCelsius(tempHigh);
            tempLow = WeatherUtils.fahrenheitToCelsius(tempLow);
        }

        // Row temperatures show the degree mark without a unit letter.
        holder.highTemp.setText(Html.fromHtml(tempHigh + "<sup><small>o</small></sup>"));
        holder.lowTemp.setText(Html.fromHtml(tempLow + "<sup><small>o</small></sup>"));

        // For an unknown icon code the drawable is null, which clears any image left from a
        // recycled row.
        Drawable d = WeatherUtils.getConditionIcon(w.icon, context);
        holder.icon.setImageDrawable(d);
        holder.rainChance.setText(w.pop + "%");

        return convertView;
    }
}
