package com.bridania.master.map.pro.cluster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bridania.master.model.POI;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClusterNodeTest {

    private static MapPin pin(long id, double lat, double lng) {
        MapPin pin = new MapPin();
        pin.model = new POI(id);
        pin.position = new LatLng(lat, lng);
        return pin;
    }

    @Test
    public void pinsNearTheAnchorClusterAndPinsBeyondTheRadiusStayAlone() {
        MapPin anchor = pin(1, 10, 10);
        MapPin near = pin(2, 10.5, 10.5);
        MapPin above = pin(3, 10, 12);
        MapPin onTheEdge = pin(4, 11, 10);
        ClusterNode root = new ClusterNode(anchor, 1);
        root.insert(near, 1);
        root.insert(above, 1);
        root.insert(onTheEdge, 1);

        List<ClusterNodeModel> clusters = new ArrayList<>();
        List<MapPin> alone = new ArrayList<>();
        ClusterNode.collect(clusters, alone, root);

        assertEquals(1, clusters.size());
        assertArrayEquals(new long[] {1, 2}, clusters.get(0).getPinIds());
        assertTrue(anchor.hidden);
        assertTrue(near.hidden);
        // The radius bound itself counts as outside, so the pin 1.0 away gets its own node.
        assertEquals(2, alone.size());
        assertSame(onTheEdge, alone.get(0));
        assertSame(above, alone.get(1));
        assertFalse(above.hidden);
    }
}
