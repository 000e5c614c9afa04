/*
 * Receives a live message request's outcome: the returned reaction, or a failure.
 */
package com.bridania.master.proximity.presence;

import com.bridania.master.proximity.model.ProximityReaction;

public interface LiveMessageCallback
{
    public void onLiveMessageReceived(ProximityReaction liveMessage);
    public void onLiveMessageFailed();
}
