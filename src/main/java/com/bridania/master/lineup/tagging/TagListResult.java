/*
 * ModelManager hands this CacheableModel from RootTagFragment.acquire back to release, where
 * TagAdapter displays its tags.
 */
package com.bridania.master.lineup.tagging;

import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.List;

// Holds the loaded tag list
public final class TagListResult implements CacheableModel {
    public List<Tag> tags;

    public TagListResult() {
    }
}
