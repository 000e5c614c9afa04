/*
 * Builds the watch-and-listen pager tabs from two integer settings and two stream URLs, then
 * answers the radio tab's callbacks. In VIDEO_VIDEO mode both tabs are web pages. Otherwise the
 * radio fragment comes first, followed by one web tab chosen by the video provider setting.
 * History opens RadioHistoryActivity, tune-in hands the stream URL to an ACTION_VIEW intent, and
 * track changes are ignored.
 */
package com.bridania.master.radio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.radio.history.RadioHistoryActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.RadioMode;
import com.bridania.master.settings3.VideoProvider;
import com.bridania.master.web.WebFragment;

import java.util.ArrayList;
import java.util.List;

public class WatchAndListenTabActivity extends PagerActivity implements PlaybackListener, RadioPlaybackListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(StringRes.watch_title);

		List<TabInfo> tabInfos = new ArrayList<>();

        RadioMode mode = RadioMode.fromCode(PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_WATCH_LISTEN_MODE));
        VideoProvider videoProvider = VideoProvider.fromCode(PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_VIDEO_CLIENT_MODE));

        String ustreamUrl = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_USTREAM_URL);
        String ytUrl = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_YOUTUBE_URL);

        if(mode == RadioMode.VIDEO_VIDEO) {
            // In this mode the second web tab carries the "radio" tag, the same tag the radio
            // fragment gets in the other mode.
            tabInfos.add(createWebTab(getString(StringRes.watch_youtube), "video", ytUrl));
            tabInfos.add(createWebTab(getString(StringRes.watch_ustream), "radio", ustreamUrl));
        } else {
            tabInfos.add(new TabInfo(WatchAndListenRadioFragment.class, getString(StringRes.watch_radio), "radio"));

            // The provider picks which URL fills the single video tab: USTREAM gives the ytUrl
            // tab, and any other value gives the ustreamUrl tab.
            if(videoProvider == VideoProvider.USTREAM) {
                tabInfos.add(createWebTab(getString(StringRes.watch_youtube), "video", ytUrl));
            } else {
                tabInfos.add(createWebTab(getString(StringRes.watch_ustream), "video", ustreamUrl));
            }
		}

		TabPagerAdapter adapter = new TabPagerAdapter(this, tabInfos);
		setPagerAdapter(adapter);
	}

    /**
     * Puts the URL into an argument bundle under "webview_url" and makes a WebFragment tab with
     * the given title and tag.
     */
    private static TabInfo createWebTab(String title, String tag, String url) {
        Bundle webBundle = new Bundle(); webBundle.putString("webview_url", url);
        return new TabInfo(WebFragment.class, title, tag, webBundle);
    }

	@Override
	public final void onHistoryClicked() {
		Intent intent = new Intent(this, RadioHistoryActivity.class);
		startActivity(intent);
	}

	@Override
	public final void onTuneInClicked() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PreferencesRegistry.getUserPrefs().getRadioStreamUrl())));
	}

	/**
	 * Left empty, so this screen posts no notification on track changes.
	 */
	@Override
	public final void onTrackChanged(String title, String artist) {

	}
}
