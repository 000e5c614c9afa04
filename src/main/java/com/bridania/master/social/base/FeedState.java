package com.bridania.master.social.base;

/**
 * What a SocialFeedFragment shows: the connect prompt, the feed's web page or its list.
 */
public enum FeedState {
    CONNECT,
    WEB_VIEW,
    LIST
}
