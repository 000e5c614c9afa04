/*
 * Stage model plus static queries that load every stage through ModelManager. Each query takes the
 * id list from ModelQueries.getIds on the app database and fetches each id as a STAGE model. Any
 * id whose fetch or cast throws is logged and skipped. getAll sorts by sortOrder, getAllUnique
 * drops repeats and sorts by name, and getIdMap keys results by the requested id. resolveLocation
 * picks coordinates from an address first and from the stage's own fields second.
 */
package com.bridania.master.model;

import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.profile.Labeled;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stage extends Model implements Labeled {

    private static final String TAG = Stage.class.getSimpleName();
    public static final ModelCursorFactory SCHEMA = new StageTable();

    public Stage() {
    }

    public Stage(long id) {
        this.id = id;
    }

    long id;
    public long sortOrder;
    public String name;
    public String subtitle;
    public String imageUrl;
    public double longitude;
    public double latitude;
    public String website;

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.STAGE;
    }

    @Override
    public final String getTitle() {
        return name;
    }

    /**
     * If the address is non-null and both its values are nonzero, those coordinates win. Otherwise
     * the stage's own pair replaces them, but only when both of its values are nonzero. Example:
     * address (40.1, 0) with stage (40.2, -3.5) gives (40.2, -3.5). With stage (0, -3.5), the
     * result stays (40.1, 0) and isValid is false. A null address and an invalid stage give (0,
     * 0).
     */
    public final GeoPoint resolveLocation(StageAddress address) {
        GeoPoint location = new GeoPoint();

        if (address != null) {
            location.latitude = address.latitude;
            location.longitude = address.longitude;
        }

        if (!location.isValid()) {
            if (0 != latitude && 0 != longitude) {
                location.latitude = this.latitude;
                location.longitude = this.longitude;
            }
        }
        return location;
    }

    /**
     * Get all stages in the database, sorted by order.
     * @return list of stages
     */
    public static List<Stage> getAll(){
        List<Stage> allStages = new ArrayList<>();
        List<Long> stageIds = ModelQueries.getIds(DatabaseProvider.getAppDatabase());
        // The list size is read once, and each id is fetched with the third argument true, as in
        // the other two queries.
        int stageIdsSize = stageIds.size();
        for(int i=0; i<stageIdsSize; i++){
            long id = stageIds.get(i);
            try {
                allStages.add((Stage) ModelManager.getInstance().getModel(ModelType.STAGE, id, true));
            } catch (Exception e) {
                // A failing id is only logged, so the returned list can be shorter than the id
                // list.
                Log.e(TAG, "Null Stage model returned from id " + id, e);
            }
        }
        // Sorting happens after all fetches, so the result's order depends only on sortOrder and
        // not on the id order.
        Collections.sort(allStages, new StageOrderComparator());
        return allStages;
    }


    /**
     * Returns all stages sorted by name. No duplicates.
     *
     * @return List Stage
     */
    public static List<Stage> getAllUnique() {
        List<Stage> allStages = new ArrayList<>();
        List<Long> stageIds = ModelQueries.getIds(DatabaseProvider.getAppDatabase());
        for(long id : stageIds){
            try {
                Stage stage = (Stage) ModelManager.getInstance().getModel(ModelType.STAGE, id, true);
                // Repeats are detected with List.contains, so what counts as a repeat depends on
                // the equals Stage inherits. Each check also scans the list built so far.
                if (!allStages.contains(stage)) {
                    allStages.add(stage);
                }
            } catch (Exception e) {
                Log.e(TAG, "Null Stage model returned from id " + id, e);
            }
        }

        Collections.sort(allStages, new StageNameComparator());
        return allStages;
    }

    public static Map<Long, Stage> getIdMap(){
        Map<Long, Stage> stageMap = new HashMap<>();
        List<Long> stageIds = ModelQueries.getIds(DatabaseProvider.getAppDatabase());
        for(long id : stageIds) {
            try {
                Stage stage = (Stage) ModelManager.getInstance().getModel(ModelType.STAGE, id, true);
                // A repeated id overwrites the earlier entry, so the map holds one stage per id.
                stageMap.put(id, stage);
            } catch (Exception e) {
                Log.e(TAG, "Null Stage returned from id " + id, e);
            }
        }
        return stageMap;
    }
}
