package com.bridania.master.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bridania.master.modelcore.DataLayer;
import com.bridania.master.util.CoreDataLoader;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app's own data start for screen tests: the data layer on this test's app, then the core data load. */
final class AppData {

    static void load() throws Exception {
        DataLayer.start();
        CountDownLatch loaded = new CountDownLatch(1);
        new CoreDataLoader(loaded::countDown);
        for (int i = 0; i < 400 && !loaded.await(25, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the worker threads run until the screen has settled. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
