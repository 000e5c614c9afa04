/*
 * Holds a list of Facebook friends and a list of schedules as a cacheable model with public,
 * mutable fields.
 */
package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.sharing.Schedule;

import java.util.List;

public final class ScheduleSharingData implements CacheableModel {
    public List<FacebookFriend> friends;
    public List<Schedule> schedules;
}
