package com.bridania.master.sharing;

import android.util.Log;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookFriendCache;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.settings3.BasePreferences;
import com.bridania.master.util.AppContextHolder;
import com.facebook.Profile;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sharing the user's schedule with Facebook friends: offered when the festival enables it, and on
 * once the user turns it on (kept in this store). While it is on, the user's schedule (scheduled
 * events and loved acts) is published to the Parse class "Schedule" under the user's Facebook id;
 * while it is off, a published one is withdrawn. Friends' schedules are read from there and kept
 * until clear().
 */
public final class SharingPrefs extends BasePreferences {
    private static final String TAG = SharingPrefs.class.getSimpleName();
    private static final String KEY_SCHEDULE_SHARING_ENABLED = "SH_SCHEDULE_SHARE";
    static final String PARSE_CLASS = "Schedule";
    /** While the lineup shows, the schedule is published when it opens and then this often. */
    private static final long PUBLISH_INTERVAL_MINUTES = 5;

    static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor();
    private static SharingPrefs instance;
    private static final Map<String, Schedule> friendSchedules = new HashMap<>();
    private static ScheduledFuture<?> publishing;

    private SharingPrefs() {
        super(AppContextHolder.context, SharingPrefs.class.getSimpleName());
    }

    public static synchronized SharingPrefs getInstance() {
        if (instance == null) {
            instance = new SharingPrefs();
        }
        return instance;
    }

    /** Opens the store, reading the settings anew. */
    public static synchronized void init() {
        instance = null;
        getInstance();
    }

    public static boolean isScheduleSharingAvailable() {
        return getInstance().getBooleanRes(FeatureToggleIds.GP_SHARING_SCHEDULE_ENABLED);
    }

    public static boolean isScheduleSharingEnabled() {
        return getInstance().getBoolean(KEY_SCHEDULE_SHARING_ENABLED, false);
    }

    public static void setScheduleSharingEnabled(boolean enabled) {
        getInstance().putBoolean(KEY_SCHEDULE_SHARING_ENABLED, enabled);
    }

    /** Publishes the sharing state now: the user's schedule while on, its withdrawal while off. */
    public static void commit() {
        WORKER.execute(new PublishRunnable());
    }

    /** Publishes the schedule at once and then every few minutes, until stopSharing(). */
    public static synchronized void startSharing() {
        if (publishing == null) {
            publishing = WORKER.scheduleWithFixedDelay(new PublishRunnable(), 0, PUBLISH_INTERVAL_MINUTES, TimeUnit.MINUTES);
        }
    }

    public static synchronized void stopSharing() {
        if (publishing != null) {
            publishing.cancel(false);
            publishing = null;
        }
    }

    /** Forgets the friends' schedules read so far, so they are read again. */
    public static void clear() {
        synchronized (friendSchedules) {
            friendSchedules.clear();
        }
    }

    /** The schedules the cached Facebook friends share. */
    public static List<Schedule> getSharedSchedules() {
        return getFriendSchedules(FacebookFriendCache.getFriends());
    }

    /** The schedules of those friends who share one, in the friends' order. */
    public static List<Schedule> getFriendSchedules(List<FacebookFriend> friends) {
        List<String> unread = new ArrayList<>();
        synchronized (friendSchedules) {
            for (FacebookFriend friend : friends) {
                if (!friendSchedules.containsKey(friend.id)) {
                    unread.add(friend.id);
                }
            }
        }
        if (!unread.isEmpty()) {
            read(ParseQuery.getQuery(PARSE_CLASS).whereContainedIn("facebookId", unread));
        }
        List<Schedule> schedules = new ArrayList<>();
        synchronized (friendSchedules) {
            for (FacebookFriend friend : friends) {
                if (friendSchedules.containsKey(friend.id)) {
                    schedules.add(friendSchedules.get(friend.id));
                }
            }
        }
        return schedules;
    }

    /** The friend's shared schedule, or null when the friend shares none. */
    public static Schedule getFriendSchedule(String friendId) {
        synchronized (friendSchedules) {
            if (friendSchedules.containsKey(friendId)) {
                return friendSchedules.get(friendId);
            }
        }
        read(ParseQuery.getQuery(PARSE_CLASS).whereEqualTo("facebookId", friendId));
        synchronized (friendSchedules) {
            return friendSchedules.get(friendId);
        }
    }

    /** Those of the schedules that hold the event. */
    public static List<Schedule> getSchedulesWithEvent(long eventId, List<Schedule> schedules) {
        List<Schedule> withEvent = new ArrayList<>();
        if (schedules != null) {
            for (Schedule schedule : schedules) {
                if (schedule.eventIds.contains(eventId)) {
                    withEvent.add(schedule);
                }
            }
        }
        return withEvent;
    }

    private static void read(ParseQuery<ParseObject> query) {
        try {
            for (ParseObject object : query.find()) {
                Schedule schedule = new Schedule(object.getString("facebookId"),
                        toLongs(object.getList("eventIds")), toLongs(object.getList("actIds")));
                synchronized (friendSchedules) {
                    friendSchedules.put(schedule.facebookAccount, schedule);
                }
            }
        } catch (ParseException e) {
            Log.e(TAG, "Failed to read friends' schedules", e);
        }
    }

    /** Numbers come back from the backend as whatever size fits them. */
    static List<Long> toLongs(List<Number> numbers) {
        List<Long> longs = new ArrayList<>();
        if (numbers != null) {
            for (Number number : numbers) {
                longs.add(number.longValue());
            }
        }
        return longs;
    }

    static void publishSchedule() {
        Profile profile = Profile.getCurrentProfile();
        if (profile == null) {
            return;
        }
        try {
            List<ParseObject> published = ParseQuery.getQuery(PARSE_CLASS).whereEqualTo("facebookId", profile.getId()).find();
            if (!isScheduleSharingEnabled()) {
                for (ParseObject object : published) {
                    object.delete();
                }
                return;
            }
            ParseObject schedule = published.isEmpty() ? new ParseObject(PARSE_CLASS) : published.get(0);
            schedule.put("facebookId", profile.getId());
            schedule.put("eventIds", LineupQuery.getScheduledEventIds(DatabaseProvider.getUserDatabase()));
            schedule.put("actIds", ModelQueries.getLovedActIds(DatabaseProvider.getAppDatabase()));
            schedule.save();
        } catch (ParseException e) {
            Log.e(TAG, "Failed to publish the schedule", e);
        }
    }

    static final class PublishRunnable implements Runnable {
        @Override
        public void run() {
            publishSchedule();
        }
    }
}
