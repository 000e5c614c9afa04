/*
 * Contract for acquiring, releasing and replacing CacheableModel objects.
 */
package com.bridania.master.modelcore.callback;

public interface ObjectStore {
    CacheableModel acquire();

    void release(CacheableModel object);

    CacheableModel replace(CacheableModel model);
}
