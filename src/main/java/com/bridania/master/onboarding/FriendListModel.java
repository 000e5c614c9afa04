package com.bridania.master.onboarding;

import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic data model - bundles the list together
 */
public final class FriendListModel implements CacheableModel {

    /**
     * Starts empty, so an acquire that returns early still yields a usable list.
     */
    List<FriendItem> friends = new ArrayList<FriendItem>();
}
