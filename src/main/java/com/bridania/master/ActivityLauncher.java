package com.bridania.master;

import android.content.Context;

import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.AppContextHolder;

/**
 * Resolves activity classes from their names, as defined by string resources.
 */
public final class ActivityLauncher {
    /**
     * Set by launch_discover_activity string
     */
    public static Class<?> getDiscoverActivityClass(Context context) {
        // Changing the string resource swaps the class that is returned, without any code change.
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_discover_activity));
    }

    /**
     * Set by launch_discover_activity_v3 string
     */
    public static Class<?> getDiscoverV3ActivityClass(Context context) {
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_discover_activity_v3));
    }

    /**
     * Set by launch_lineup_tab_activity string
     */
    public static Class<?> getLineupTabActivityClass(Context context) {
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_lineup_tab_activity));
    }

    /**
     * Set by launch_artist_detail_activity string
     */
    public static Class<?> getArtistDetailActivityClass(Context context) {
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_artist_detail_activity));
    }

    /**
     * Set by launch_stage_activity string
     */
    public static Class<?> getStageActivityClass(Context context) {
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_stage_activity));
    }

    /**
     * Set by launch_pro_fest_map_fragment string
     */
    public static Class<?> getProFestMapFragmentClass(Context context) {
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_pro_fest_map_fragment));
    }

    /**
     * Set by launch_onboarding_activity string
     */
    public static Class<?> getOnboardingActivityClass(Context context) {
        // ConfigLoadTask uses this when the app id is -999.
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_onboarding_activity));
    }

    /**
     * Set by launch_poi_detail_activity string
     */
    public static Class<?> getPoiDetailActivityClass(Context context) {
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_poi_detail_activity));
    }

    /**
     * Set by launch_slpash_app_activity string, resolved with the application context
     */
    public static Class<?> getSplashActivityClass() {
        // This takes no Context, so it depends on AppContextHolder.context having been set. A null
        // context makes getString throw NullPointerException.
        Context context = AppContextHolder.context;
        // The resource name launch_slpash_app_activity must match the string resource exactly as
        // it is spelled.
        return ActivityResolver.resolve(context, context.getString(StringRes.launch_slpash_app_activity));
    }
}
