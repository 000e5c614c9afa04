/*
 * Shows the weather screen: the first Weather from ModelQueries fills the current-day panel, and
 * the remaining days feed a WeatherListAdapter below a banner header. onCreateView inflates both
 * the layout and the banner, and onViewCreated, which runs after it, binds data into those views.
 * Temperatures arrive in Fahrenheit and are converted when the Celsius feature toggle is on.
 * Banner clicks go to onClick, which hands them to the host activity through the listener captured
 * in onAttach.
 */
package com.bridania.master.weather;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Weather;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class WeatherFragment extends BaseFragment {

    @SuppressWarnings("unused")
    private static final String TAG = WeatherFragment.class.getSimpleName();

    /**
     * Holds the full list from ModelQueries, including the current day that is split off into the
     * panel.
     */
    List<Weather> weatherDays;

    /**
     * Set in onAttach from the host activity; WeatherActivity implements this interface.
     */
    private WeatherUndergroundListener listener;
    private WeatherListAdapter adapter;

    private ListView listView;

    /**
     * The banner is inflated without a parent so that it can later become the list's header view.
     */
    private View bannerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = getHostActivity(WeatherUndergroundListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        bannerView = inflater.inflate(LayoutRes.weather_underground_banner, null);

        return inflater.inflate(LayoutRes.weather_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentHelper.setClickListeners(this, new View[]{bannerView});

        weatherDays = ModelQueries.getWeatherList();

        final List<Weather> listData = new ArrayList<Weather>();

        // The loop treats the first entry as the current day and the rest as forecast rows. An
        // empty list leaves currentWeather null, which skips the panel and gives an empty adapter.
        Weather currentWeather = null;
        for (Weather w : weatherDays) {
            if (currentWeather == null){
                currentWeather = w;
            } else {
                listData.add(w);
            }
        }

        final TextView locationTxt = (TextView)getView().findViewById(IdRes.weather_current_day_location_txt);
        final TextView dayTxt = (TextView)getView().findViewById(IdRes.weather_current_day_day_txt);
        final TextView dateTxt = (TextView)getView().findViewById(IdRes.weather_current_day_date_txt);
        final TextView temperatureTxt = (TextView)getView().findViewById(IdRes.weather_current_day_temperature_txt);
        final ImageView conditionImg = (ImageView)getView().findViewById(IdRes.weather_current_day_condition_img);
        final TextView conditionTxt = (TextView)getView().findViewById(IdRes.weather_current_day_condition_txt);
        final TextView rainChanceTxt = (TextView)getView().findViewById(IdRes.weather_current_day_rain_chance_txt);
        final TextView tempHighTxt = (TextView)getView().findViewById(IdRes.weather_current_day_temp_high_txt);
        final TextView tempLowTxt = (TextView)getView().findViewById(IdRes.weather_current_day_temp_low_txt);
        final TextView temperatureFarTxt = (TextView)getView().findViewById(IdRes.weather_current_day_temperature_far);

        if (currentWeather != null) {
            dayTxt.setText(DateFormatter.formatDayOfWeek(currentWeather.epoch).toUpperCase());
            dateTxt.setText(DateFormatter.formatDate(currentWeather.epoch));

            conditionImg.setImageDrawable(WeatherUtils.getConditionIcon(currentWeather.icon, getActivity()));
            conditionTxt.setText(currentWeather.conditions);
            rainChanceTxt.setText(currentWeather.pop + "% " + getResources().getString(StringRes.weather_chance));
            // currentTemp must be non-null, since it is unboxed here. Each (int) cast drops the
            // fraction before any Celsius conversion: a high of 72.9 becomes 72, then 22 in
            // Celsius.
            int currentTemp = (int) currentWeather.currentTemp.doubleValue();
            int tempHigh = (int) currentWeather.highFahrenheit;
            int tempLow = (int) currentWeather.lowFahrenheit;

            // The toggle is read here and again below. The unit label is changed to C only in this
            // branch; otherwise the layout's own text stays.
            if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHOW_CELSIUS)) {
                temperatureFarTxt.setText("C");
                currentTemp = WeatherUtils.fahrenheitToCelsius(currentTemp);
                tempHigh = WeatherUtils.fahrenheitToCelsius(tempHigh);
                tempLow = WeatherUtils.fahrenheitToCelsius(tempLow);
            }
            locationTxt.setText(currentWeather.city);

            new StringBuilder("Weather location set to ").append(currentWeather.city);

            // This suffix is appended to the high and low: a small superscript o followed by the
            // unit letter, rendered through Html.fromHtml. A high of 22 therefore shows as 22 with
            // a raised o and C.
            final StringBuilder degreesOfTempBuilder = new StringBuilder();
            if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHOW_CELSIUS)) {
                degreesOfTempBuilder.append("<sup><small>o</small></sup>C");
            } else {
                degreesOfTempBuilder.append("<sup><small>o</small></sup>F");
            }

            // The current temperature gets no suffix; its unit appears only in the separate unit
            // label.
            temperatureTxt.setText(String.valueOf(currentTemp));
            tempHighTxt.setText(Html.fromHtml(tempHigh + degreesOfTempBuilder.toString()));
            tempLowTxt.setText(Html.fromHtml(tempLow + degreesOfTempBuilder.toString()));
        }

        adapter = new WeatherListAdapter(getActivity(), listData);
        listView = (ListView)getView().findViewById(IdRes.weather_list);


        // The banner becomes list position 0, so adapter positions trail list positions by one. It
        // is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(bannerView);

        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the banner's id is handled; other views passed here are ignored.
        if (id == IdRes.weather_underground_banner) {
            listener.onClickWeatherUnderground(v);
        }
    }
}
