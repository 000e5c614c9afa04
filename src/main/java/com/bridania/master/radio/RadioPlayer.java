/*
 * A process-wide radio player driving two engines: an Android MediaPlayer for single MP3 tracks
 * and an AAC MultiPlayer for live streams. An MP3 goes through playMp3, which prepares it
 * asynchronously. PlayerPreparedListener then starts playback and a one-second progress Timer, and
 * PlayerCompletionListener or stop ends it. Each stage reports through notifyListeners as action 0
 * (started), 1 (progress) or 2 (play state), and with no listeners a completed track advances
 * through songs. Live streams use playStream and stopAsyncPlayer, with metadata arriving through
 * AacPlayerCallback. The timer, track id, indexes and artist cache are static and shared with
 * helper classes.
 */
package com.bridania.master.radio;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.bridania.master.DrawableRes;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.discover.DiscoverMultiActivity;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.Model;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.soundcloud.SoundcloudActivity;
import com.bridania.master.soundcloud.SoundcloudRootFragment;
import com.bridania.master.soundcloud.SoundcloudSong;
import com.bridania.master.soundcloud.SoundcloudSourceType;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;
import com.spoledge.aacdecoder.MultiPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class RadioPlayer {
    /**
     * Only PlayerPreparedListener creates it, after cancelling the old one. Every path that ends
     * playback cancels it and sets it to null.
     */
    static Timer timer;
    static TimerTask timerTask;
    static final String TAG = RadioPlayer.class.getSimpleName();
    /**
     * Created when the class loads, so the constructor runs once and the ICY handler factory is
     * installed then.
     */
    private static final RadioPlayer INSTANCE = new RadioPlayer();
    /**
     * Replaced by every getInstance call. The track-start notification uses the latest one.
     */
    private static Context appContext;
    private static String streamName;
    /**
     * Zero means no current track (see hasCurrentTrack). playMp3 sets it and events report it.
     */
    private static long currentTrackId;
    private static String pendingStreamName;
    private static SoundcloudSourceType soundcloudPlayer;
    /**
     * Index into songs of the playing track. notifyListeners increments it on completion when no
     * listener is registered.
     */
    private static int currentIndex = 0;
    private static int requestedIndex = -1;
    private static ImageView imageView = null;

    /**
     * Read and written under this object's monitor through the synchronized stream methods. It is
     * true from playAsync until stopAsyncPlayer.
     */
    private boolean asyncPlaying = false;
    /**
     * Set by pause, cleared by resume, playMp3 and the call-state listener.
     */
    public boolean paused = false;
    /**
     * Track list for sequential play. notifyListeners reads the entry at currentIndex for
     * auto-advance and the start notification.
     */
    public List<SoundcloudSong> songs;
    /**
     * Stream title history, newest first. playStream clears it; AacPlayerCallback and
     * showSongNotification insert at index 0.
     */
    public ArrayList<SongInfo> playlist = new ArrayList<>();
    /**
     * When empty, notifyListeners calls no listener and may auto-advance instead.
     */
    public HashMap<String, PlayerListener> listeners = new HashMap<>();
    /**
     * Held weakly, so an attached view can be collected without detachCallback. It starts out
     * empty.
     */
    WeakReference<NowPlayingView> callbackRef = new WeakReference<>(null);
    /**
     * Null until the first attachCallback. While null, stream notifications are neither shown nor
     * cancelled.
     */
    NotificationManager notificationManager = null;
    private TelephonyManager telephonyManager = null;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    private final MultiPlayer aacPlayer;
    private boolean showNotification;

    /**
     * Maps artist title to a Boolean availability. Weak keys let an entry drop once its title
     * string is no longer referenced elsewhere.
     */
    static Map artistAvailabilityCache = new WeakHashMap();

    /**
     * Every call stores the given context, replacing the previous one.
     */
    public static RadioPlayer getInstance(Context context) {
        appContext = context;
        return INSTANCE;
    }

    public static String getStreamName() {
        return streamName;
    }

    public static void setSoundcloudPlayer(SoundcloudSourceType player) {
        RadioPlayer.soundcloudPlayer = player;
    }

    public static SoundcloudSourceType getSoundcloudPlayer() {
        return RadioPlayer.soundcloudPlayer;
    }

    public static void setStreamName(String name) {
        streamName = name;
    }

    /**
     * Unlike setStreamName, it also clears the pending name and sets the track id to zero, so
     * hasCurrentTrack returns false.
     */
    public static void setStreamNameAndReset(String name) {
        streamName = name;
        pendingStreamName = null;
        currentTrackId = 0;
    }

    public static long getCurrentTrackId() {
        return currentTrackId;
    }

    public static void setCurrentIndex(int _currentIndex) {
        currentIndex = _currentIndex;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static void setRequestedIndex(int requestIdx) {
        requestedIndex = requestIdx;
    }

    public static int getRequestedIndex() {
        return requestedIndex;
    }
    String streamTitle;
    String streamArtist;
    String streamAlbum;
    String streamUrl;
    String streamUrlSuffix;
    String streamLabel;

    /**
     * Initialize and configure media players.
     */
    private RadioPlayer() {
        this.aacPlayer = new MultiPlayer();
        this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));

        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        // URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a
        // second call. Catching Throwable lets construction go on.
        try {
            URL.setURLStreamHandlerFactory(new IcyHandlerFactory(this));
        } catch(final Throwable e) {
            new StringBuilder("Cannot set the ICY URLStreamHandler - maybe already set ? - ").append(e);
        }
    }

    /**
     * Stops any running stream and tells listeners the old track stopped, then prepares the new
     * one asynchronously. Playback starts in PlayerPreparedListener. If reset, setDataSource or
     * prepareAsync fails, the error is printed and listeners get a stop event for the new id.
     */
    public final void playMp3(final String mp3_url, long trackId) {
        // A running live stream is stopped first, so it does not play alongside the MP3.
        if (isAsyncPlaying()) {
            stopAsyncPlayer();
        }

        // Only when listeners exist is the progress timer torn down here. They then get action 2
        // with false, meaning stopped, not completed.
        if (mediaPlayer.isPlaying()) {
            if (!listeners.isEmpty()) {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }

                if (timerTask != null) {
                    timerTask.cancel();
                }

                notifyListeners(2, false);
            }
        }

        // Set before preparing, so the start, progress and error events for this track carry the
        // new id.
        currentTrackId = trackId;
        new StringBuilder("playMp3(").append(mp3_url).append(")");

        paused = false;

        try {
            // reset returns the MediaPlayer to its idle state, which setDataSource needs even
            // after a previous track.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mp3_url);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Failures are reported as stopped, not completed, so they never trigger auto-advance
            // to the next song.
            notifyListeners(2, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifyListeners(2, false);
        } catch (IOException e) {
            e.printStackTrace();
            notifyListeners(2, false);
        }
    }

    public final void resume() {
        mediaPlayer.start();
        paused = false;
    }

    public final void pause() {
        mediaPlayer.pause();
        paused = true;
    }

    /**
     * Sends false, unlike the completion path. With no listeners, it therefore does not move to
     * the next song.
     */
    public final void stop() {
        mediaPlayer.reset();

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
        }

        notifyListeners(2, false);
    }

    public static boolean hasCurrentTrack() {
        return currentTrackId != 0;
    }

    public final synchronized boolean isAsyncPlaying() {
        return asyncPlaying;
    }

    /**
     * Works as a toggle. A playing stream is stopped; a playing MP3 is stopped without starting a
     * stream; only when both are idle does the stream start. In every case the history is cleared
     * and a new AacPlayerCallback replaces the old one.
     */
    public final synchronized void playStream(String streamUrl, StreamListener callback) {
        if (isAsyncPlaying()) {
            stopAsyncPlayer();
            asyncPlaying = false;
        } else {
            if (mediaPlayer.isPlaying()) {
                stop();
            } else {
                asyncPlaying = true;
                aacPlayer.playAsync(streamUrl);
            }
        }
        playlist.clear();
        aacPlayer.setPlayerCallback(new AacPlayerCallback(this, callback));
    }

    /**
     * Does nothing unless a stream is playing. Otherwise it stops the AAC player and cancels
     * notification id 123.
     */
    public final synchronized void stopAsyncPlayer() {
        if (asyncPlaying) {
            aacPlayer.stop();
            asyncPlaying = false;
            cancelNotification();
        }
    }

    /**
     * Called from the UI thread, from MediaPlayer callbacks and from the Timer thread. Action 0
     * calls onTrackStarted and may post a notification, 1 calls onProgress with the current
     * position, and 2 calls onPlayStateChanged with playCompleted.
     */
    final void notifyListeners(int action, Boolean playCompleted) {
        if ((listeners == null) || listeners.isEmpty()) {
            // Auto-advance needs action 2 with true and a later song. Example: with 3 songs,
            // currentIndex 1 becomes 2 and song 2 plays. At index 2 the check 2 < 2 fails and
            // playback ends.
            if ((action == 2) && playCompleted && (songs != null) && (currentIndex < (songs.size() - 1))) {
                currentIndex++;

                long trackId = songs.get(currentIndex).id;

                // The stored stream URL goes through SoundcloudRootFragment.appendClientId before
                // playing.
                playMp3(SoundcloudRootFragment.appendClientId(songs.get(currentIndex).streamUrl), trackId);
            }
            return;
        }
        Iterator iterator = listeners.keySet().iterator();
        while (iterator.hasNext()) {
            PlayerListener listener = listeners.get(iterator.next());
            switch (action) {
                case 0:
                    listener.onTrackStarted(currentTrackId);
                    if (this.showNotification) {
                        // The notification text comes from songs at currentIndex, so songs must be
                        // set whenever this branch runs.
                        SoundcloudSong song = songs.get(currentIndex);
                        Intent resultIntent = new Intent(appContext, SoundcloudActivity.class);
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
                        Class<?> cls = null;
                        // The notification opens the activity chosen by the launch mode, with its
                        // parent stack. If no case picks a class, it opens SoundcloudActivity.
                        switch (PreferencesRegistry.getCorePrefs().getLaunchMode()) {
                            case LINEUP:
                                cls = LineupTabActivity.class;
                                break;
                            case DISCOVER:
                                cls = DiscoverMultiActivity.class;
                                break;
                            case STARTUP_HANDLER:
                                String className = appContext.getString(com.bridania.master.StringRes.launch_startup_handler);
                                cls = ActivityResolver.resolve(appContext, className);

                                if (cls == null) {
                                    // A launch mode whose configured activity cannot be resolved
                                    // throws IllegalStateException instead of posting a
                                    // notification with no target.
                                    throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_startup_handler properly defined");
                                }

                                break;
                            case TIMELINE:
                                cls = ActivityResolver.resolve(appContext, "com.goldenvoice.coachellafest.timeline.TimelineTabActivity");

                                if (cls == null) {
                                    throw new IllegalStateException("Meadowfest timeline not configured");
                                }

                                break;
                            case HOME:
                            case WRISTBAND_WEBVIEW:
                                String landingActivity = appContext.getString(com.bridania.master.StringRes.launch_landing_activity);

                                cls = ActivityResolver.resolve(appContext, landingActivity);

                                if (cls == null) {
                                    throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_landing properly defined");
                                }

                                break;
                            default:
                                break;
                        }
                        if (cls != null) {
                            stackBuilder.addParentStack(cls);

                            resultIntent = new Intent(appContext, cls);
                        }

                        stackBuilder.addNextIntent(resultIntent);
                        // getPendingIntent starts the root intent in a new, cleared task
                        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, 0);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
                        builder.setSmallIcon(DrawableRes.status_bar_ic);
                        builder.setContentTitle("Playing " + PreferencesRegistry.getUserPrefs().getFestivalName() + " radio");
                        builder.setContentText(song.title + " by " + song.user.username);
                        builder.setContentIntent(resultPendingIntent);
                        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1000, builder.build());
                    }
                    break;
                case 1:
                    listener.onProgress(currentTrackId, mediaPlayer.getCurrentPosition());
                    break;
                case 2:
                    listener.onPlayStateChanged(currentTrackId, playCompleted);
                    break;
            }
        }
    }

    /**
     * Removes only the stream notification with id 123. Before attachCallback sets the manager, it
     * does nothing.
     */
    final void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(123);
        }
    }

    /**
     * A newly polled song goes to the head of the history, and while the stream plays the ongoing
     * notification (id 123) shows it as "song by artist".
     */
    final void showSongNotification(SongInfo song) {
        playlist.add(0, song);
        if (notificationManager != null && isAsyncPlaying()) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.context);
            builder.setSmallIcon(DrawableRes.status_bar_ic).setContentTitle(streamUrlSuffix)
                    .setContentText(song.song + " " + streamLabel + " " + song.artist).setOngoing(true);
            notificationManager.notify(123, builder.build());
        }
    }

    /**
     * The first call gets the notification and telephony services and registers CallStateListener.
     * Later calls only replace the view. Every call runs a SongInfoLoadTask through
     * DateFormatter.executeTask.
     */
    public final void attachCallback(NowPlayingView view) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE);
            telephonyManager = (TelephonyManager) AppContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
        }
        callbackRef = new WeakReference(view);
        DateFormatter.executeTask(new SongInfoLoadTask(this, (byte) 0), new Object[0]);
    }

    /**
     * Drops the view if it is the one attached, so song info no longer reaches it.
     */
    public final void detachCallback(NowPlayingView view) {
        if (callbackRef.get() == view) {
            callbackRef = new WeakReference<>(null);
        }
    }

    /**
     * Fills the cache for each artist item not yet cached; other items are skipped. An artist
     * without a SoundCloud URL is stored as false at once. Otherwise a SoundCloudTrackCheckTask
     * runs on the thread pool and ArtistAvailabilityCallback stores its result later. Until then
     * the title stays absent, so repeat calls can start a second check.
     */
    public static void cacheArtistAvailability(List<DiscoverItem> items) {
        Iterator<DiscoverItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            DiscoverItem item = iterator.next();

            if (item.getModelType().equals(Model.ModelType.ARTIST)) {
                Artist artist = (Artist) item;

                String userId = artist.soundcloudUrl;

                if (!artistAvailabilityCache.containsKey(artist.getTitle())) {
                    if ((userId == null) || userId.equals("")) {
                        artistAvailabilityCache.put(artist.getTitle(), false);
                    } else {
                        SoundCloudTrackCheckTask task = new com.bridania.master.radio.SoundCloudTrackCheckTask(userId, PreferencesRegistry.getCorePrefs().getStringRes(com.bridania.master.StringRes.GP_KEYS_SOUNDCLOUD_CLIENT_ID), new ArtistAvailabilityCallback(artist));

                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
    }

    /**
     * True once any result, true or false, is stored. An artist whose check is still running is
     * not yet cached.
     */
    public static boolean hasCachedArtist(String artistName) {
        if (artistAvailabilityCache.containsKey(artistName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unknown or still-pending artists read as unavailable.
     */
    public static boolean getCachedArtistAvailability(String artistName) {
        if (artistAvailabilityCache.containsKey(artistName)) {
            Boolean availability = (Boolean) artistAvailabilityCache.get(artistName);
            return availability != null && availability.booleanValue();
        } else {
            return false;
        }
    }
}
