/*
 * Common view of anything shown in discover lists: id, model type, name and image URL.
 */
package com.bridania.master.discover;

import com.bridania.master.modelcore.Model;

public interface DiscoverItem {
    long getItemId();

    Model.ModelType getModelType();

    String getName();

    String getImageUrl();
}
