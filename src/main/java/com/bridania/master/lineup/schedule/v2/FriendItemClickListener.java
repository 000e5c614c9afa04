/*
 * Opens MyScheduleSharingFriendActivity for the tapped row. It passes the fragment's event filter
 * id, the Schedule at the clicked position and the FacebookAccount matched to that schedule's
 * facebookAccount. The extra keys must match the ones the activity reads in onCreate.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsScheduleSharingFragment fragment;

    FriendItemClickListener(FriendsScheduleSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), MyScheduleSharingFriendActivity.class);
        intent.putExtra("EventType", fragment.eventFilterId);
        intent.putExtra("Schedule", fragment.friendsScheduleAdapter.getSchedule(i));
        intent.putExtra("FacebookAccount", fragment.friendsScheduleAdapter.getFacebookAccount(fragment.friendsScheduleAdapter.getSchedule(i).facebookAccount));
        fragment.startActivityForResult(intent, 0);
    }
}
