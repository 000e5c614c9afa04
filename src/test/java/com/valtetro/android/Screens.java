package com.valtetro.android;

import static com.valtetro.android.rest.OrderingServerRule.API_KEY;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.valtetro.android.config.ConfigurationManager;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.rest.OrderingServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the ordering screens as a person would: the session set up as the host app does, then
 * each screen opened from the intent the previous one started.
 */
final class Screens {
    private Screens() {
    }

    interface Condition {
        boolean holds();
    }

    /**
     * The session with the API key, once the configuration (settings and styles) has loaded. Each
     * test is a fresh start of the app, so the module's per-process objects start empty.
     */
    static Application startSession() throws Exception {
        forget(SessionManager.class);
        forget(ConfigurationManager.class);
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.initialize(app, API_KEY);
        waitFor(() -> SessionManager.getInstance(app).sessionStore != null);
        return app;
    }

    /** Drops a per-process singleton, as a restart of the app does. */
    static void forget(Class<?> singleton) throws Exception {
        java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, while the stand-in server answers. */
    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!condition.holds()) throw new AssertionError("timed out");
    }

    /** The next screen the activity starts, once it has started one. */
    static Intent next(Activity activity) throws InterruptedException {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The menu screen's intent for a counter of a venue, as the counters screen passes it on:
     * the venue, the counter and the counter's items, loaded from the API.
     */
    static Intent menuOf(String venueId, int counterIndex) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        OrderingServerRule.Answer<Venue> venue = new OrderingServerRule.Answer<Venue>();
        ApiManager.getVenueApi(app).getVenue(venueId, API_KEY, venue);
        OrderingServerRule.Answer<ArrayList<Counter>> counters = new OrderingServerRule.Answer<ArrayList<Counter>>();
        ApiManager.getVenueApi(app).getVendorsWithoutSeat(venueId, API_KEY, counters);
        Counter counter = counters.await().value.get(counterIndex);
        OrderingServerRule.Answer<ArrayList<Item>> items = new OrderingServerRule.Answer<ArrayList<Item>>();
        ApiManager.getVenueApi(app).getAllItemsWithoutSeat(venueId, String.valueOf(counter.identifier), API_KEY, items);
        return new Intent(app, MainActivity.class).putExtra("stadium", venue.await().value).putExtra("counter", counter)
                .putParcelableArrayListExtra("item", items.await().value);
    }

    /**
     * The intents of the screens started from now on, each copied as it is started: a device
     * parcels an intent then, so what the starter changes afterwards does not reach the screen.
     */
    static List<Intent> sentIntents() {
        List<Intent> sent = new ArrayList<Intent>();
        ActivityThread.currentActivityThread().getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                sent.add(Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                return null;
            }
        });
        return sent;
    }

    /**
     * What a finger does on a view the screen shows: the nearest clickable view from it up takes
     * the click.
     */
    static void tap(View view) {
        if (!view.isShown()) throw new AssertionError("not on screen");
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
