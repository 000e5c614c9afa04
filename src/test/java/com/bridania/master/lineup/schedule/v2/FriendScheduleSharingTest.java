package com.bridania.master.lineup.schedule.v2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

import com.bridania.master.facebook.FacebookAccount;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.onboarding.FriendViewHolder;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.util.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendScheduleSharingTest {

    @Test
    public void rowCountsListedEventsAndOpensWithTheFriendsAccount() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferencesRegistry.init(RuntimeEnvironment.getApplication());
        ScheduleSharingData data = new ScheduleSharingData();
        data.friends = Arrays.asList(new FacebookFriend("11", "Ann"), new FacebookFriend("22", "Bob"));
        data.schedules = Arrays.asList(new Schedule("22", Arrays.asList(5L, 6L, 9L), Arrays.<Long>asList()));
        // Only events 5 and 9 are listed (a venue filter), so Bob's row counts two of his three.
        FriendsScheduleAdapter adapter = new FriendsScheduleAdapter(data, Arrays.asList(5L, 7L, 9L));

        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        FriendViewHolder holder = (FriendViewHolder) row.getTag();
        assertEquals("Bob", holder.name.getText().toString());
        assertEquals("2", holder.topText.getText().toString().split(" ")[0]);

        // FriendItemClickListener hands the row's account to the friend screen, which reads it back
        // as a FacebookAccount.
        Bundle extras = new Bundle();
        extras.putParcelable("FacebookAccount", adapter.getFacebookAccount(adapter.getSchedule(0).facebookAccount));
        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        FacebookAccount account = read.getParcelable("FacebookAccount");
        assertEquals("22", account.id);
        assertEquals("Bob", account.name);
    }
}
