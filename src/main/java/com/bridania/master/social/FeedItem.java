package com.bridania.master.social;

import java.util.Date;

/**
 * One Instagram media post as InstagramMediaClient parses it and FeedAdapter shows it.
 */
public class FeedItem {
    public Date createdTime;
    public String link;
    public String id;
    public String caption;
    public String imageUrl;
    public String username;
    public String profilePicture;
    public int commentCount;
    public int likeCount;
}
