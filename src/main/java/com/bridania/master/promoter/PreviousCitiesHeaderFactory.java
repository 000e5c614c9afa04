/*
 * Supplies the section header for AppListActivity's sectioned list: a centered grey "PREVIOUS
 * CITIES" label placed where current cities give way to previous ones. The list passed in is the
 * same one whose items follow the current cities in the adapter, so its first element marks the
 * boundary.
 */
package com.bridania.master.promoter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.bridania.master.ColorRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.util.AppFonts;
import com.bridania.master.view.FestTextView;

import java.util.List;

final class PreviousCitiesHeaderFactory implements SectionRenderer {
    final AppListActivity activity;
    final List<AppConfiguration> previousCities;

    PreviousCitiesHeaderFactory(AppListActivity activity, List<AppConfiguration> previousCities) {
        this.activity = activity;
        this.previousCities = previousCities;
    }

    @Override
    public final View bindView(Object item, View convertView) {
        // A new view is built on each call and convertView is not reused. Text size 12 is in sp
        // and the padding of 24 is in pixels.
        FestTextView festTextView = new FestTextView(activity.getApplicationContext());
        festTextView.setText("PREVIOUS CITIES");
        festTextView.setBackgroundResource(ColorRes.white);
        festTextView.setTextColor(Color.parseColor("#666666"));
        festTextView.setTextSize(12.0f);
        festTextView
                .setCustomTypeface(AppFonts.TEX_GYRE_ADVENTOR_BOLD);
        festTextView.setGravity(Gravity.CENTER);
        festTextView.setPadding(24, 24, 24, 24);
        return festTextView;
    }

    @Override
    public final boolean isSameSection(Object first, Object second) {
        AppConfiguration ac1 = (AppConfiguration) first;
        AppConfiguration ac2 = (AppConfiguration) second;
        // Worked example: with current [A, B] and previous [C, D], the adjacent pair (B, C)
        // returns true and the pairs (A, B) and (C, D) return false. The first item's content is
        // only checked for null.
        return isLaterThan(ac1, ac2);
    }

    private boolean isLaterThan(AppConfiguration ac1, AppConfiguration ac2) {
        // The header goes before the first previous city, where the current cities end. The first
        // row has no configuration before it and gets none.
        try {
            // Any exception from indexOf is turned into false, so no header is placed for that
            // pair.
            return ac1 != null && previousCities.indexOf(ac2) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
