package com.fc.cincinnati;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubs.festapi.FestApiServer;
import stubs.ordering.OrderingApiServer;
import stubs.toneapi.ToneApiServer;
import stubs.web.WebStandInServer;

/**
 * Starts the app as a device would (the manifest's application, then its launcher activity) with
 * the stand-in servers running, and lets a person drive it from the terminal. Run by ./start.sh,
 * not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final List<View> shown = new ArrayList<>();

    @Test
    public void run() throws Exception {
        OrderingApiServer ordering = new OrderingApiServer(new File("stubs/ordering/ordering-data.json"), 443,
                new File("target/stub-tls/server.p12"), "changeit");
        ordering.start();
        ToneApiServer tones = new ToneApiServer(0, new File("stubs/toneapi/data.json"));
        FestApiServer fest = new FestApiServer(new File("stubs/festapi"), 80);
        fest.start();
        WebStandInServer web = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        web.start();
        System.setProperty("garmevel.api.port", String.valueOf(tones.getPort()));

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        open(main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("Commands: tap <n|text>, type <n> <text>, back, quit");
        for (String line = ""; line != null && !line.equals("quit") && !screens.isEmpty(); line = in.readLine()) {
            String[] words = line.trim().split(" ", 3);
            if (words[0].equals("tap") && words.length > 1) {
                View view = find(line.substring(4).trim());
                if (view != null) view.performClick();
            } else if (words[0].equals("type") && words.length > 2 && find(words[1]) instanceof EditText) {
                ((EditText) find(words[1])).setText(words[2]);
            } else if (words[0].equals("back")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                else screens.peek().get().onBackPressed();
            }
            settle();
            print();
        }
        ordering.stop();
        tones.stop();
        fest.stop();
        web.stop();
    }

    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) screens.peek().pause().stop();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(screen, intent).setup());
    }

    /** Runs the app until it rests: the main looper, its clock, and the screens it starts or finishes. */
    private void settle() throws Exception {
        for (int i = 0; i < 20 && !screens.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent next = Shadows.shadowOf(screens.peek().get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) screens.peek().start().resume();
            }
        }
    }

    private void print() {
        shown.clear();
        if (screens.isEmpty()) return;
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onDialog = dialog != null && dialog.isShowing();
        System.out.println("== " + (onDialog ? "dialog" : screens.peek().get().getClass().getSimpleName()));
        collect(onDialog ? dialog.getWindow().getDecorView() : screens.peek().get().getWindow().getDecorView());
        for (int i = 0; i < shown.size(); i++) {
            View view = shown.get(i);
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            String id = view.getId() > 0 ? "@" + view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("[" + i + "] " + text + " " + id + (view instanceof EditText ? " (field)" : ""));
        }
    }

    private void collect(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean texted = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (texted || view instanceof EditText || (view.isClickable() && view.getId() > 0)) shown.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A shown view by its number, or the first whose text or id name is the given word. */
    private View find(String key) {
        if (key.matches("\\d+")) return Integer.parseInt(key) < shown.size() ? shown.get(Integer.parseInt(key)) : null;
        for (View view : shown) {
            boolean named = view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).equals(key);
            if (named || (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(key))) return view;
        }
        return null;
    }
}
