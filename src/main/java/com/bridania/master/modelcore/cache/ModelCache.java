/*
 * Keeps models in a two-level map from ModelType to id to a SoftReference, so the garbage
 * collector may drop an entry under memory pressure. A collected entry then reads as a miss. All
 * three methods synchronize on the instance.
 */
package com.bridania.master.modelcore.cache;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Cached models of multiple types, keyed by type and id.
 */
public final class ModelCache {
    private final Map<ModelType, Map<Long, SoftReference<Model>>> models;
    public ModelCache() {
        this.models = new HashMap<>();
    }

    public synchronized void clear() {
        models.clear();
    }

    public synchronized Model get(ModelType modelType, long id) {
        // A miss creates an empty inner map, so even a lookup for an unseen type registers that
        // type.
        Map<Long, SoftReference<Model>> cachedModels = models.get(modelType);
        if (cachedModels == null) {
            cachedModels = new HashMap<>();
            models.put(modelType, cachedModels);
        }

        SoftReference<Model> reference = cachedModels.get(id);
        // null covers both an id never put and one whose model was collected.
        return reference == null ? null : reference.get();
    }

    public synchronized void put(ModelType modelType, Model model) {
        if (model == null) {
            throw new NullPointerException("null model");
        }

        Map<Long, SoftReference<Model>> cachedModels = models.get(modelType);
        if (cachedModels == null) {
            cachedModels = new HashMap<>();
            models.put(modelType, cachedModels);
        }

        // Keyed by model.getId(), so a second model with the same id and type replaces the first.
        cachedModels.put(model.getId(), new SoftReference<>(model));
    }
}
