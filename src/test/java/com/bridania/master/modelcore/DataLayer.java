package com.bridania.master.modelcore;

import android.app.Application;
import android.util.SparseArray;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.cache.ModelCacheProvider;
import com.bridania.master.modelcore.callback.StringKeyedCacheProvider;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Starts the data layer as MyApplication does, on a fresh application. Each Robolectric test has
 * its own application, while the layer's singletons are static, so they are emptied first.
 */
public final class DataLayer {

    public static Application start() throws Exception {
        for (Class<?> type : new Class<?>[]{DatabaseProvider.class, PreferencesRegistry.class, ModelManager.class,
                ModelCacheProvider.class, StringKeyedCacheProvider.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()
                        || field.getType() == String.class) {
                    continue;
                }
                field.setAccessible(true);
                if (field.getType() == SparseArray.class) {
                    ((SparseArray<?>) field.get(null)).clear();
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    field.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        DatabaseProvider.init(app);
        PreferencesRegistry.init(app);
        return app;
    }
}
