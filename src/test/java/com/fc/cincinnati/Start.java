package com.fc.cincinnati;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garmevel.hflat.ToneAudioDevice;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceRegistry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.zxing.client.android.Intents;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.conscrypt.OpenSSLProvider;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Security;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.festapi.FestApiServer;
import stubs.media.MediaStoreProvider;
import stubs.ordering.OrderingApiServer;
import stubs.toneapi.ToneApiServer;
import stubs.web.WebStandInServer;

/**
 * Starts the app as a device would (the stand-in servers listening, then the manifest's application,
 * then its launcher activity), and lets a person drive it from the terminal. Run by ./start.sh,
 * not by the test suite. The device answers permission requests as the person chooses, runs the
 * services the app starts and the alarms it sets, has a GPS fix, and keeps the date and time given in DATE (e.g. 2026-08-07T12:00, in the
 * device's time zone) as a phone's date setting does, else the host's; the app's own packages read the
 * device's clock (the ordering module and the tone SDK, whose API interfaces must stay as written for
 * Retrofit, keep the host's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.bridania.master", "org.joda.time"})
public class Start {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<PermissionsRequest> answered = new HashSet<>();
    /** The screens' start intents that asked for a result. */
    private final Set<Intent> forResult = new HashSet<>();
    private final Set<Notification> notified = new HashSet<>();
    private final List<View> shown = new ArrayList<>();
    /** A shown map's visible markers, numbered after the views (a tap opens a marker's info window). */
    private final List<String> markers = new ArrayList<>();
    private final List<Runnable> markerTaps = new ArrayList<>();
    /** A tap on the shown map away from its markers, at its middle. */
    private Runnable mapTap;
    private PermissionsRequest asked;
    /** The scan request that the camera waits to answer. */
    private Intent scanning;
    /** The device's GPS fix. */
    private Location fix;
    /** When (host nanoseconds) the device last rested, waiting for a command. */
    private long rested = System.nanoTime();
    private Toast toast;
    /** The latest notification shown, which "tap notification" opens. */
    private Notification notice;
    private int starts;
    private int pushes;

    private static OrderingApiServer ordering;
    private static ToneApiServer tones;
    private static FestApiServer fest;
    private static WebStandInServer web;

    /** The stand-in servers listen before the application is created, as a device's network is up when the app starts. */
    @BeforeClass
    public static void servers() throws Exception {
        // The device's TLS provider (Conscrypt, which Robolectric puts first with the application) is
        // in place before the stand-ins make their TLS: the JDK's own fails its handshakes beside it.
        Security.insertProviderAt(new OpenSSLProvider(), 1);
        ordering = new OrderingApiServer(new File("stubs/ordering/ordering-data.json"), 443,
                new File("target/stub-tls/server.p12"), "changeit");
        ordering.start();
        tones = new ToneApiServer(0, new File("stubs/toneapi/data.json"));
        fest = new FestApiServer(new File("stubs/festapi"), 80);
        fest.start();
        web = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        web.start();
        System.setProperty("garmevel.api.port", String.valueOf(tones.getPort()));
    }

    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(Start::media);

        String date = System.getenv("DATE");
        SystemClock.setCurrentTimeMillis(date == null || date.isEmpty() ? System.currentTimeMillis()
                : LocalDateTime.parse(date).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // The device's alarms fire when its clock reaches them; its GPS has a fix on the festival grounds (the GPS map's centre).
        ShadowAlarmManager.setAutoSchedule(true);
        JSONArray maps = new JSONObject(new Scanner(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.raw.map_configuration)).useDelimiter("\\A").next()).getJSONArray("MapConfiguration");
        for (int i = 0; fix == null; i++) {
            JSONObject map = maps.getJSONObject(i);
            if (map.getInt("TypeKey") == 1) locate((map.getDouble("SWLat") + map.getDouble("NELat")) / 2, (map.getDouble("SWLon") + map.getDouble("NELon")) / 2);
        }
        // The device has Bluetooth LE, switched on (the ordering account advertises a beacon).
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        open(main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
        // The launcher's screens hand over to the first screen once the app's start-up tasks are done:
        // the screen that stays on top through a whole settle with none running.
        Activity before = null;
        for (int i = 0; i < 100 && !screens.isEmpty() && (before != screens.peek().get()
                || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0); i++) {
            before = screens.peek().get();
            settle();
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("Commands: tap <n|text|id|home|marker|map|notification>, type <n> <text>, swipe (the drawer, from the left edge), allow, deny, back, "
                + "tone <id>, beacon <uuid> <major> <minor> [gone], geofence <id> [exit], location <lat> <lon>, scan <text>, push <message>, open <uri>, quit");
        for (String line = ""; line != null && !line.equals("quit") && !screens.isEmpty(); line = in.readLine()) {
            String[] words = line.trim().split(" ", 3);
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (asked != null) {
                if (words[0].matches("allow|deny|back")) answer(words[0].equals("allow"));
            } else if (scanning != null) {
                // The scanner's screen: the code before the camera is read, or back cancels it.
                if (words[0].matches("scan|back")) {
                    Intent read = words.length > 1 ? new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, line.trim().substring(5))
                            .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE") : null;
                    Shadows.shadowOf(screens.peek().get()).receiveResult(scanning, read != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, read);
                    scanning = null;
                }
            } else if (words[0].equals("tap") && words.length > 1) {
                View view = find(line.substring(4).trim());
                int marker = marker(line.substring(4).trim());
                if (view != null) tap(view);
                else if (marker >= 0) markerTaps.get(marker).run();
                else if (words[1].equals("map") && mapTap != null) mapTap.run();
                else if (words[1].equals("notification") && notice != null) notice.contentIntent.send();
            } else if (words[0].equals("type") && words.length > 2 && find(words[1]) instanceof EditText) {
                ((EditText) find(words[1])).setText(words[2]);
            } else if (words[0].equals("swipe")) {
                View drawer = screens.peek().get().findViewById(R.id.drawer_layout);
                if (drawer instanceof DrawerLayout && ((DrawerLayout) drawer).getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                    ((DrawerLayout) drawer).openDrawer(Gravity.LEFT);
                }
            } else if (words[0].equals("back")) {
                if (popup != null && popup.isShowing()) popup.dismiss();
                else if (dialog != null && dialog.isShowing()) dialog.dismiss();
                else screens.peek().get().onBackPressed();
            } else if (line.trim().matches("tone \\d+")) {
                System.out.println(ToneAudioDevice.hearIdTone(Long.parseLong(words[1]), 1) ? "== tone heard" : "== not listening");
            } else if (line.trim().matches("beacon \\S+ \\d+ \\d+( gone)?")) {
                String[] ids = line.trim().split(" ");
                Beacon beacon = new Beacon.Builder().setId1(ids[1]).setId2(ids[2]).setId3(ids[3]).build();
                System.out.println(BeaconManager.hear(beacon, ids.length == 4) ? "== beacon " + (ids.length == 4 ? "seen" : "gone") : "== no region");
            } else if (line.trim().matches("location -?[\\d.]+ -?[\\d.]+")) {
                locate(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            } else if (line.trim().matches("geofence \\S+( exit)?")) {
                int transition = words.length > 2 ? Geofence.GEOFENCE_TRANSITION_EXIT : Geofence.GEOFENCE_TRANSITION_ENTER;
                System.out.println(GeofenceRegistry.cross(RuntimeEnvironment.getApplication(), words[1], transition) ? "== crossed" : "== no geofence");
            } else if (words[0].equals("push") && words.length > 1) {
                // The GCM server's message, as Play services broadcasts it to the app's package.
                String app = RuntimeEnvironment.getApplication().getPackageName();
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                        .addCategory(app).setPackage(app).putExtra("id", String.valueOf(++pushes)).putExtra("message", line.substring(5).trim()));
            } else if (words[0].equals("open") && words.length > 1) {
                // A link from another app: the device starts the screen whose filter takes it.
                Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(words[1])).addCategory(Intent.CATEGORY_BROWSABLE);
                ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
                if (target != null) open(link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name));
                else System.out.println("== no app opens " + words[1]);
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

    /**
     * Runs the app until it rests: the main looper, its clock, the frames it draws (which move its
     * pagers and drawers), the services and screens it starts or finishes, and its permission
     * requests (granted ones are answered at once, as a device does).
     */
    private void settle() throws Exception {
        // The device's clock ran while it waited for the person (due alarms fire).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - rested));
        for (int i = 0; i < 20 && !screens.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // The GPS answers the location requests with its fix.
            LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            if (!Shadows.shadowOf(gps).getLocationUpdateListeners().isEmpty()) locate(fix.getLatitude(), fix.getLongitude());
            View window = screens.peek().get().getWindow().getDecorView();
            if (window.getWidth() > 0) window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            runServices();
            PermissionsRequest request = Shadows.shadowOf(screens.peek().get()).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                asked = request;
                boolean granted = true;
                for (String permission : request.requestedPermissions) {
                    granted &= screens.peek().get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) answer(true);
            }
            // Robolectric hands the latest start first; the device stacks screens in the order started.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = Shadows.shadowOf(screens.peek().get()).getNextStartedActivity()) != null; ) {
                if (Shadows.shadowOf(screens.peek().get()).getNextStartedActivityForResult().requestCode >= 0) forResult.add(next);
                if (Intents.Scan.ACTION.equals(next.getAction())) scanning = next;
                else if (next.getComponent() != null) started.add(0, next);
                else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) camera(next);
                else if (Intent.ACTION_VIEW.equals(next.getAction())) System.out.println("== another app opens " + next.getData());
            }
            for (Intent next : started) open(next);
            if (started.isEmpty() && screens.peek().get().isFinishing()) {
                Activity done = screens.pop().pause().stop().destroy().get();
                while (!screens.isEmpty() && screens.peek().get().isFinishing()) screens.pop().destroy();
                if (!screens.isEmpty()) {
                    if (forResult.remove(done.getIntent())) {
                        // A screen started for a result hands it back to the one that started it.
                        Shadows.shadowOf(screens.peek().get()).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
                    }
                    screens.peek().start().resume();
                }
            }
        }
        rested = System.nanoTime();
    }

    /**
     * Answers the permission request on screen as the person chose, as the device's prompt does: its
     * result reaches the activity as the prompt's activity result, which ends the request.
     */
    private void answer(boolean allow) throws Exception {
        ShadowApplication device = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        if (allow) device.grantPermissions(asked.requestedPermissions);
        else device.denyPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class, Intent.class, String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(screens.peek().get(), "@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, result, "");
        asked = null;
    }

    /** The device's camera app: it takes a photo into the output the app names and returns it. */
    private void camera(Intent capture) throws Exception {
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF5A8CC8);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
                .openOutputStream((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(screens.peek().get()).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Moves the device's GPS fix there: the providers' last location, told to the location requests. */
    private void locate(double latitude, double longitude) {
        fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Starts, commands and stops the services as the device does: one running instance each. */
    private void runServices() throws Exception {
        ShadowApplication device = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = device.getNextStartedService(); intent != null; intent = device.getNextStartedService()) {
            if (intent.getComponent() == null) continue;
            if (!services.containsKey(intent.getComponent())) {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                services.put(intent.getComponent(), Robolectric.buildService(type, intent).create());
            }
            services.get(intent.getComponent()).withIntent(intent).startCommand(0, ++starts);
        }
        for (Intent intent = device.getNextStoppedService(); intent != null; intent = device.getNextStoppedService()) {
            if (services.containsKey(intent.getComponent())) services.remove(intent.getComponent()).destroy();
        }
        for (ComponentName name : new ArrayList<>(services.keySet())) {
            if (Shadows.shadowOf(services.get(name).get()).isStoppedBySelf()) services.remove(name).destroy();
        }
    }

    private void print() {
        shown.clear();
        markers.clear();
        markerTaps.clear();
        mapTap = null;
        if (screens.isEmpty()) return;
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification posted : Shadows.shadowOf(notifications).getAllNotifications()) {
            if (notified.add(posted)) {
                notice = posted;
                System.out.println("== notification: " + Shadows.shadowOf(posted).getContentTitle() + ": " + Shadows.shadowOf(posted).getContentText());
            }
        }
        if (asked != null) {
            System.out.println("== allow or deny: " + String.join(", ", asked.requestedPermissions));
            return;
        }
        if (scanning != null) {
            System.out.println("== scanner: scan <text> or back");
            return;
        }
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onPopup = popup != null && popup.isShowing();
        boolean onDialog = dialog != null && dialog.isShowing();
        System.out.println("== " + (onPopup ? "popup" : onDialog ? "dialog" : screens.peek().get().getClass().getSimpleName()));
        collect(onPopup ? popup.getContentView() : onDialog ? dialog.getWindow().getDecorView() : screens.peek().get().getWindow().getDecorView());
        for (int i = 0; i < shown.size(); i++) {
            View view = shown.get(i);
            String id = view.getId() > 0 ? "@" + view.getResources().getResourceEntryName(view.getId()) : "";
            boolean on = view.isSelected() || view instanceof Checkable && ((Checkable) view).isChecked();
            System.out.println("[" + i + "] " + label(view) + " " + id + (view instanceof EditText ? " (field)" : "") + (on ? " (on)" : ""));
        }
        if (!onPopup && !onDialog && screens.peek().get() instanceof FragmentActivity) {
            maps(((FragmentActivity) screens.peek().get()).getSupportFragmentManager());
        }
        for (int i = 0; i < markers.size(); i++) System.out.println("[" + (shown.size() + i) + "] " + markers.get(i));
    }

    /** A map on the screen: its camera, overlays and visible markers. */
    private void maps(FragmentManager manager) {
        for (Fragment f : manager.getFragments() == null ? new ArrayList<Fragment>() : manager.getFragments()) {
            if (f instanceof SupportMapFragment && f.isVisible() && ((SupportMapFragment) f).getMap() != null) {
                final GoogleMap map = ((SupportMapFragment) f).getMap();
                mapTap = () -> map.performClick(map.getCameraPosition().target);
                CameraPosition camera = map.getCameraPosition();
                System.out.println("   map at " + camera.target.latitude + "," + camera.target.longitude + " zoom " + camera.zoom
                        + ", " + map.getTileOverlays().size() + " tile layer(s), " + map.getGroundOverlays().size()
                        + " ground overlay(s), " + map.getPolylines().size() + " line(s)");
                for (final Marker marker : map.getMarkers()) {
                    if (!marker.isVisible()) continue;
                    markers.add("marker: " + marker.getSnippet() + (marker.getTitle() != null ? " (" + marker.getTitle() + ")" : ""));
                    markerTaps.add(() -> map.performInfoWindowClick(marker));
                }
            } else if (f != null && f.isVisible()) {
                maps(f.getChildFragmentManager());
            }
        }
    }

    /** A marker by its number or its text, or -1. */
    private int marker(String key) {
        for (int i = 0; i < markers.size(); i++) {
            if (key.equals(String.valueOf(shown.size() + i)) || markers.get(i).startsWith("marker: " + key)) return i;
        }
        return -1;
    }

    /** A view's text, "home" for the action bar's home (up or drawer) button, or an image's description. */
    private static String label(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        boolean home = view instanceof ImageButton && view.getParent() instanceof Toolbar
                && ((Toolbar) view.getParent()).getNavigationIcon() != null
                && ((ImageButton) view).getDrawable() == ((Toolbar) view.getParent()).getNavigationIcon();
        // The action bar's overflow button (the menu items without room beside the title).
        boolean more = view instanceof android.widget.ImageView && view.getParent() instanceof android.support.v7.widget.ActionMenuView;
        boolean described = view instanceof ImageView && view.getContentDescription() != null;
        return home ? "home" : more ? "more" : described ? view.getContentDescription().toString() : "";
    }

    /** The views on screen: of a pager, only the page it shows (the others lie beside it). */
    private void collect(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getParent() instanceof ViewPager && !view.getGlobalVisibleRect(new Rect())) return;
        int before = shown.size();
        if (!label(view).isEmpty() || view instanceof EditText || (view.isClickable() && view.getId() > 0)) shown.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i));
        }
        // A list or grid row that shows nothing else shows as its image, by its id or description.
        boolean row = view.getParent() instanceof AdapterView && !(view.getParent() instanceof AbsSpinner) || view.getParent() instanceof RecyclerView;
        if (row && shown.size() == before) image(view);
    }

    /** The first image in a view with an id or a description. */
    private boolean image(View view) {
        if (view instanceof ImageView && (view.getId() > 0 || view.getContentDescription() != null)) return shown.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (image(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** A shown view by its number, or the first whose text or id name is the given word. */
    private View find(String key) {
        if (key.matches("\\d+")) return Integer.parseInt(key) < shown.size() ? shown.get(Integer.parseInt(key)) : null;
        for (View view : shown) {
            boolean named = view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).equals(key);
            if (named || label(view).trim().equalsIgnoreCase(key)) return view;
        }
        return null;
    }

    /**
     * The device's media player: a source plays when its server answers with MPEG layer III audio,
     * for as long as its length lasts at its first frame's bit rate; else it can't be played (null).
     */
    public static MediaInfo media(DataSource source) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openConnection();
            byte[] frame = new byte[4];
            try (DataInputStream in = new DataInputStream(connection.getInputStream())) {
                in.readFully(frame);
            }
            if ((frame[0] & 0xFF) != 0xFF || (frame[1] & 0xE6) != 0xE2) return null;
            int[] kbps = (frame[1] & 0x08) != 0 ? new int[] {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                    : new int[] {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
            return new MediaInfo((int) (connection.getContentLengthLong() * 8 / kbps[(frame[2] & 0xF0) >> 4]), 0);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * What a finger does: the nearest clickable view from the touched one up takes the click (a
     * spinner opens its entries), else a list takes it as its row's item click.
     */
    private static void tap(View view) {
        for (View touched = view; touched != null; touched = touched.getParent() instanceof View ? (View) touched.getParent() : null) {
            if (touched.getParent() instanceof c.a.a.f) {
                // A wheel's entry: the finger scrolls the wheel until the entry stands at its centre (the current one).
                c.a.a.f wheel = (c.a.a.f) touched.getParent();
                int centre = 0;
                while (!wheel.getChildAt(centre).isSelected()) centre++;
                wheel.setCurrentItem(wheel.getCurrentItem() + wheel.indexOfChild(touched) - centre);
                return;
            }
            if (touched.isClickable() || touched instanceof AbsSpinner) {
                touched.performClick();
                return;
            }
            if (touched.getParent() instanceof AdapterView && !(touched.getParent() instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) touched.getParent();
                int position = list.getPositionForView(touched);
                list.performItemClick(touched, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }
}
