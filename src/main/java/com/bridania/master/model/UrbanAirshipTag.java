/*
 * Tag model stored in the global database, with static helpers that list all tags, list registered
 * ones, wipe the table and export registered names as JSON. Reads go through a shared private
 * fromCursor, which maps each row with the schema's fromCursor and then closes the cursor. Writes
 * go through save, which hands the tag's three fields to ModelManager.insertOrUpdate keyed on
 * TagId. setRegistered saves immediately after changing the flag.
 */
package com.bridania.master.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.modelcore.ModelManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//Urban Airship tag model.
public final class UrbanAirshipTag extends Model {
    public static final ModelCursorFactory SCHEMA = new UrbanAirshipTagSchema();

    private boolean pendingSync = false;

    public long id;
    public String name;
    public boolean registered;

    public UrbanAirshipTag() {
        //default ctor for cursor reader
    }

    /**
     * id stays 0 here, and save writes that 0 into TagId.
     */
    public UrbanAirshipTag(String name, boolean registered) {
        this.name = name;
        this.registered = registered;
    }

    @Override
    public final long getId() {
        return id;
    }

    /**
     * This persists at once, so each call costs one database write.
     */
    public final void setRegistered(boolean inRegistered) {
        this.registered = inRegistered;
        save();
    }

    public final void save() {
        ModelManager manager = ModelManager.getInstance();
        Database db = DatabaseProvider.getGlobalDatabase();
        ContentValues cv = new ContentValues();
        cv.put(UrbanAirshipTagSchema.COLUMN_ID, id);
        cv.put(UrbanAirshipTagSchema.COLUMN_NAME, name);
        // A Boolean put into ContentValues is stored by SQLite as 1 or 0, which is the value
        // getRegistered matches against.
        cv.put(UrbanAirshipTagSchema.COLUMN_REGISTERED, registered);
        manager.insertOrUpdate(db, SCHEMA.getTableName(), UrbanAirshipTagSchema.COLUMN_ID, cv);
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.URBAN_AIRSHIP_TAG;
    }

    public static void deleteAll() {
        Database db = DatabaseProvider.getGlobalDatabase();
        // Passes a null where-clause for this table.
        db.delete(SCHEMA.getTableName(), (String) null);
    }

    public static List<UrbanAirshipTag> getAll() {
        Database db = DatabaseProvider.getGlobalDatabase();
        // Raw query that returns every column, ordered by the Name column.
        String sql = "SELECT * FROM " + SCHEMA.getTableName() + " ORDER BY Name";
        Cursor c = db.rawQuery(sql);
        return fromCursor(c);
    }

    public static List<UrbanAirshipTag> getRegistered() {
        Database db = DatabaseProvider.getGlobalDatabase();
        // Matches IsRegistered against the string "1". Stored booleans are 1 or 0, so only
        // registered tags match.
        Cursor c = db.query(SCHEMA.getTableName(), null, UrbanAirshipTagSchema.COLUMN_REGISTERED + "= ?", new String[]{"1"}, UrbanAirshipTagSchema.COLUMN_NAME, null);
        return fromCursor(c);
    }

    private static List<UrbanAirshipTag> fromCursor(Cursor c) {
        List<UrbanAirshipTag> list = new ArrayList<UrbanAirshipTag>();
        // A null cursor yields an empty list, and so does an empty one, since moveToFirst returns
        // false.
        if(c != null) {
            try {
                if(c.moveToFirst()) {
                    do {
                        UrbanAirshipTag t = (UrbanAirshipTag)SCHEMA.fromCursor(c);
                        list.add(t);
                    }
                    while(c.moveToNext());
                }
            } finally {
                // Closing in finally releases the cursor even when mapping a row throws.
                c.close();
            }
        }
        return list;
    }

    public static JSONArray getRegisteredNames() {
        List<UrbanAirshipTag> tags = getRegistered();
        JSONArray r = new JSONArray();
        // Names are added in the order getRegistered returns them.
        for(UrbanAirshipTag t : tags) {
            r.put(t.name);
        }
        return r;
    }

    /**
     * Get a list of the registered UALib tags
     *
     * @return list of registered UALib tags
     */

    public static List getRegisteredTags() {
        return UrbanAirshipTag.getRegistered();
    }
}
