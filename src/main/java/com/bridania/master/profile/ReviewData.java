package com.bridania.master.profile;

import com.bridania.master.model.ModelRecord;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.List;

/** 
 *
 *  Data structure for keeping track of item reviews
 */
public final class ReviewData implements CacheableModel{

    /**
     * Read directly by ReviewAdapter, so it must be non-null before rows are counted.
     */
    public List<ModelRecord> reviews;

}
