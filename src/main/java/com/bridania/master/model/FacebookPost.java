/*
 * Turns a JSON array of Facebook Graph posts into FacebookPost objects, dropping posts that carry
 * no message, picture or link.
 */
package com.bridania.master.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookPost {
    public String id;
    public String message;
    public String fromName;
    public Date createdTime;
    public String picture;
    public String link;

    private String icon;

    private static FacebookPost parse(JSONObject obj) throws JSONException {
        FacebookPost post = new FacebookPost();

        post.message = obj.optString("message");
        post.picture = obj.optString("picture");
        post.link = obj.optString("link");

        // optString yields an empty string for a missing key, so a post lacking all three is
        // treated as empty and returned as null for parseAll to skip.
        if (TextUtils.isEmpty(post.message)
                && TextUtils.isEmpty(post.picture)
                && TextUtils.isEmpty(post.link)) {
            post = null;
        }
        else {
            // created_time, from.name and id are read with getString and getJSONObject, which
            // throw JSONException when the key is absent; that exception passes out of parseAll
            // and ends the whole batch.
            String timeStr = obj.getString("created_time");
            try {
                // The Z pattern takes an offset written like +0000; a time that fails to parse is
                // printed as a stack trace and leaves createdTime null while the post is still
                // kept.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                post.createdTime = df.parse(timeStr);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            post.fromName = obj.getJSONObject("from").getString("name");
            post.icon = obj.optString("icon");
            post.id = obj.getString("id");
        }

        return post;
    }

    public static List<FacebookPost> parseAll(JSONArray arr) throws JSONException {
        List<FacebookPost> posts = new ArrayList<FacebookPost>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            FacebookPost post = parse(obj);
            if (post != null) {
                posts.add(post);
            }
        }
        return posts;
    }

    // Private constructor so that caller hits parseAll() instead.
    private FacebookPost() {}
}
