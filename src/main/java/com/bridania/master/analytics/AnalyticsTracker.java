/*
 * Fans each screen view and event out to Krux, when the user preferences enable it, and to up to
 * three Google Analytics trackers kept in a static map keyed by TrackerType. The public track
 * methods funnel into trackScreenWithDetail or trackEventWithValue. Those build Krux HitBuilder
 * hits from resource string arrays, then look up each tracker through getTracker and send to
 * whichever ones exist. Each tracker type is created at most once and then reused. initTrackers
 * creates the trackers eagerly, and the promoter tracker is created only while the core
 * preferences report the promoter app mode.
 */
package com.bridania.master.analytics;

import android.content.Context;

import com.bridania.master.ArrayResources;
import com.bridania.master.StringRes;
import com.bridania.master.settings3.FestivalMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;

/**
 * Tracks analytic SCREEN/STATE and EVENT actions across multiple analytics
 * platforms (Google Analytics and Krux).
 */
public final class AnalyticsTracker {
    /**
     * Shared by every static method; a type with no entry means no tracker was made for it, and
     * getTracker then returns null so the senders skip that account.
     */
    private static HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    /**
     * Track a SCREEN by class. Note that a string resource named by the canonical class name must be
     * provided. Will throw {@link NullPointerException} if not defined.
     */
    public static void trackScreenByClass(Context c, Class<?> cls) {
        // The resource name is the canonical class name, so PagerActivity needs a string resource
        // named com.bridania.master.base.PagerActivity; getIdentifier returns 0 when no such
        // string exists.
        String resName = cls.getCanonicalName();
        int resId = c.getResources().getIdentifier(resName, "string", c.getPackageName());
        // A missing name is reported as NullPointerException, as the Javadoc warns, instead of
        // tracking nothing.
        if (resId == 0) {
            throw new NullPointerException("Could not find analytic screen name for " + resName);
        } else {
            trackScreen(c, c.getString(resId));
        }
    }

    /**
     * Track a SCREEN by label.
     */
    public static void trackScreen(Context context, String screenName) {
        // With a null detail the Google Analytics name is sent unchanged, and an artist-detail
        // Krux hit carries a null artist parameter.
        trackScreenWithDetail(context, screenName, null);
    }

    /**
     * Track a SCREEN by label with detail.
     */
    public static void trackScreenWithDetail(Context context, String screenName, String detailScreenName) {
        // Krux hits depend on this user preference; the Google Analytics sends further down run
        // regardless of it.
        if (PreferencesRegistry.getUserPrefs().isKruxEnabled()) {
            HitBuilder hitBuilder = new HitBuilder();
            hitBuilder.putParam(
                    context.getString(StringRes.krux_label_festival_name),
                    PreferencesRegistry.getUserPrefs().getKruxFestivalName()
            );

            boolean isValidPageName = false;
            // Names found in this array get the screen name; only the artist-detail page also
            // carries the detail as the artist parameter, and the loop stops at the first match.
            String[] validPages = context.getResources().getStringArray(ArrayResources.krux_screens);

            for (String validPage: validPages) {
                if (validPage.equals(screenName)) {
                    isValidPageName = true;

                    hitBuilder.screenName = screenName;

                    if (validPage.equals(context.getString(StringRes.analytics_screen_artist_detail))) {
                        hitBuilder.putParam(
                                context.getString(StringRes.krux_label_artist),
                                detailScreenName
                        );
                    }
                    break;
                }
            }

            // Names outside the list are still sent to Krux, with only the festival-name
            // parameter.
            if (!isValidPageName) {
                hitBuilder.screenName = screenName;
            }
            hitBuilder.send();
        }

        // The suffix is added after the Krux hit, so Krux gets the bare name; screen "Lineup" with
        // detail "Day 1" reaches Google Analytics as "Lineup: Day 1".
        if (detailScreenName != null && !detailScreenName.isEmpty()) {
            screenName += ": " + detailScreenName;
        }

        // Each tracker gets the same name in the screen-name field and then a screen-view hit; a
        // null lookup means that tracker does not exist and it is skipped.
        GaTracker tracker = (GaTracker) getTracker(context, TrackerType.APP);
        if (tracker != null) {
            // The name is set on the tracker itself, so it stays attached to later hits from that
            // tracker until the next screen call replaces it.
            tracker.tracker2.set("&cd", screenName);
            tracker.tracker2.send(new HitBuilders.ScreenViewBuilder().build());
        }

        tracker = (GaTracker) getTracker(context, TrackerType.PROMOTER);
        if (tracker != null) {
            tracker.tracker2.set("&cd", screenName);
            tracker.tracker2.send(new HitBuilders.ScreenViewBuilder().build());
        }

        tracker = (AggregateTracker) getTracker(context, TrackerType.AGGREGATE);
        if (tracker != null) {
            tracker.tracker2.set("&cd", screenName);
            tracker.tracker2.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Track an EVENT by category and action.
     */
    public static void trackEvent(Context context, String category, String action) {
        // Uses a null label and, through trackEventWithLabel, a value of 0.
        trackEventWithLabel(context, category, action, null);
    }

    /**
     * Track an EVENT by category, action and label.
     */
    public static void trackEventWithLabel(Context context, String category, String action, String label) {
        // A value of 0 means events sent this way never trigger the artist-schedule Krux hit,
        // which requires value 1.
        trackEventWithValue(context, category, action, label, 0);
    }

    /**
     * Track an EVENT by category, action, label and a value.
     */
    public static void trackEventWithValue(Context context, String category, String action, String label, int value) {
        // Krux event hits are limited to categories listed in the krux_events array; the loop
        // stops at the first matching category.
        if (PreferencesRegistry.getUserPrefs().isKruxEnabled()) {
            String[] validEvents = context.getResources().getStringArray(ArrayResources.krux_events);
            for (String validEvent: validEvents) {
                if (validEvent.equals(category)) {

                    // If we have a valid sponsor category lets track sponsor label
                    if (category.equals(context.getString(StringRes.analytics_category_sponsor))) {
                        HitBuilder hitBuilder = new HitBuilder();
                        hitBuilder.putParam(
                                context.getString(StringRes.krux_label_festival_name),
                                PreferencesRegistry.getUserPrefs().getKruxFestivalName()
                        );

                        // A sponsor event is sent to Krux as a page view of the sponsor page, with
                        // the label as the sponsor and the action as the action parameter.
                        hitBuilder.screenName = context.getString(StringRes.krux_page_sponsor);

                        hitBuilder.putParam(
                                context.getString(StringRes.krux_label_sponsor),
                                label
                        ).putParam(
                                context.getString(StringRes.krux_label_action),
                                action
                        );
                        hitBuilder.send();
                    }


                    // Artist schedule event with a value of 1
                    if (category.equals(context.getString(StringRes.analytics_category_artist_schedule)) && value == 1
                            && PreferencesRegistry.getUserPrefs().isKruxEnabled()) {

                        HitBuilder hitBuilder = new HitBuilder();
                        hitBuilder.putParam(
                                context.getString(StringRes.krux_label_festival_name),
                                PreferencesRegistry.getUserPrefs().getKruxFestivalName()
                        );

                        // Recorded against the artist-detail page, with the event label as the
                        // schedule parameter.
                        hitBuilder.screenName = context.getString(StringRes.krux_page_artist_detail);

                        hitBuilder.putParam(
                                context.getString(StringRes.krux_label_schedule),
                                label
                        ).send();
                    }
                    break;
                }
            }
        }

        // Every event reaches each existing Google Analytics tracker with identical fields,
        // whatever the Krux outcome.
        GaTracker tracker = (GaTracker) getTracker(context, TrackerType.APP);
        if (tracker != null) tracker.tracker2.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());

        tracker = (GaTracker) getTracker(context, TrackerType.PROMOTER);
        if (tracker != null) tracker.tracker2.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());

        tracker = (AggregateTracker) getTracker(context, TrackerType.AGGREGATE);
        if (tracker != null) tracker.tracker2.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    /**
     * Get a Tracker by {@link TrackerType}
     */
    private static synchronized Tracker getTracker(Context context, TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            switch (trackerId) {
                case APP:
                    initAggregateTracker(context);
                    break;
                // After this call the promoter entry can still be missing when the app is not in
                // promoter mode.
                case PROMOTER:
                    initPromoterTracker(context);
                    break;
                case AGGREGATE:
                    initAggregateTracker(context);
                    break;
            }
        }
        // Returns null for any type that still has no entry after the init call.
        return trackers.get(trackerId);
    }

    /**
     * Initialize the app tracker
     */
    public static void initTrackers(Context context) {
        // The APP tracker uses the tracking id from the core preferences and is created only once,
        // so repeated calls keep the first tracker.
        if (!trackers.containsKey(TrackerType.APP)) {
            String key = PreferencesRegistry.getCorePrefs().getAnalyticsTrackingId();
            GaTracker gaTracker = new GaTracker(GoogleAnalytics.getInstance(context).newTracker(key));
            trackers.put(TrackerType.APP, gaTracker);
        }

        initPromoterTracker(context);
        initAggregateTracker(context);
    }

    private static void initPromoterTracker(Context context) {
        // Both the promoter mode and the absence of an entry are required, so repeated calls never
        // replace an existing promoter tracker.
        if (PreferencesRegistry.getCorePrefs().getAppMode() == FestivalMode.FEST_PROMOTER
                && !trackers.containsKey(TrackerType.PROMOTER)) {
            String promoKey = PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_PROMOTER_GOOGLE_ANALYTICS_KEY);
            GaTracker promoTracker = new GaTracker(GoogleAnalytics.getInstance(context).newTracker(promoKey));
            trackers.put(TrackerType.PROMOTER, promoTracker);
        }
    }

    private static void initAggregateTracker(Context context) {
        if (!trackers.containsKey(TrackerType.AGGREGATE)) {
            // The AggregateTracker constructor overwrites the app name set by GaTracker with
            // "Aggregate".
            AggregateTracker aggregateTracker = new AggregateTracker(GoogleAnalytics.getInstance(context).newTracker("UA-00000000-0"));
            trackers.put(TrackerType.AGGREGATE, aggregateTracker);
        }
    }
}
