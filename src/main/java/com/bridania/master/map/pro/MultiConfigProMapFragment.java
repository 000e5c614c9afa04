/*
 * Base for pro map fragments that take several map configurations: onCreate casts the
 * map_configuration argument to an array and keeps it as a fixed-size list.
 */
package com.bridania.master.map.pro;

import android.os.Bundle;

import com.bridania.master.map.MapConfiguration;
import com.bridania.master.util.ArgumentUtils;

import java.util.Arrays;
import java.util.List;

public abstract class MultiConfigProMapFragment extends ProRootMapFragment {
    private List<MapConfiguration> mapConfigurations;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        mapConfigurations = (List) Arrays.asList( (Object[]) ArgumentUtils.getArgument( "map_configuration", new Bundle[]{ getArguments() } ) );
    }
}
