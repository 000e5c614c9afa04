/*
 * A map fragment that, once loading completes, starts a background thread to download and draw the
 * configured paths. The host activity serves as the polyline renderer.
 */
package com.bridania.master.map.pro.path;

import android.app.Activity;

import com.bridania.master.map.pro.fest.ProFestMapFragment;

import java.util.List;

public class ProPathMapFragment extends ProFestMapFragment {
      PathPolylineRenderer polyline;

      public static ProPathMapFragment newInstance() {
            return new ProPathMapFragment();
      }

      @Override
      public void onAttach(Activity activity) {
            super.onAttach(activity);

            this.polyline = getHostActivity(PathPolylineRenderer.class);
      }

      /**
       * Replaced and filled by PathLoadTask on its own thread.
       */
      List<PathCoordinates> routes;
      @Override
      public final void onLoadComplete() {
            Thread thread = new Thread(new PathLoadTask(this));
            thread.start();
      }
}
