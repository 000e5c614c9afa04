package com.bridania.master.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LandingActivity;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.modelcore.DataLayer;
import com.bridania.master.util.CoreDataLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The app's own data start for screen tests: the data layer on this test's app, then the core data load. */
public final class AppData {

    static void load() throws Exception {
        DataLayer.start();
        loadCoreData();
    }

    /** The launcher's configuration load (map configurations among them), then the core data. */
    static void launchAndLoad() throws Exception {
        DataLayer.start();
        SplashPromoterActivity promoter = Robolectric.buildActivity(SplashPromoterActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        for (int i = 0; i < 400 && next(promoter) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(5);
        }
        loadCoreData();
    }

    /** Offline, so that the shipped package is the one imported, whatever server is up. */
    private static void loadCoreData() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        CountDownLatch loaded = new CountDownLatch(1);
        new CoreDataLoader(loaded::countDown);
        for (int i = 0; i < 400 && !loaded.await(25, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Lets the main looper and the worker threads run until the screen has settled. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Settles until the condition holds (a server's answer has arrived), for twenty seconds at most, as a loaded machine may need. */
    static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle();
        }
    }

    /** The first fragment of the given type under the activity, nested ones included. */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        if (manager == null || manager.getFragments() == null) {
            return null;
        }
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = f == null ? null : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the landing screen's drawer entry with this text and starts the screen it opens, as the device does. */
    public static <T extends Activity> T fromDrawer(String entry, Class<T> type) {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        tap(landing.findViewById(IdRes.drawer_layout), entry);
        return Robolectric.buildActivity(type, next(landing)).setup().get();
    }

    private static void tap(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The device's part in a screen started for a result (the Facebook sign-in): it runs and hands its result back. */
    static void handBack(Activity activity) throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
