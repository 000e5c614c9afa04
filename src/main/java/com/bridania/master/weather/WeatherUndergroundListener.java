/*
 * Callback through which the weather fragment hands banner clicks to its host.
 */
package com.bridania.master.weather;

import android.view.View;

public interface WeatherUndergroundListener {
    void onClickWeatherUnderground(View v);
}
