/*
 * Holds one lineup load result: the artists in display order, plus like states keyed by Long.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LineupData implements CacheableModel {

	public final List<Artist> artists = new ArrayList<>();
	public final Map<Long, Boolean> likeStates = new HashMap<>();

}
