/*
 * Wraps a ClusterNode as a Model of type PRO_PIN_NODE so a cluster can be handled like other
 * models. It always has id 0 and exposes the ids of all its pins.
 */
package com.bridania.master.map.pro.cluster;

import com.bridania.master.modelcore.Model;

public final class ClusterNodeModel extends Model {
    ClusterNode node;

    public ClusterNodeModel(ClusterNode node) {
        this.node = node;
    }

    /**
     * Ids follow node.pins order, so the representative pin's id comes first.
     */
    public final long[] getPinIds() {
        long[] ids = new long[node.pins.size()];

        for (int i = 0; i < node.pins.size(); i++) {
            ids[i] = node.pins.get(i).model.getId();
        }

        return ids;
    }

    @Override
    public final long getId() {
        return 0;
    }

    @Override
    public final Model.ModelType getModelType() {
        return ModelType.PRO_PIN_NODE;
    }
}
