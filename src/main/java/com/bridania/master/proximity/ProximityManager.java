/*
 * Drives the proximity feature as a singleton that init creates and that BeaconRegionManager
 * receives as its trigger callback. onRuleTriggered accepts a trigger when the rule's mode matches
 * and its interval has passed, then advances each group holding the rule. OR groups complete at
 * once, AND groups once all member rules are seen, and sequence groups once they arrive in order.
 * Each completed group goes to triggerReactions, which filters reactions by toggles, interval,
 * time windows and max-trigger limits, then notifies or fetches a live message. The static context
 * and location client serve the static helpers.
 */
package com.bridania.master.proximity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.proximity.manager.beacon.BeaconRegionManager;
import com.bridania.master.proximity.manager.geofence.GeofenceRegistrar;
import com.bridania.master.proximity.model.GroupType;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityItem;
import com.bridania.master.proximity.model.ProximityMaxTrigger;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.ProximityRule;
import com.bridania.master.proximity.model.ReactionType;
import com.bridania.master.proximity.model.RuleMode;
import com.bridania.master.proximity.model.TimeWindow;
import com.bridania.master.proximity.presence.LiveMessageTask;
import com.bridania.master.proximity.presence.PresenceClient;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.news.NewsDetailActivity;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.PermissionUtils;
import com.bridania.master.util.TimeUtils;

import java.util.ArrayList;

public class ProximityManager implements ProximityCallback {

    /**
     * Set by the constructor and read by the static helpers, so showReactionNotification and
     * getStringResource need init to have run first.
     */
    private static Context context;
    /**
     * Created at most once, by init; getInstance returns null before that.
     */
    private static ProximityManager instance;
    static final String TAG = ProximityManager.class.getSimpleName();

    BeaconRegionManager ruleManager;
    GeofenceRegistrar geofenceManager;

    /**
     * Built by connectGoogleApi, either at construction when fine location is granted or lazily on
     * a later rule trigger.
     */
    static com.google.android.gms.common.api.GoogleApiClient googleApiClient;

    /**
     * Replaced at the start of each onRuleTriggered. triggerReactions appends each reaction that
     * fires, and the list is sent with that trigger's log.
     */
    private ArrayList<ProximityReaction> pendingReactions;
    private long lastReactionSleepTime;
    private boolean hasPendingRefresh = false;

    private ProximityManager(Context context) {
        ProximityManager.context = context;
        ruleManager = new BeaconRegionManager(context, this);
        geofenceManager = new GeofenceRegistrar(context);

        // Without fine-location permission the client is not built here, and onRuleTriggered
        // builds it when it finds it null.
        if (PermissionUtils.hasFineLocationPermission(context)) {
            connectGoogleApi(context);
        }
    }

    public static ProximityManager getInstance() {
        return instance;
    }

    private static String getStringResource(int resource) {
        return context.getApplicationContext().getResources().getString(resource);
    }

    @Override
    public final void onRuleTriggered(String ruleId, final boolean entry, int audioCueId) {
        new StringBuilder("Rule Triggered:").append(ruleId).append(" Entry:").append(String.valueOf(entry));

        //Keep a running list of triggered rules/reactions/groups
        final ArrayList<ProximityRule>    triggeredRules    = new ArrayList<>();
        final ArrayList<ProximityGroup>   completedGroups   = new ArrayList<>();
        final ArrayList<ProximityGroup>   updatedGroups     = new ArrayList<>();
        // The list is replaced rather than cleared, so prs below refers to the list this trigger's
        // reactions were added to.
        pendingReactions = new ArrayList<>();

        //Grab Rule object
        ProximityRule rule = ProximityRule.getById(Long.valueOf(ruleId));
        if (rule == null) {
            return;
        }

        String ruleType = rule.type.toString();
        String ruleName = rule.name;
        // audioCueId is set on the in-memory rule, so it travels with the object into
        // ProximityItem.save and sendLog.
        rule.audioCueId = audioCueId;
        //****************************************
        //######### Check if this is a valid rule mode
        //****************************************

        if (!((rule.mode == RuleMode.entry && !entry) || (rule.mode == RuleMode.exit && entry))) {
            // Reached only when the mode allows this event: an entry-mode rule ignores exits, an
            // exit-mode rule ignores entries, and any other mode accepts both.
            long now = System.currentTimeMillis();

            //****************************************
            //######### Check if the rule fires too frequently
            //****************************************

            final long dif = now - rule.lastFired;
            // Both values are milliseconds, since now comes from currentTimeMillis. With interval
            // 60000, a rule fired 30 s ago is skipped and lastFired is not moved, so the window
            // keeps counting from the last accepted fire.
            if (dif < rule.interval) {
                @SuppressWarnings("unused")
                String placeHolderString = String.format("Rule(%s) interval has not passed since last fire so we will NOT trigger/report the rule", rule.name);
            } else {
                // lastFired is persisted only when the rule's feature toggle is on. Types matching
                // neither beacon, geo nor garmevel are never saved here.
                rule.lastFired = now;

                //****************************************
                //######### Save the event to memory
                //****************************************
                if (PreferencesRegistry.getUserPrefs().isOnSiteEnabled() && (ruleType.contains("beacon") || ruleType.contains("geo"))) {
                    ProximityItem.save(rule);
                } else if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled() && ruleType.contains("garmevel")) {
                    ProximityItem.save(rule);
                }

                //****************************************
                //######### Adjust group values
                //****************************************

                triggeredRules.add(rule);
                // Analytics records each accepted trigger, labelled with the rule name, before any
                // group logic.
                AnalyticsTracker.trackEventWithLabel(context.getApplicationContext(), getStringResource(StringRes.analytics_category_proximity), getStringResource(StringRes.analytics_action_proximity_rule), String.valueOf(rule.name));

                // Reactions of each group fire inside this loop as soon as that group completes,
                // not after all groups are processed.
                for (ProximityGroup group : ProximityGroup.getForRule(rule.id)) {
                    // An OR group completes on any one member rule, so each accepted trigger fires
                    // its reactions, with startTime and completedTime both set to now.
                    if (group.type == GroupType.or) {

                        //if this is an OR group, then assume completed
                        group.lastTriggered = System.currentTimeMillis();
                        group.startTime = System.currentTimeMillis();
                        group.completedTime = System.currentTimeMillis();
                        updatedGroups.add(group);
                        completedGroups.add(group);
                        triggerReactions(group.id, ruleType);

                    } else if (group.type == GroupType.and) {

                        // Timeout is measured in ms from lastTriggered. A lastTriggered of 0 means
                        // never triggered, so a fresh group never counts as timed out. After a
                        // timeout the run restarts holding only this rule.
                        if ((now - group.lastTriggered) >= group.timeout && group.lastTriggered != 0) {

                            //the group timed out, so lets start over. Add the rule trigger to the pending list
                            group.lastTriggered = System.currentTimeMillis();
                            group.pendingRuleIds.clear();
                            group.pendingRuleIds.add(rule.id);
                        } else if (group.pendingRuleIds.size() == 0) {

                            //this is the first rule triggered for this group. Lets add it to the pending list
                            group.pendingRuleIds.add(rule.id);
                            group.lastTriggered = System.currentTimeMillis();
                            group.startTime = System.currentTimeMillis();
                            updatedGroups.add(group);
                        } else if (!group.pendingRuleIds.contains(rule.id)) {

                            //check if this rule is part of this group, but not in the pending list
                            if (!group.pendingRuleIds.contains(rule.id)) {

                                //add this rule to the pending list
                                group.pendingRuleIds.add(rule.id);

                                // Completion is by count. For ruleIds [1, 2, 3], triggers 2, then
                                // 1, then 3 fill the pending list to three and fire the group. A
                                // repeat of an id already pending changes nothing.
                                if (group.pendingRuleIds.size() != group.ruleIds.size()) {

                                    //well we aren't complete yet, but we should not set an end time
                                    group.lastTriggered = System.currentTimeMillis();
                                } else {
                                    //woot woot, we completed our group. Lets clear the pending list
                                    //and report to queue
                                    group.pendingRuleIds.clear();
                                    group.lastTriggered = System.currentTimeMillis();
                                    group.completedTime = System.currentTimeMillis();
                                    completedGroups.add(group);
                                    triggerReactions(group.id, ruleType);
                                }
                            }
                        }

                        // The rule is saved once more for each AND or sequence group it belongs
                        // to, under the same toggle checks as the save before the loop.
                        if (PreferencesRegistry.getUserPrefs().isOnSiteEnabled() && (ruleType.contains("beacon") || ruleType.contains("geo"))) {
                            ProximityItem.save(rule);
                        } else if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled() && ruleType.contains("garmevel")) {
                            ProximityItem.save(rule);
                        }

                    } else if (group.type == GroupType.sequence) {

                        // Sequence groups share the AND timeout and first-trigger handling. They
                        // differ only in needing isNextInSequence to accept a rule before it joins
                        // the pending list; a rejected rule leaves the list and timestamps
                        // unchanged.
                        if ((now - group.lastTriggered) >= group.timeout && group.lastTriggered != 0) {

                            //the group timed out, so lets start over. Add the rule trigger to the pending list
                            group.lastTriggered = System.currentTimeMillis();
                            group.pendingRuleIds.clear();
                            group.pendingRuleIds.add(rule.id);
                        } else if (group.pendingRuleIds.size() == 0) {

                            //this is the first rule triggered for this group. Lets add it to the pending list
                            group.pendingRuleIds.add(rule.id);
                            group.lastTriggered = System.currentTimeMillis();
                            group.startTime = System.currentTimeMillis();
                            updatedGroups.add(group);
                        } else if (!group.pendingRuleIds.contains(rule.id)) {

                            //check if this rule is part of this group, but not in the pending list
                            if (!group.pendingRuleIds.contains(rule.id)) {

                                //now we need to verify if this is the next rule in the sequence
                                if(group.isNextInSequence(rule.id)) {
                                    //add this rule to the pending list
                                    group.pendingRuleIds.add(rule.id);

                                    // As with AND groups, once as many ids as ruleIds holds have
                                    // been accepted in order, the pending list is cleared and
                                    // reactions fire.
                                    if (group.pendingRuleIds.size() != group.ruleIds.size()) {

                                        //well we aren't complete yet, but we should not set an end time
                                        group.lastTriggered = System.currentTimeMillis();
                                    } else {
                                        //woot woot, we completed our group. Lets clear the pending list
                                        //and report to queue
                                        group.pendingRuleIds.clear();
                                        group.lastTriggered = System.currentTimeMillis();
                                        group.completedTime = System.currentTimeMillis();
                                        completedGroups.add(group);
                                        triggerReactions(group.id, ruleType);
                                    }
                                }
                            }
                        }

                        if (PreferencesRegistry.getUserPrefs().isOnSiteEnabled() && (ruleType.contains("beacon") || ruleType.contains("geo"))) {
                            ProximityItem.save(rule);
                        } else if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled() && ruleType.contains("garmevel")) {
                            ProximityItem.save(rule);
                        }
                    }
                }

                //****************************************
                //######### Capture Context Info
                //****************************************

                ArrayList<ProximityReaction> prs = pendingReactions;

                //get location, if known
                Location location = null;
                // Location is the fused provider's last known fix and may be null; a connected
                // client also copies it into the core preferences. A disconnected client is asked
                // to connect, so this trigger goes without location.
                if (googleApiClient != null) {
                    if (googleApiClient.isConnected()) {
                        location = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            PreferencesRegistry.getCorePrefs().setLatitude(latitude);
                            PreferencesRegistry.getCorePrefs().setLongitude(longitude);
                        }
                    } else {
                        googleApiClient.connect();
                    }
                } else {
                    Log.e(TAG, "mGoogleApiClient is null");
                    // A null client here was never built, for example because permission was
                    // missing at construction. Connecting is asynchronous, so its location only
                    // helps later triggers.
                    connectGoogleApi(context.getApplicationContext());
                }

                //****************************************
                //######### Any updates?
                //****************************************
                //If any updates proceed to update
                if (updatedGroups.size() > 0) {
                    // updatedGroups holds OR groups and groups that just started a run. They get
                    // the current coordinates when location is known and are saved.
                    updateLocations(updatedGroups, location);
                }

                //****************************************
                //######### Any logs to send back?
                //****************************************
                //If any rules triggered/reactions triggered proceed to send logs back to AP
                if (!(triggeredRules.size() > 0 || prs.size() > 0 || completedGroups.size() > 0)) {
                    return;
                }

                // Sends this trigger's rules, fired reactions and completed groups together with
                // the location, which may be null.
                PresenceClient.sendLog(triggeredRules, prs, completedGroups, location, new ProximityLogCallback(this));
            }
        } else {
            @SuppressWarnings("unused")
            String placeHolderString = String.format("Rule Mode(%s) does not match entry(%s)", rule.mode.name(), String.valueOf(entry));
        }
    }

    private void triggerReactions(long ruleId, String ruleType) {
        // Fires the reactions of one completed group; every caller passes group.id as the first
        // argument. Beacon and geo types need on-site mode on, and garmevel types need the
        // garmevel framework on. With the toggle off, nothing fires and nothing is added to
        // pendingReactions.
        if ((ruleType.contains("beacon") || ruleType.contains("geo")) && !PreferencesRegistry.getUserPrefs().isOnSiteEnabled()) {
            return;
        }

        if (ruleType.contains("garmevel") && !PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled()) {
            return;
        }

        ArrayList<ProximityReaction> reactions = ProximityReaction.getForGroup(ruleId);

        for (ProximityReaction reaction : reactions) {

            //****************************************
            //######### Check if this reaction should fire
            //****************************************

            if ((ruleType.contains("beacon") || ruleType.contains("geo")) && !PreferencesRegistry.getUserPrefs().isOnSiteEnabled()) {
                continue;
            }

            if (ruleType.contains("garmevel") && !PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled()) {
                continue;
            }

            if ((System.currentTimeMillis() - lastReactionSleepTime) < 500) {
                lastReactionSleepTime = System.currentTimeMillis();
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A message reaction whose text is the literal "null" is skipped. Only message and
            // msglive types go on, and any other type is skipped before its interval or limits are
            // touched.
            if (reaction.type == ReactionType.message && reaction.message.equals("null")) {
                @SuppressWarnings("unused")
                String placeHolderString = String.format("Reaction(%s) has a null message", reaction.name);
                continue;
            }

            if (reaction.type != ReactionType.message && reaction.type != ReactionType.msglive) {
                @SuppressWarnings("unused")
                String placeHolderString = String.format("We have an invalid reaction type(%s) this reaction: %s", reaction.type.name(), reaction.name);
                continue;
            }

            //****************************************
            //######### Check if the reaction fires too frequently
            //****************************************

            long now = System.currentTimeMillis();
            long sinceLastFire = now - reaction.lastFired;
            // Same millisecond interval rule as for rules: a skipped reaction keeps its old
            // lastFired.
            if (sinceLastFire < reaction.interval) {
                @SuppressWarnings("unused")
                String placeHolderString = String.format("Reaction(%s) interval has not passed since last fire so we will NOT trigger/report the reaction", reaction.name);
                continue;
            }

            //****************************************
            //######### Check needed Time Windows
            //****************************************
            boolean noTimeWindowsFail = true;
            //Potentially multiple time windows
            ArrayList<TimeWindow> timeWindows = TimeWindow.getActive(reaction.id, now);

            for (TimeWindow tw : timeWindows) {
                if (tw.triggerCount < tw.maxTriggers) {
                    noTimeWindowsFail = false;
                    tw.triggerCount++;
                    ProximityItem.save(tw);
                } else {
                    @SuppressWarnings("unused")
                    String placeHolderString = String.format("We have reached our max triggers for this timeWindow: %s", String.valueOf(tw.name));
                }
            }

            if (noTimeWindowsFail) {
                @SuppressWarnings("unused")
                String placeHolderString = String.format("We did not find a currently valid TimeWindow for this reaction: %s", reaction.name);
                continue;
            }

            //****************************************
            //######### Check needed Max Trigger Def
            //****************************************
            if (reaction.maxTriggerId != 0) {
                ProximityMaxTrigger maxTriggers = ProximityMaxTrigger.getById(reaction.maxTriggerId);

                boolean noMaxTriggerFail = true;
                if (maxTriggers != null) {
                    int numberOfTriggers = maxTriggers.triggerCount;
                    // maxCount 0 blocks the reaction outright, while -1 allows unlimited fires and
                    // still counts them.
                    if (maxTriggers.maxCount == 0) {
                        noMaxTriggerFail = false;
                    } else if (maxTriggers.maxCount == -1) {
                        //unlimited
                        maxTriggers.triggerCount = numberOfTriggers + 1;
                        maxTriggers.lastFired = now;
                        ProximityItem.save(maxTriggers);
                    } else {

                        if (numberOfTriggers < maxTriggers.maxCount) {
                            //fire rule
                            maxTriggers.triggerCount = numberOfTriggers + 1;
                            maxTriggers.lastFired = now;
                        } else {
                            //only fire if the reset interval has passed
                            long lastFired = maxTriggers.lastFired;

                            // resetInterval is in seconds, hence the factor of 1000. Example: with
                            // maxCount 3 and resetInterval 60, a fourth fire is blocked until 60 s
                            // after the last recorded fire; -1 never resets.
                            if (maxTriggers.resetInterval != -1
                                    && (now - lastFired) >= (maxTriggers.resetInterval * 1000L)) {

                                //fire rule
                                maxTriggers.triggerCount = numberOfTriggers + 1;
                                maxTriggers.lastFired = now;
                            } else if (numberOfTriggers >= maxTriggers.maxCount) {
                                noMaxTriggerFail = false;
                            } else {
                                //fire rule
                                maxTriggers.triggerCount = numberOfTriggers + 1;
                                maxTriggers.lastFired = now;
                            }

                            //we reset the numberOfTriggers field and update last time fired
                            if (maxTriggers.resetInterval != -1
                                    && (now - lastFired) >= (maxTriggers.resetInterval * 1000L)) {
                                maxTriggers.lastFired = 0;
                                maxTriggers.triggerCount = 1;
                                noMaxTriggerFail = true;
                            }
                        }

                        ProximityItem.save(maxTriggers);
                    }
                }

                if (!noMaxTriggerFail) {
                    continue;
                }

            }

            //****************************************
            //######### Save the event to memory
            //****************************************
            reaction.lastFired = now;
            ProximityItem.save(reaction);
            AnalyticsTracker.trackEventWithLabel(context.getApplicationContext(), getStringResource(StringRes.analytics_category_proximity), getStringResource(StringRes.analytics_action_proximity_action), String.valueOf(reaction.message));

            //****************************************
            //######### Fire reaction
            //****************************************

            if (reaction.type == ReactionType.message) {
                @SuppressWarnings("unused")
                String placeHolderString = String.format("Building message for reaction: %s", String.valueOf(reaction.id));
                //create news item and show
                int msgId = (int) (TimeUtils.getFestivalTime() + reaction.id);
                NewsItem item = new NewsItem(msgId, reaction.message, reaction.details, TimeUtils.getFestivalTime(), TimeUtils.getFestivalTime(), PreferencesRegistry.getUserPrefs().getOnsiteFeedTypeId());

                ModelManager.getInstance().insertOrUpdate(DatabaseProvider.getAppDatabase(), NewsItem.factory.getTableName(), NewsItem.factory.getPrimaryKey(), item.toContentValues(new ContentValues()));

                //show a notification
                showReactionNotification(msgId, reaction.message, ruleType);
                // Message reactions join pendingReactions after the news item is stored, and
                // msglive ones before the fetch starts; both reach the log sent by
                // onRuleTriggered.
                pendingReactions.add(reaction);

            } else if (reaction.type == ReactionType.msglive) {
                pendingReactions.add(reaction);

                if ((ruleType.contains("beacon") || ruleType.contains("geo")) && !PreferencesRegistry.getUserPrefs().isOnSiteEnabled() || (ruleType.contains("garmevel") && !PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled())) {
                    continue;
                }

                // A LiveMessageTask is started with this reaction as its only parameter.
                // LiveMessageNotifier receives ruleType, so its notification passes the same
                // toggle check.
                DateFormatter.executeTask(new LiveMessageTask(new LiveMessageNotifier(ruleType)), new ProximityReaction[]{reaction});
            }
        }
    }

    static void showReactionNotification(long messageId, String message, String ruleType) {
        // Static so LiveMessageNotifier can call it. ruleType gates it by the same toggles as
        // triggerReactions, and context must already be set by init.
        if ((ruleType.contains("beacon") || ruleType.contains("geo")) && !PreferencesRegistry.getUserPrefs().isOnSiteEnabled() || (ruleType.contains("garmevel") && !PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled())) {
            return;
        }

        Context c = context.getApplicationContext();

        NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        // The title is the display name of the configuration whose app id is stored in the core
        // preferences, the one chosen in AppListActivity.
        String festName = AppConfiguration.TABLE.getByAppId(PreferencesRegistry.getCorePrefs().getAppId()).displayName;
        Intent intent = new Intent(c, NewsDetailActivity.class);
        // These extras tell NewsDetailActivity which stored news item to open and that it was
        // reached from a notification.
        intent.putExtra("OpenNewsItemById", messageId);
        intent.putExtra("showTitle", false);
        intent.putExtra("from_notification", true);
        // The message id is both request code and notification id. Each message gets its own
        // PendingIntent, a repeated id replaces the earlier notification, and FLAG_CANCEL_CURRENT
        // drops the older PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(c, (int) messageId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(c);

        // The message may contain HTML, which Html.fromHtml turns into plain text for the
        // notification line.
        String messageContent = Html.fromHtml(message).toString();
        notificationBuilder
                .setSmallIcon(DrawableRes.status_bar_ic)
                .setContentTitle(festName)
                .setContentText(messageContent)
                .setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();

        // Default sound and vibration are added after build, and AUTO_CANCEL removes the
        // notification once it is tapped.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify((int) messageId, notification);
    }

    public static void init(Context context) {
        // The singleton is created on the first call only, and later calls keep the first context.
        // When the proximity toggle is on, each call fetches configurations, and the result goes
        // to ProximityJsonCallback.
        if (instance == null) {
            instance = new ProximityManager(context);
        }

        if (instance == null) {
            return;
        }

        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PROXIMITY_FRAMEWORK_ENABLED)) {
            // First we will attempt to pull config info.
            ProximityManager.context.getApplicationContext();
            PresenceClient.fetchConfigurations(new ProximityJsonCallback());
        }
    }

    public static boolean isProximityEnabled() {
        return PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PROXIMITY_FRAMEWORK_ENABLED);
    }

    /**
     * On-site notifications come from beacons, so on-site mode needs the proximity and beacon
     * frameworks.
     */
    public static boolean isOnSiteMode() {
        return isProximityEnabled() && BeaconRegionManager.isFrameworkEnabled();
    }

    public static void fetchProximityData() {
        // Starts the same LoadProximityDataTask used by the fetch failure and retry paths.
        LoadProximityDataTask dataTask = new LoadProximityDataTask();
        dataTask.execute();
    }

    private static void updateLocations(ArrayList<ProximityGroup> groupList, Location location) {
        // A null location leaves each group's coordinates untouched, but the group is still saved.
        for (ProximityGroup group : groupList) {
            if (location != null) {
                group.latitude = location.getLatitude();
                group.longitude = location.getLongitude();
                group.accuracy = location.getAccuracy();
            }
            ProximityItem.save(group);
        }
    }

    private void connectGoogleApi(Context context) {
        // The client is built once and reused. connect is called whenever it is not connected, and
        // results go to ConnectionCallbacksListener and ConnectionFailedListener.
        if (googleApiClient == null) {
            googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
                    .addApi(com.google.android.gms.location.LocationServices.API)
                    .addConnectionCallbacks(new ConnectionCallbacksListener(this))
                    .addOnConnectionFailedListener(new ConnectionFailedListener(this))
                    .build();
        } else {
            googleApiClient.isConnected();
        }

        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

    }

}
