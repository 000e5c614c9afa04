package com.bridania.master.fragmentmods;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Weather;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.weather.WeatherUtils;

import java.util.List;

/**
 * Fragment that displays the current weather condition and the current temperature.<br>
 * The content is shown only when a {@link Weather} object exists
 * and the menu weather feature toggle is enabled.
 *
 */
public class WeatherModFragment extends Fragment {
    /**
     * This HTML suffix draws a small superscript "o" as the degree mark. No unit letter is added,
     * so Celsius and Fahrenheit look the same.
     */
    private static String TEMPERATURE_UNIT_SUFFIX = "<sup><small>o</small></sup>";
    private Weather weather;

    private ImageView weatherIcon;
    private TextView weatherText;

    /**
     * Only the first weather entry is used. With no entries, or a client id of -999, weather stays
     * null and the views are hidden.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The weather is only loaded when the client id is not -999
        if (PreferencesRegistry.getUserPrefs().appId != -999) {
            final List<Weather> weatherObjects = ModelQueries.getWeatherList();
            weather = weatherObjects.size() > 0 ? weatherObjects.get(0) : null;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View parentView = inflater.inflate(com.bridania.master.LayoutRes.weather_fragment, container, false);
        weatherIcon = (ImageView) parentView.findViewById(com.bridania.master.IdRes.weather_fragment_icon);
        weatherText = (TextView) parentView.findViewById(com.bridania.master.IdRes.weather_fragment_text);

        // isEnabled guarantees weather is non-null here, so the field accesses below cannot fail
        // on missing data.
        if (isEnabled()) {
            weatherText.setVisibility(View.VISIBLE);
            weatherIcon.setVisibility(View.VISIBLE);

            // round the temp to an int
            int currentTemp = (int) weather.currentTemp.doubleValue();

            // set the units
            if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHOW_CELSIUS)) {
                // The stored temperature is taken as Fahrenheit. It is converted after the cast to
                // int, so the conversion works on the whole-number value.
                currentTemp = WeatherUtils.fahrenheitToCelsius(currentTemp);
            }

            // set the text view
            weatherText.setText(Html.fromHtml(currentTemp + TEMPERATURE_UNIT_SUFFIX));

            final Drawable weatherConditionIcon = WeatherUtils.getConditionIcon(weather.icon, getActivity());
            weatherIcon.setImageDrawable(weatherConditionIcon);
        } else {
            // GONE rather than INVISIBLE, so the views take no layout space when no weather is
            // shown.
            weatherIcon.setVisibility(View.GONE);
            weatherText.setVisibility(View.GONE);
        }

        return parentView;
    }

    /**
     * <p>Checks whether weather data exists and the menu weather feature toggle is enabled.</p>
     *
     * @return true, if the weather can be shown, false otherwise
     */
    private boolean isEnabled() {
        return weather != null && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MENU_WEATHER_ENABLED);
    }

}
