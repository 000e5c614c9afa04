/*
 * Feed fragment whose items come from InstagramMediaClient.getUserMedia, fetched on FeedLoadTask's
 * background thread with the given limit.
 */
package com.bridania.master.social.instagram;

import com.bridania.master.social.FeedItem;
import com.bridania.master.social.InstagramMediaClient;

import java.util.List;

public class InstagramNewsFragment extends InstagramFeedFragment {

    @Override
    protected final List<FeedItem> loadItems(int limit) {

        return InstagramMediaClient.getUserMedia(limit);
    }
}
