package com.bridania.master.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bridania.master.ActivityLauncher;
import com.bridania.master.StringRes;
import com.bridania.master.model.Event;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.Partner;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.view.PlaceholderImageTarget;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app-wide helper: date and time formatting in the festival's time zone, connections and
 * streams, task execution, bitmaps, dialogs, deep links and notifications opened from a launch
 * intent.
 */
public final class DateFormatter {
    private static final String TAG = DateFormatter.class.getSimpleName();
    /** Connection and read timeout for every request. */
    private static final int TIMEOUT_MILLIS = 30000;
    /** Devices whose heap is at most this many bytes count as low-memory devices. */
    private static final long LOW_MEMORY_BYTES = 64L * 1024 * 1024;

    private DateFormatter() {
    }

    // region dates and times (arguments are epoch seconds)

    private static String format(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeUtils.festivalTimeZone);
        return format.format(new Date(seconds * 1000));
    }

    /** For example "Saturday, June 5". */
    public static String formatDate(long seconds) {
        return format(seconds, "EEEE, MMMM d");
    }

    public static String formatDate(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    /** For example "7:30 PM". */
    public static String formatTime(long seconds) {
        return format(seconds, "h:mm a");
    }

    /** For example "19:30". */
    public static String formatTime24(long seconds) {
        return format(seconds, "HH:mm");
    }

    public static String formatTime24Hour(long seconds) {
        return formatTime24(seconds);
    }

    public static String formatDayOfWeek(long seconds) {
        return format(seconds, "EEEE");
    }

    /** For example "June 5". */
    public static String formatHeaderDate(long seconds) {
        return format(seconds, "MMMM d");
    }

    public static String formatDateTime(long seconds) {
        return format(seconds, "MMM d, yyyy h:mm a");
    }

    /**
     * Parses a time such as "2013/03/23 14:58:27 +0000"; null when the text does not parse.
     */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    // endregion

    // region text and html

    public static String join(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Opens the content div around the text; the caller closes it. Line breaks become breaks.
     */
    public static String prepareHtml(String text) {
        return "<div style=\"font-family: sans-serif;\">" + (text == null ? "" : text.replace("\n", "<br/>"));
    }

    public static String wrapHtml(String text) {
        return prepareHtml(text);
    }

    public static String formatHtml(String text) {
        return prepareHtml(text);
    }

    /** A whole html page: the prepared text with its div closed. */
    public static String format(String text) {
        return prepareHtml(text) + "</div>";
    }

    // endregion

    // region network

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isOnline(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static HttpParams getHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
        return params;
    }

    public static HttpParams newHttpParams() {
        return getHttpParams();
    }

    /** The core data package of the selected event, with the language query when localized. */
    public static String getCoreDataUrl() {
        return LanguageUtils.getPackagesUrl();
    }

    public static URL toUrl(String url) throws MalformedURLException {
        return new URL(url);
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection;
    }

    /** The body of a successful response; an error status throws. */
    public static InputStream getInputStream(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        if (status >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " from " + connection.getURL());
        }
        return connection.getInputStream();
    }

    /** The body of the url, or null when it cannot be had. */
    public static InputStream openStream(URL url) {
        return openStream(url.toString());
    }

    public static InputStream openStream(String url) {
        try {
            return getInputStream(openConnection(url));
        } catch (IOException e) {
            android.util.Log.e(TAG, "Unable to open " + url, e);
            return null;
        }
    }

    public static InputStream openUrlStream(String url) {
        return openStream(url);
    }

    /** The whole stream as UTF-8 text, or null when reading fails. */
    public static String readString(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String readStream(InputStream in) {
        return readString(in);
    }

    public static String readStreamAsString(InputStream in) {
        return readString(in);
    }

    /** The whole stream as bytes, or null when reading fails. */
    public static byte[] readBytes(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The body of the url as text, or null when it cannot be had. */
    public static String fetch(String url) {
        InputStream in = openStream(url);
        if (in == null) {
            return null;
        }
        try {
            return readString(in);
        } finally {
            closeQuietly(in);
        }
    }

    public static String fetchContent(String url) {
        return fetch(url);
    }

    public static String downloadString(String url) {
        return fetch(url);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    // endregion

    // region tasks

    /** Runs the task on the thread pool, so tasks do not wait for each other. */
    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        executeTask(task, params);
    }

    @SafeVarargs
    public static <P> void executeAsync(AsyncTask<P, ?, ?> task, P... params) {
        executeTask(task, params);
    }

    // endregion

    // region device

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isReady() {
        return isBluetoothEnabled();
    }

    public static boolean isLowMemoryDevice() {
        return Runtime.getRuntime().maxMemory() <= LOW_MEMORY_BYTES;
    }

    /** Low-memory devices work with half-size images. */
    public static boolean isHalfSize() {
        return isLowMemoryDevice();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // endregion

    // region bitmaps and views

    public static Bitmap.Config getBitmapConfig() {
        return isLowMemoryDevice() ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
    }

    public static BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = getBitmapConfig();
        options.inSampleSize = isHalfSize() ? 2 : 1;
        return options;
    }

    public static Bitmap decodeBitmap(InputStream in) {
        return in == null ? null : BitmapFactory.decodeStream(in, null, getBitmapOptions());
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length, getBitmapOptions());
    }

    public static Bitmap decodeStream(InputStream in) {
        return decodeBitmap(in);
    }

    public static Bitmap decodeAsset(InputStream in) {
        return decodeBitmap(in);
    }

    /** The largest power of two not above the sample size, at least 1: 3 gives 2, 5 gives 4. */
    public static int roundSampleSize(int sampleSize) {
        return sampleSize <= 1 ? 1 : Integer.highestOneBit(sampleSize);
    }

    /** Adds the bitmap to the device's pictures and returns its content uri, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** Text colours for the selected tab and for the others. */
    public static ColorStateList createColorStateList(int selectedColor, int normalColor) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[0]},
                new int[]{selectedColor, selectedColor, normalColor});
    }

    /** Drops the backgrounds and children of a view tree being left, so its bitmaps can go. */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    /** Loads the first url's image off the UI thread into the target. */
    public static void loadImages(PlaceholderImageTarget target, String[] urls) {
        executeTask(new ImageFetchTask(target), urls);
    }

    private static final class ImageFetchTask extends AsyncTask<String, Void, Bitmap> {
        private final PlaceholderImageTarget target;

        ImageFetchTask(PlaceholderImageTarget target) {
            this.target = target;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            InputStream in = urls.length == 0 ? null : openStream(urls[0]);
            try {
                return decodeBitmap(in);
            } finally {
                closeQuietly(in);
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            target.onImageLoaded(bitmap);
        }
    }

    // endregion

    // region dialogs and sharing

    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DismissDialogClickListener()).show();
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showDialog(context, title, message);
    }

    public static void showNoNetworkMessage(Context context) {
        Toast.makeText(context, StringRes.no_network_message, Toast.LENGTH_LONG).show();
    }

    public static void showNetworkUnavailable(Context context) {
        showNoNetworkMessage(context);
    }

    public static void shareSong(Context context, String artist, String song) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(StringRes.share_song_text, song, artist));
        context.startActivity(Intent.createChooser(intent, context.getString(StringRes.share_song_title)));
    }

    /** Starts the installed app with this package, or its store page. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        startQuietly(context, intent);
    }

    /** Starts the installed app with this name, or a store search for it. */
    public static void openApp(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (appName.equalsIgnoreCase(String.valueOf(pm.getApplicationLabel(info)))) {
                launchApp(context, info.packageName);
                return;
            }
        }
        startQuietly(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(appName))));
    }

    public static void openAppLink(Context context, String appName) {
        openApp(context, appName);
    }

    private static void startQuietly(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w(TAG, "Nothing handles " + intent);
        }
    }

    // endregion

    // region core data

    /**
     * The events with these ids, in the given order; unknown ids are skipped, and with
     * filterExpired so are events that have ended.
     */
    public static List<Event> loadEvents(List<Long> eventIds, boolean filterExpired) {
        List<Event> events = new ArrayList<>();
        long now = TimeUtils.getFestivalAdjustedTime();
        for (Long id : eventIds) {
            Event event = (Event) ModelManager.getInstance().getModel(Model.ModelType.EVENT, id, true);
            if (event != null && !(filterExpired && event.getDurationSeconds() < now)) {
                events.add(event);
            }
        }
        return events;
    }

    public static List<Partner> loadPartners(List<Long> partnerIds) {
        List<Partner> partners = new ArrayList<>();
        for (Long id : partnerIds) {
            Partner partner = (Partner) ModelManager.getInstance().getModel(Model.ModelType.PARTNERS, id, true);
            if (partner != null) {
                partners.add(partner);
            }
        }
        return partners;
    }

    public static List<MapPinItem> getMenuItems(List<Long> itemIds) {
        List<MapPinItem> items = new ArrayList<>();
        for (Long id : itemIds) {
            MapPinItem item = (MapPinItem) ModelManager.getInstance().getModel(Model.ModelType.MAP_PIN_ITEM, id, true);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    // endregion

    // region launch intents: deep links and notifications

    /**
     * Opens the screen a deep link named (SplashPromoterActivity stores it in the launch intent),
     * then removes it from the intent so that it opens once.
     */
    public static void openDeepLink(Intent intent, Activity activity) {
        String launch = intent.getStringExtra("SPEACIAL_LAUNCH");
        String data = intent.getStringExtra("SPEACIAL_LAUNCH_DATA");
        if (launch == null || data == null) {
            return;
        }
        Intent target = null;
        try {
            if ("SPECIAL_LAUNCH_ARTIST".equals(launch)) {
                target = new Intent(activity, ActivityLauncher.getArtistDetailActivityClass(activity));
                target.putExtra("OPEN_ARTIST_BY_ID", Long.parseLong(data));
            } else if ("SPECIAL_LAUNCH_STAGE".equals(launch)) {
                target = new Intent(activity, ActivityLauncher.getStageActivityClass(activity));
                target.putExtra("StageId", Long.parseLong(data));
            } else if ("SPECIAL_LAUNCH_MAP".equals(launch)) {
                target = new Intent(activity, ActivityResolver.getActivityClass(activity, activity.getString(StringRes.launch_map_tab_activity)));
                target.putExtra("ModelType", "POI");
                target.putExtra("ModelId", Long.parseLong(data));
                target.putExtra("initial_tab", "profest");
            } else if ("SPEACIAL_LAUNCH_EVENTBRITE".equals(launch)) {
                Class<?> cls = ActivityResolver.getActivityClass(activity, ActivityKey.EvertbriteActivity);
                if (cls != null) {
                    target = new Intent(activity, cls);
                    target.putExtra("pin", data);
                }
            }
        } catch (NumberFormatException e) {
            android.util.Log.e(TAG, "Deep link id is not a number: " + data, e);
            target = null;
        }
        if (!"NOTIFICATION_MSG".equals(launch)) {
            intent.removeExtra("SPEACIAL_LAUNCH");
            intent.removeExtra("SPEACIAL_LAUNCH_DATA");
        }
        if (target != null) {
            activity.startActivity(target);
        }
    }

    /**
     * Shows the message of the notification that launched the app, once.
     */
    public static void openNotification(Intent intent, Activity activity) {
        String message = intent.getStringExtra("NOTIFICATION_MSG");
        if (message == null || message.length() == 0) {
            return;
        }
        intent.removeExtra("NOTIFICATION_MSG");
        if ("NOTIFICATION_MSG".equals(intent.getStringExtra("SPEACIAL_LAUNCH"))) {
            intent.removeExtra("SPEACIAL_LAUNCH");
            intent.removeExtra("SPEACIAL_LAUNCH_DATA");
        }
        new AlertDialog.Builder(activity).setMessage(Html.fromHtml(message))
                .setPositiveButton(android.R.string.ok, new DismissDialogClickListener()).show();
    }

    // endregion
}
