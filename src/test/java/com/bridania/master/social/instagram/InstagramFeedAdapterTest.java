package com.bridania.master.social.instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.social.FeedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InstagramFeedAdapterTest {

    private static FeedItem post(String user, String caption, int likes, int comments, long ageMillis) {
        FeedItem item = new FeedItem();
        item.username = user;
        item.caption = caption;
        item.likeCount = likes;
        item.commentCount = comments;
        item.createdTime = new Date(System.currentTimeMillis() - ageMillis);
        return item;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowLikesAgeAndCaptionAndHideAnEmptyCommentRow() {
        FeedAdapter adapter = new FeedAdapter(Arrays.asList(
                post("alice", "main stage", 12, 0, 30 * 1000L),
                post("bob", null, 1, 3, 150 * 60 * 1000L)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View first = adapter.getView(0, null, parent);
        assertEquals("12 likes", text(first, IdRes.media_likes));
        assertEquals(View.GONE, first.findViewById(IdRes.media_comments).getVisibility());
        assertEquals("moments ago", text(first, IdRes.media_created));
        assertEquals("alice main stage", text(first, IdRes.media_status));

        // A recycled row takes the next post's values, the comment row coming back.
        View second = adapter.getView(1, first, parent);
        assertTrue(second == first);
        assertEquals(View.VISIBLE, second.findViewById(IdRes.media_comments).getVisibility());
        assertEquals("View all 3 comments", text(second, IdRes.media_comments));
        // 150 minutes are rounded up to 3 hours.
        assertEquals("3 hours ago", text(second, IdRes.media_created));
        // A post without a caption: the username alone.
        assertEquals("bob", text(second, IdRes.media_status));
    }
}
