package com.bridania.master.soundcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class SoundcloudRootFragment$SoundcloudSongDataReceiver extends BroadcastReceiver {
    final SoundcloudRootFragment fragment;

    protected SoundcloudRootFragment$SoundcloudSongDataReceiver(SoundcloudRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean dataSuccess = intent.getBooleanExtra("soundcloud_data_flag", false);
        ArrayList<SoundcloudSong> songList = intent.getParcelableArrayListExtra("soundcloud_song_list");

        // A failed load keeps the old list, but the loading dialog is dismissed either way.
        if (dataSuccess) {
            fragment.setSongs(songList);
        }

        fragment.progressDialog.dismiss();
    }
}
