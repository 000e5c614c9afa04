/*
 * Runs on its own thread. It reads the fragment's configured path URLs as a JSON array, downloads
 * each path through KmlPathLoader and draws every non-empty one on the fragment's map as a
 * polyline. Results go into the fragment's routes list, which is replaced with a new empty list
 * before any download. If the config JSON does not parse, routes stays empty and nothing is drawn.
 */
package com.bridania.master.map.pro.path;

import com.bridania.master.ColorRes;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class PathLoadTask implements Runnable {
            final ProPathMapFragment fragment;

            PathLoadTask(ProPathMapFragment pathMapFragment) {
                  this.fragment = pathMapFragment;
            }

            @Override
            public final void run() {


                  String gateUrlList = this.fragment.config.getKmlUrls();

                  JSONArray urlsArray = null;
                  try {
                        urlsArray = new JSONArray(gateUrlList);
                  } catch (JSONException e) {
                        e.printStackTrace();
                  }

                  this.fragment.routes = new ArrayList<PathCoordinates>();

                  if (urlsArray == null) {
                        return;
                  }

                  // A JSON error or a null result from the loader skips that entry, so routes can
                  // hold fewer paths than there are URLs.
                  for (int i = 0; i < urlsArray.length();  i++) {
                        try {
                              String url = urlsArray.getString(i);

                              PathCoordinates route = KmlPathLoader.parse(url);

                              if (route != null) {
                                    this.fragment.routes.add(route);
                              }
                        } catch (JSONException e) {
                              e.printStackTrace();
                        }
                  }

                  for (PathCoordinates currentPathCoor: this.fragment.routes) {
                        String coordinates = currentPathCoor.coordinates;

                        List<LatLng> latLngs = new ArrayList<LatLng>();

                        // A path whose text is null or only whitespace adds nothing to the map.
                        if (coordinates != null && coordinates.trim().length() > 0) {
                              // KML stores each point as "longitude,latitude[,altitude]"
                              String[] coordinateArray = coordinates.trim().split("\\s+");

                              for (int i = 0; i < coordinateArray.length; i++) {
                                    String[] latlongArray = coordinateArray[i].trim().split(",");

                                    // Field 1 is the latitude and field 0 the longitude, so
                                    // "13.4,52.5,0" becomes LatLng(52.5, 13.4). A point with fewer
                                    // than two fields, or one that is not a number, throws here
                                    // and is not caught in this method.
                                    LatLng lt = new LatLng(Double.valueOf(latlongArray[1]).doubleValue(), Double.valueOf(latlongArray[0]).doubleValue());

                                    latLngs.add(lt);
                              }

                              // Each path gets its own drawPolyline call with the same color from
                              // the activity's resources, and the call runs on this thread.
                              this.fragment.polyline.drawPolyline(this.fragment.map, latLngs, this.fragment.getActivity().getResources().getColor(ColorRes.main_fest_color));
                        }
                  }
            }
}
