/*
 * Holds helpers shared by the weather screen: integer Fahrenheit-to-Celsius conversion, and lookup
 * of the drawable for a condition code. Both the fragment's current-day panel and the list adapter
 * call them for each day they display. The helpers keep no state between calls.
 */
package com.bridania.master.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bridania.master.DrawableRes;
import com.bridania.master.StringRes;

public final class WeatherUtils {

    /**
     * Converts Fahrenheit to Celsius, rounding half up.
     */
    public static int fahrenheitToCelsius(int fahrenheitTemp) {

        float cel = (fahrenheitTemp - 32.0f) * 5.0f / 9.0f;
        // Math.floor rounds toward negative infinity, so the half test below also works for
        // negative results. For 30, the result is about -1.11 and the floor is -2; since -1.11 is
        // at least -1.5, the method returns -1.
        int trunc = (int) Math.floor(cel);
        // Fractions of one half or more step up. For 33, the result is about 0.56 and the floor is
        // 0, so the method returns 1. For 212, the result is exactly 100 and stays 100.
        return cel >= trunc + 0.5 ? trunc + 1 : trunc;
    }
    /**
     * Maps an icon code to a drawable by comparing it with condition names held as string
     * resources, returning null when none match. The icon must be non-null, since its methods are
     * called directly.
     */
    public static Drawable getConditionIcon(String icon, Context context) {

        Drawable d = null;

        // All eighteen names are loaded on every call, before any comparison.
        final String chanceFlurries = context.getResources().getString(StringRes.weather_icon_chanceflurries);
        final String chanceRain = context.getResources().getString(StringRes.weather_icon_chancerain);
        final String chanceSleet = context.getResources().getString(StringRes.weather_icon_chancesleet);
        final String chanceSnow = context.getResources().getString(StringRes.weather_icon_chancesnow);
        final String chanceStorms = context.getResources().getString(StringRes.weather_icon_chancestorms);
        final String clear = context.getResources().getString(StringRes.weather_icon_clear);
        final String cloudy = context.getResources().getString(StringRes.weather_icon_cloudy);
        final String flurries = context.getResources().getString(StringRes.weather_icon_flurries);
        final String fog = context.getResources().getString(StringRes.weather_icon_fog);
        final String hazy = context.getResources().getString(StringRes.weather_icon_hazy);
        final String mostlyCloudy = context.getResources().getString(StringRes.weather_icon_mostlycloudy);
        final String mostlySunny = context.getResources().getString(StringRes.weather_icon_mostlysunny);
        final String partlyCloudy = context.getResources().getString(StringRes.weather_icon_partlycloudy);
        final String partlySunny = context.getResources().getString(StringRes.weather_icon_partlysunny);
        final String rain = context.getResources().getString(StringRes.weather_icon_rain);
        final String sleet = context.getResources().getString(StringRes.weather_icon_sleet);
        final String snow = context.getResources().getString(StringRes.weather_icon_snow);
        final String tstorm = context.getResources().getString(StringRes.weather_icon_tstorm);

        // Comparisons ignore case, and the first match wins in the order written.
        if (icon.equalsIgnoreCase(chanceFlurries)) {
            d = context.getResources().getDrawable(DrawableRes.weather_chanceflurries_ic_menu);
        } else if (icon.equalsIgnoreCase(chanceRain)) {
            d = context.getResources().getDrawable(DrawableRes.weather_chancerain_ic_menu);
        } else if (icon.equalsIgnoreCase(chanceSleet)) {
            d = context.getResources().getDrawable(DrawableRes.weather_chancesleet_ic_menu);
        } else if (icon.equalsIgnoreCase(chanceSnow)) {
            d = context.getResources().getDrawable(DrawableRes.weather_chancesnow_ic_menu);
        } else if (icon.equalsIgnoreCase(chanceStorms)) {
            d = context.getResources().getDrawable(DrawableRes.weather_chancestorms_ic_menu);
        } else if (icon.equalsIgnoreCase(clear)) {
            d = context.getResources().getDrawable(DrawableRes.weather_clear_ic_menu);
        } else if (icon.equalsIgnoreCase(cloudy)) {
            d = context.getResources().getDrawable(DrawableRes.weather_cloudy_ic_menu);
        } else if (icon.equalsIgnoreCase(flurries)) {
            d = context.getResources().getDrawable(DrawableRes.weather_flurries_ic_menu);
        } else if (icon.equalsIgnoreCase(fog)) {
            d = context.getResources().getDrawable(DrawableRes.weather_fog_ic_menu);
        } else if (icon.equalsIgnoreCase(hazy)) {
            d = context.getResources().getDrawable(DrawableRes.weather_hazy_ic_menu);
        } else if (icon.equalsIgnoreCase(mostlyCloudy)) {
            d = context.getResources().getDrawable(DrawableRes.weather_mostlycloudy_ic_menu);
        } else if (icon.equalsIgnoreCase(mostlySunny)) {
            d = context.getResources().getDrawable(DrawableRes.weather_mostlysunny_ic_menu);
        } else if (icon.equalsIgnoreCase(partlyCloudy)) {
            d = context.getResources().getDrawable(DrawableRes.weather_partlycloudy_ic_menu);
        } else if (icon.equalsIgnoreCase(partlySunny)) {
            d = context.getResources().getDrawable(DrawableRes.weather_partlysunny_ic_menu);
        } else if (icon.equalsIgnoreCase(rain)) {
            d = context.getResources().getDrawable(DrawableRes.weather_rain_ic_menu);
        }else if (icon.equalsIgnoreCase(sleet)) {
            d = context.getResources().getDrawable(DrawableRes.weather_sleet_ic_menu);
        }else if (icon.equalsIgnoreCase(snow)) {
            d = context.getResources().getDrawable(DrawableRes.weather_snow_ic_menu);
        }else if (icon.toLowerCase().contains(tstorm)) {
            d = context.getResources().getDrawable(DrawableRes.weather_tstorm_ic_menu);
        }

        // The result is null when nothing matched; callers pass it to setImageDrawable, which
        // leaves the image empty.
        return d;
    }
}
