package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A row of the proximity database. save writes it by id into its table; toJson gives its entry in
 * a posted log.
 */
public abstract class ProximityItem {

    public long id;

    abstract String getTableName();

    abstract void putValues(ContentValues values);

    abstract void readFrom(Cursor c);

    /**
     * The item's id and the time of logging, with the user's location when one is known.
     */
    public JSONObject toJson(Location userLocation) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("timestamp", System.currentTimeMillis());
            if (userLocation != null) {
                json.put("latitude", userLocation.getLatitude());
                json.put("longitude", userLocation.getLongitude());
                json.put("accuracy", userLocation.getAccuracy());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static void save(ProximityItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        item.putValues(values);
        ModelManager.getInstance().insertOrUpdate(DatabaseProvider.getProximityDatabase(), item.getTableName(), "id", values);
    }

    static <T extends ProximityItem> ArrayList<T> query(Class<T> type, String sql, String... args) {
        ArrayList<T> items = new ArrayList<>();
        Database db = DatabaseProvider.getProximityDatabase();
        Cursor c = db.rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                T item = type.newInstance();
                item.id = c.getLong(c.getColumnIndex("id"));
                item.readFrom(c);
                items.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return items;
    }

    static <T extends ProximityItem> T queryOne(Class<T> type, String sql, String... args) {
        ArrayList<T> items = query(type, sql, args);
        return items.isEmpty() ? null : items.get(0);
    }

    static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndex(column));
    }

    static int getInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndex(column));
    }

    static double getDouble(Cursor c, String column) {
        return c.getDouble(c.getColumnIndex(column));
    }

    static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    static <E extends Enum<E>> E parseEnum(Class<E> type, String name, E fallback) {
        try {
            return Enum.valueOf(type, name.toLowerCase());
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Ids kept in a text column as "1,2,3".
     */
    static ArrayList<Long> parseIds(String text) {
        ArrayList<Long> ids = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Long.valueOf(part.trim()));
                }
            }
        }
        return ids;
    }

    static String joinIds(ArrayList<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
