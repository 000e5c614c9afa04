/*
 * Holds the stage list that StageListAdapter reads; a null list shows as no rows.
 */
package com.bridania.master.lineup.stage;

import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.List;

public final class StageListData implements CacheableModel {
    public List<Stage> stages;
}
