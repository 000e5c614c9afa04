package com.bridania.master.modelcore;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.cache.ModelCacheProvider;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.modelcore.callback.StringKeyedCacheProvider;
import com.bridania.master.settings2.SettingsHolder;
import com.bridania.master.util.NamedThreadFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Entry point of the data layer: loads single models by type and id (cached), imports the core
 * data package into a database, and runs the keyed loads of the screens (ObjectStore): acquire or
 * replace off the main thread, release on it. A store stays registered under its key and is
 * loaded again when an import changes the data.
 */
public final class ModelManager {
    private static final String TAG = ModelManager.class.getSimpleName();
    private static ModelManager instance;

    private final ModelRegistry registry = new ModelRegistry();
    private final Map<String, WeakReference<ObjectStore>> observers = new HashMap<>();
    private final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ModelManager", Thread.NORM_PRIORITY));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ModelManager getInstance() {
        if (instance == null) {
            instance = new ModelManager();
        }
        return instance;
    }

    /**
     * Forgets every cached model and every cached keyed result.
     */
    public static void clear() {
        ModelCacheProvider.getCache().clear();
        Map<String, SoftReference<CacheableModel>> cache = StringKeyedCacheProvider.getCache();
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * Throws when no row of that type has the id.
     */
    public Model getModel(ModelType modelType, long id, boolean useCache) {
        if (useCache) {
            Model cached = ModelCacheProvider.getCache().get(modelType, id);
            if (cached != null) {
                return cached;
            }
        }
        Model model = registry.loadModel(modelType, id);
        if (model == null) {
            throw new IllegalArgumentException("No " + modelType + " model with id " + id);
        }
        ModelCacheProvider.getCache().put(modelType, model);
        return model;
    }

    /**
     * Registers store under key and loads it: replace with the result cached under key, or
     * acquire when there is none; then release on the main thread.
     */
    public void load(final String key, final ObjectStore store) {
        synchronized (observers) {
            observers.put(key, new WeakReference<>(store));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, SoftReference<CacheableModel>> cache = StringKeyedCacheProvider.getCache();
                SoftReference<CacheableModel> reference;
                synchronized (cache) {
                    reference = cache.get(key);
                }
                CacheableModel cached = reference == null ? null : reference.get();
                final CacheableModel model;
                try {
                    model = cached == null ? store.acquire() : store.replace(cached);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Loading " + key + " failed", e);
                    return;
                }
                if (model != null) {
                    synchronized (cache) {
                        cache.put(key, new SoftReference<>(model));
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        store.release(model);
                    }
                });
            }
        });
    }

    /**
     * Updates the row whose keyColumn equals the value's key, or inserts it when there is none.
     */
    public void insertOrUpdate(Database db, String table, String keyColumn, ContentValues values) {
        Object key = values.get(keyColumn);
        if (key != null && db.update(table, values, keyColumn + "=?", new String[]{String.valueOf(key)}) > 0) {
            return;
        }
        db.insert(table, values);
    }

    /**
     * Reads a core data package: one JSON object whose members are the tables' rows, each an
     * array of objects named as in the tables' field readers, and the "Settings" object. Rows are
     * written by primary key, so a later import replaces them. In preview the settings are not
     * applied to the preferences. Afterwards the caches are dropped and the registered stores
     * loaded again.
     */
    public void importData(InputStream stream, Database db, boolean preview) {
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                ModelCursorFactory table = registry.getFactoryForTable(name);
                if (table != null && reader.peek() == JsonToken.BEGIN_ARRAY) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentValues values = table.getContentValues(reader, table, db);
                        insertOrUpdate(db, table.getTableName(), table.getPrimaryKey(), values);
                    }
                    reader.endArray();
                } else if ("Settings".equals(name) && reader.peek() == JsonToken.BEGIN_OBJECT) {
                    SettingsHolder.parser.parseModel(reader, db, preview);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Error importing data", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                } else {
                    stream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Error closing data stream", e);
            }
        }

        clear();
        notifyObservers();
    }

    private void notifyObservers() {
        List<Map.Entry<String, WeakReference<ObjectStore>>> entries;
        synchronized (observers) {
            entries = new ArrayList<>(observers.entrySet());
        }
        for (Map.Entry<String, WeakReference<ObjectStore>> entry : entries) {
            ObjectStore store = entry.getValue().get();
            if (store != null) {
                load(entry.getKey(), store);
            }
        }
    }
}
