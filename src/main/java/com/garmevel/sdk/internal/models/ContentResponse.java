package com.garmevel.sdk.internal.models;

import com.garmevel.sdk.GarmevelContent;
import com.garmevel.sdk.GarmevelImageContent;
import com.garmevel.sdk.GarmevelVideoContent;
import com.garmevel.sdk.GarmevelWebContent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Content items of a tone; each item's "type" (image, video, web, or none for a notification)
 * names its kind.
 */
public class ContentResponse {

    private ArrayList<JsonObject> content;

    public ArrayList<GarmevelContent> getContent() {
        Gson gson = new Gson();
        ArrayList<GarmevelContent> list = new ArrayList<>();
        for (JsonObject item : content) {
            String type = item.has("type") ? item.get("type").getAsString() : "";
            Class<? extends GarmevelContent> kind = GarmevelContent.class;
            if (type.equals("image")) {
                kind = GarmevelImageContent.class;
            } else if (type.equals("video")) {
                kind = GarmevelVideoContent.class;
            } else if (type.equals("web")) {
                kind = GarmevelWebContent.class;
            }
            list.add(gson.fromJson(item, kind));
        }
        return list;
    }
}
