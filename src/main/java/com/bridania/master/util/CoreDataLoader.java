/*
 * Starts a core data load on construction and stores the caller's callback in a static field that
 * the task reads when loading ends, so a later loader replaces an earlier loader's callback.
 */
package com.bridania.master.util;

import java.io.File;

public class CoreDataLoader {
    public static final String PACKAGE_DIR_PATH = ("pkgs" + File.separator);
    public static final String PACKAGE_JSON_SUFFIX = (File.separator + "package.json");
    static final String TAG = CoreDataLoader.class.getSimpleName();
    static CoreDataCallback callback;

    public CoreDataLoader(CoreDataCallback coreDataCallback) {
        callback = coreDataCallback;
        DateFormatter.executeTask(new CoreDataTask(this), new Object[0]);
    }
}
