/*
 * A four-way spatial tree for clustering map pins. Each node keeps a representative pin, a radius
 * and the list of pins merged into it. insert descends from a node by comparing longitude first,
 * choosing the upper or lower child, and then latitude, choosing the right or left child. A pin
 * that falls within the radius on both axes joins the node's list and is hidden. collect then
 * walks the tree, sending single-pin nodes to the non-clustered list and wrapping multi-pin nodes
 * in ClusterNodeModel.
 */
package com.bridania.master.map.pro.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class ClusterNode {
    public MapPin pin;
    /**
     * Stored for each node, but insert compares using the radius passed with the incoming pin, not
     * this field.
     */
    public double radius;

    public List<MapPin> pins;

    public ClusterNode leftChild;
    public ClusterNode rightChild;
    public ClusterNode upperChild;
    public ClusterNode lowerChild;

    public ClusterNode(MapPin pin, double mapRadius) {
        this.pin = pin;
        radius = mapRadius;

        // The list always begins with the node's own pin, so a size of 1 means nothing was merged
        // into it.
        pins = new ArrayList<MapPin>();
        pins.add(pin);
    }

    // Where the position lies on one axis relative to the pin, given a radius around it
    private static AxisPosition isInRange(MapPin pin, boolean vertical, LatLng position, double radius) {
        // When vertical is true the comparison uses longitude, and otherwise latitude.
        double value = vertical ? position.longitude : position.latitude;
        double center = vertical ? pin.position.longitude : pin.position.latitude;

        // Both bounds are inclusive. With a center of 10 and a radius of 0.5, a value of 9.5 is
        // BELOW, 9.6 is WITHIN and 10.5 is ABOVE.
        if (value <= center - radius) {
            return AxisPosition.BELOW;
        }
        if (value >= center + radius) {
            return AxisPosition.ABOVE;
        }
        return AxisPosition.WITHIN;
    }

    /**
     * Walks down iteratively. Each pass either moves to an existing child or returns after placing
     * the pin, so the loop ends only through a return.
     */
    final void insert(MapPin newPin, double newRadius) {
        ClusterNode node = this;

        while (node != null)
        {
            switch (isInRange(node.pin, true, newPin.position, newRadius)) {
                case ABOVE:
                    if (node.upperChild == null) {
                        node.upperChild = new ClusterNode(newPin, newRadius);
                        return;
                    }

                    node = node.upperChild;

                    break;

                case BELOW:
                    if (node.lowerChild == null) {
                        node.lowerChild = new ClusterNode(newPin, newRadius);
                        return;
                    }

                    node = node.lowerChild;

                    break;

                default:

                    // Latitude is checked only once the longitude is within the radius.
                    switch (isInRange(node.pin, false, newPin.position, newRadius)) {
                        case ABOVE:
                            if (node.rightChild == null) {
                                node.rightChild = new ClusterNode(newPin, newRadius);
                                return;
                            }

                            node = node.rightChild;

                            break;

                        case BELOW:
                            if (node.leftChild == null) {
                                node.leftChild = new ClusterNode(newPin, newRadius);
                                return;
                            }

                            node = node.leftChild;

                            break;

                        default:
                            // A merged pin gets no node of its own. The node's original pin stays
                            // the representative, and the merged one is hidden.
                            newPin.hidden = true;
                            node.pins.add(newPin);

                            return;

                    }
            }
        }
    }

    /**
     * Recurses into the right, left and upper children but follows lower children in the loop, so
     * long lower chains add no stack depth.
     */
    public static void collect(List<ClusterNodeModel> clusters, List<MapPin> nonClustered, ClusterNode node)
    {
        while (node != null)
        {
            if (node.pins.size() == 1) {
                nonClustered.add(node.pin);
            } else {
                // The representative pin is also hidden, because the cluster model stands for all
                // of its pins.
                node.pin.hidden = true;
                clusters.add(new ClusterNodeModel(node));
            }

            if (node.rightChild != null) {
                collect(clusters, nonClustered, node.rightChild);
            }

            if (node.leftChild != null) {
                collect(clusters, nonClustered, node.leftChild);
            }

            if (node.upperChild != null) {
                collect(clusters, nonClustered, node.upperChild);
            }

            if (node.lowerChild == null) {
                break;
            }

            node = node.lowerChild;
        }
    }
}
