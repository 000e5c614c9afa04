/*
 * Cache model holding the news items to list plus a map from feed id to section label; fragments
 * fill both and hand the object to their adapters.
 */
package com.bridania.master.social.news;

import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NewsData implements CacheableModel {
    public final List<NewsItem> items = new ArrayList<>();

    public final Map<Long, String> sectionLabels = new HashMap<>();
}
