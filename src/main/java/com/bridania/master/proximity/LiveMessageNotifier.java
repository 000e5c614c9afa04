/*
 * Handles the result of fetching a live message for a msglive reaction: a usable reaction is
 * stored as a news item and announced in a notification. The id is festival time plus reaction id,
 * the same scheme triggerReactions uses for message reactions, so the stored row and its
 * notification share one id.
 */
package com.bridania.master.proximity;

import android.content.ContentValues;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.presence.LiveMessageCallback;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.TimeUtils;

final class LiveMessageNotifier implements LiveMessageCallback {

    /**
     * Holds the rule type text that triggerReactions passes in. showReactionNotification uses it
     * to drop the notification when the matching feature toggle is off.
     */
    final String ruleId;

    LiveMessageNotifier(String ruleId) {
        this.ruleId = ruleId;
    }

    @Override
    public final void onLiveMessageReceived(ProximityReaction proximityReaction) {
        Log.e(ProximityManager.TAG, "Successfully Retrieved LiveMsg");
        // The literal text "null" counts as no message, matching the check triggerReactions
        // applies to message reactions.
        if (proximityReaction == null || proximityReaction.message.equals("null")) {
            @SuppressWarnings("unused")
            String placeHolderString = ProximityManager.TAG;
            return;
        }

        //create news item
        long msgId = TimeUtils.getFestivalTime() + proximityReaction.id;
        // The id stays a long here and is passed unchanged to the notification, whose intent opens
        // the news item stored under that id.
        NewsItem item = new NewsItem(msgId, proximityReaction.message, proximityReaction.details, TimeUtils.getFestivalTime(), TimeUtils.getFestivalTime(), PreferencesRegistry.getUserPrefs().getOnsiteFeedTypeId());

        ModelManager.getInstance().insertOrUpdate(DatabaseProvider.getAppDatabase(), NewsItem.factory.getTableName(), NewsItem.factory.getPrimaryKey(), item.toContentValues(new ContentValues()));

        //show a notification
        ProximityManager.showReactionNotification(msgId, proximityReaction.message, ruleId);
    }

    @Override
    public final void onLiveMessageFailed() {
        Log.e(ProximityManager.TAG, "Error Retrieving LiveMsg");
    }
}
