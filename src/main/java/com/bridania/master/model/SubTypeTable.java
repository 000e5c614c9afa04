/*
 * Maps the SubType table to SubType objects and loads sub types for a given item. Both loaders
 * gather ids through queries, then fetch each SubType from the shared ModelManager instance. Any
 * id whose fetch throws is skipped, so the lists can be shorter than the id lists.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.modelcore.ModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class SubTypeTable extends ModelCursorFactory
{
    SubTypeTable() {
        addColumn("SubTypeId",   new LongColumn("SubTypeId"));
        addColumn("SubTypeName", new JsonStringFieldReader("SubTypeName"));
        addColumn("IsRemoved",   new BooleanColumn("IsRemoved"));
    }

    @Override
    public String getPrimaryKey() { return "SubTypeId"; }

    @Override
    public ModelType getModelType() { return ModelType.SUB_TYPE; }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("SubTypes");
    }

    @Override
    public String getCreateTableSql() {
        // The table is created as SubType, with IsRemoved declared BOOLEAN.
        return "CREATE TABLE IF NOT EXISTS SubType(SubTypeId INTEGER PRIMARY KEY,SubTypeName TEXT,IsRemoved BOOLEAN)";
    }

    @Override
    public String getTableName() {
        return "SubType";
    }
    
    @Override
    public Model fromCursor(Cursor cursor) {
        SubType subType = new SubType();
        subType.subTypeId = getLong(cursor, "SubTypeId");
        subType.subTypeName = getString(cursor, "SubTypeName");
        subType.isRemoved = getBoolean(cursor, "IsRemoved");
        return subType;
    }

	/**
	 * Returns the sub types whose ids are queried for the given item; sub types that fail to load are skipped.
	 */
	public static List<SubType> loadSubTypes(Database db, long itemId){
		// An empty id list gives an empty result.
		List<Long> subTypeIds = ModelQueries.getSubTypeIds(db, itemId);
		List<SubType> subTypes = new ArrayList<>();
		ModelManager modelManager = ModelManager.getInstance();
		for (int i = 0; i < subTypeIds.size(); i++) {
			// Any exception, including a failed cast to SubType, is logged and drops that id.
			try {
				SubType subType = (SubType) modelManager.getModel(ModelType.SUB_TYPE, subTypeIds.get(i), true);
				subTypes.add(subType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return subTypes;
    }
    
    /**
     * Returns the sub types of a map pin item, found through its MapPinItemType rows.
     */
    public static List<SubType> loadSubTypesForMapPinItem(Database db, long mapPinItemTypeId){
    	List<SubType> subTypes = new ArrayList<>();

		// The argument is bound as MapPinItemId through a ? placeholder, and the link row ids it
		// matches are collected.
		List<Long> mapPinItemLinks = ModelQueries.readIds(db.rawQuery("SELECT MapPinItemTypeId FROM MapPinItemType WHERE MapPinItemId=?", new String[]{String.valueOf(mapPinItemTypeId)}));
		List<Long> tempIds = new ArrayList<>();
		// Runs one query per link row and appends its SubTypeIds. For example, links 7 and 9 that
		// both point to sub type 3 give ids [3, 3].
		for(Long id : mapPinItemLinks){
			tempIds.addAll(ModelQueries.readIds(db.rawQuery("SELECT SubTypeId FROM MapPinItemType"
				+ " WHERE MapPinItemTypeId=?", new String[]{String.valueOf(id)})));
		}

    	ModelManager m = ModelManager.getInstance();
    	
    	// Adds one entry per id, duplicates included, so the [3, 3] case above yields sub type 3
    	// twice.
    	for(int i = 0; i < tempIds.size(); i++)
    	{
			try {
				SubType subType = (SubType) m.getModel(ModelType.SUB_TYPE, tempIds.get(i), true);
				subTypes.add(subType);
			} catch (Exception e) {
                e.printStackTrace();
            }
    	}
    	
    	return subTypes;
    }
}
