package com.bridania.master;

import com.bridania.master.map.update.ImageUrlListener;

final class MapCallbackAdapter implements ImageUrlListener {

    final MapReadyCallback onSelect;

    MapCallbackAdapter(MapReadyCallback parent) {
        this.onSelect = parent;
    }

    @Override
    public final void onImageReady(String url) {}
}
