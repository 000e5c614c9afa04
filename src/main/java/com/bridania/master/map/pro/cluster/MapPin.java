/*
 * Holds one map pin: its marker, display text, position, backing model, a typeId that
 * MapPinManager also uses as the tint colour, and a hidden flag that updateCategoryVisibility
 * reads.
 */
package com.bridania.master.map.pro.cluster;

import com.bridania.master.modelcore.Model;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MapPin {

    public Marker marker;
    public String title;
    public boolean hidden;
    public LatLng position;
    public int typeId;
    public String snippet;
    public Model model;

    @Override
    public final boolean equals(Object o) {
        if (o instanceof MapPin) {
            return ((MapPin) o).position.equals(position);
        } else {
            return super.equals(o);
        }
    }
}
