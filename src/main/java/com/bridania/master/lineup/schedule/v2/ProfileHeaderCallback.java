package com.bridania.master.lineup.schedule.v2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bridania.master.IdRes;
import com.bridania.master.facebook.CoverPhotoListener;

/**
 * Shows the friend's Facebook cover photo in the schedule header once it is known.
 */
final class ProfileHeaderCallback implements CoverPhotoListener {
    final MyScheduleSharingFriendActivity activity;
    final View headerView;

    ProfileHeaderCallback(MyScheduleSharingFriendActivity activity, View headerView) {
        this.activity = activity;
        this.headerView = headerView;
    }

    @Override
    public final void onSuccess(String coverUrl) {
        // An empty url means the friend has no cover photo; the header keeps its placeholder.
        if (!coverUrl.isEmpty()) {
            activity.imageLoader.load(coverUrl, (ImageView) headerView.findViewById(IdRes.my_schedule_me_cover_img));
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e(MyScheduleSharingFriendActivity.TAG, "Cover photo failed", e);
    }
}
