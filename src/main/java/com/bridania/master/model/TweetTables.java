/*
 * Constant holder for the CREATE statements of four tweet-related tables. Each statement uses IF
 * NOT EXISTS, so running them again leaves existing tables alone.
 */
package com.bridania.master.model;

public class TweetTables {

    private static final String TAG = TweetTables.class.getSimpleName();

    /**
     * The private constructor keeps this a static-only holder.
     */
    private TweetTables(){}

    /**
     * FestivalTweets, AtFestivalTweets and PersonalTweets share one column layout, so a change to
     * one must be copied to keep them identical. TwitterFriends drops UserId and adds Friends,
     * Followers and Url. The trailing comma after the last element is legal in Java array
     * initializers.
     */
    public static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS FestivalTweets("+
                    "_id INTEGER PRIMARY KEY,"+
                    "Name TEXT,"+
                    "Handle TEXT,"+
                    "ImageUrl TEXT,"+
                    "Timestamp INTEGER,"+
                    "Status TEXT,"+
                    "UserId INTEGER"+
            ")",
            "CREATE TABLE IF NOT EXISTS AtFestivalTweets("+
                    "_id INTEGER PRIMARY KEY,"+
                    "Name TEXT,"+
                    "Handle TEXT,"+
                    "ImageUrl TEXT,"+
                    "Timestamp INTEGER,"+
                    "Status TEXT,"+
                    "UserId INTEGER"+
            ")",
            "CREATE TABLE IF NOT EXISTS PersonalTweets("+
                    "_id INTEGER PRIMARY KEY,"+
                    "Name TEXT,"+
                    "Handle TEXT,"+
                    "ImageUrl TEXT,"+
                    "Timestamp INTEGER,"+
                    "Status TEXT,"+
                    "UserId INTEGER"+
            ")",
            "CREATE TABLE IF NOT EXISTS TwitterFriends("+
                    "_id INTEGER PRIMARY KEY,"+
                    "Name TEXT,"+
                    "Handle TEXT,"+
                    "ImageUrl TEXT,"+
                    "Timestamp INTEGER,"+
                    "Status TEXT,"+
                    "Friends INTEGER,"+
                    "Followers INTEGER,"+
                    "Url TEXT"+
            ")",
    };
}
