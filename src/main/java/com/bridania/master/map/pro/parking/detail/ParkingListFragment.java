/*
 * Shows every parking place found in the app database in a list grouped by first letter. Tapping a
 * row opens a detail activity, and the traffic and weather clicks go to the host. Loading starts
 * in onViewCreated, which hands the fragment to ModelManager under the key "POI2". acquire reads
 * and sorts the items and fills cachedParkings. release builds the adapter on first use and
 * dismisses the progress dialog. onResume rebinds a copy of the cache to an adapter that already
 * exists, and onPause pauses that adapter.
 */
package com.bridania.master.map.pro.parking.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the parking list and acts as its own ObjectStore: acquire() builds the data, replace()
 * hands out copies of it, and release() binds it to the list.
 */
public class ParkingListFragment extends BaseListFragment implements ObjectStore {
      private static final String TAG = ParkingListFragment.class.getSimpleName();
      private ProgressDialog progressDialog;
      private ParkingListAdapter adapter;
      private ParkingListData cachedParkings;
      private ParkingListListener listener;

      @Override
      public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host activity, looked up as a ParkingListListener, receives the traffic and
            // weather clicks.
            listener = getHostActivity(ParkingListListener.class);
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(LayoutRes.lineup_activity, container, false);
      }

      @Override
      public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Re-attach an adapter kept from an earlier view, otherwise show progress until data loads
            ListAdapter wrapped = null;
            // If an adapter is already held, it is cleared and set again so the newly inflated
            // list shows it; the progress dialog appears only when there is none.
            if (getListAdapter() != null) {
                  wrapped = getListAdapter();
                  setListAdapter((ListAdapter) null);
            }

            if (wrapped != null) {
                  setListAdapter(wrapped);
            } else {
                  this.progressDialog = new ProgressDialog(getActivity());
                  this.progressDialog.setIndeterminate(true);
                  this.progressDialog.setMessage(getString(StringRes.map_parking_loading));
                  this.progressDialog.show();
            }

            // Runs on every view creation, even when an adapter was restored above.
            ModelManager.getInstance().load("POI2", this);
      }

      @Override
      public void onPause() {
            // The adapter exists only after the first release, so before that there is nothing to
            // pause.
            if (this.adapter != null) {
                  adapter.refresh();
            }
            super.onPause();
      }

      @Override
      public void onResume() {
            super.onResume();

            // replace ignores its argument and returns a new list holding the cached items. The
            // adapter gets that copy, not the cache's own list.
            ParkingListData caChedEvents = (ParkingListData) replace(cachedParkings);
            // When there is no cache yet, replace runs acquire first, so this can read the
            // database. With no adapter the copy is dropped; with one, reset resumes it before the
            // new list is set and shown.
            if (this.adapter != null) {
                  adapter.reset();
                  adapter.data = caChedEvents;
                  adapter.notifyDataSetChanged();
            }
      }

      @Override
      public void onDestroyView() {
            // The dialog exists only when no adapter was restored, and release may already have
            // dismissed it.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                  progressDialog.dismiss();
            }
            super.onDestroyView();
      }

      @Override
      public void onClick(View view) {
            int id = view.getId();
            // Ids other than the two buttons fall through to the base class.
            if (id == IdRes.parking_traffic) {
                  listener.onClickTraffic();;
            } else if (id == IdRes.parking_weather) {
                  listener.onClickWeather();
            } else {
                  super.onClick(view);
            }
      }

      @Override
      public final void onListItemClick(ListView l, View v, int position, long id) {
            // The row id, which the item adapter takes from the parking model, is passed as the
            // "ModelId" extra.
            Intent i = new Intent(getActivity(), ParkingDetailActivity.class);
            i.putExtra("ModelId", id);
            startActivity(i);
      }

      @Override
      public final CacheableModel acquire() {
            ParkingListData data = new ParkingListData();

            Database db = DatabaseProvider.getAppDatabase();
            ModelManager mm = ModelManager.getInstance();

            Long[] ids = ModelQueries.getParkingIds(db);

            for (long id : ids) {
                  // A failing load is logged and skipped, so the list can hold fewer items than
                  // ids; for example, 12 ids with one bad model give 11 entries.
                  try {
                        ParkingItem parkingItem = (ParkingItem)mm.getModel(Model.ModelType.PARKING, id, true);
                        data.parkings.add(parkingItem);
                  } catch (Exception e) {
                        Log.e(TAG, "Null parking model from id " + id, e);
                  }
            }
            // Sorting by lowercase name keeps all names with the same first letter next to each
            // other, which matches the first-letter sections of ListSeparatorRenderer.
            Collections.sort(data.parkings, new ParkingNameComparator(this));

            // Kept so replace can copy it without querying the database again.
            cachedParkings = data;
            return data;
      }

      @Override
      public final CacheableModel replace(CacheableModel t) {
            ParkingListData data = new ParkingListData();

            // Without a cache, acquire reads the database once and sets cachedParkings; after
            // that, copies come from memory.
            if (cachedParkings == null) {
                  acquire();
            }

            data.parkings.clear();
            // Only the list is new: the ParkingItem objects are shared with the cache, so a change
            // to an item shows in both.
            List<ParkingItem> list = cachedParkings.parkings;
            data.parkings.addAll(list);
            return data;
      }

      @Override
      public final void release(CacheableModel t) {
            // When the fragment has no activity, nothing happens and t is not bound.
            if (getActivity() != null) {
                  ParkingListData data = (ParkingListData) t;
                  // Only the first call binds t, wrapping the item adapter in a SectionedAdapter
                  // with one first-letter renderer. Later calls keep the adapter's current data
                  // and only dismiss the dialog and notify.
                  if (this.adapter == null) {
                        adapter = new ParkingListAdapter(data);
                        adapter.reset();
                        List<SectionRenderer> renderers = new ArrayList<SectionRenderer>();
                        renderers.add(new ListSeparatorRenderer(getActivity()));
                        setListAdapter(new SectionedAdapter(adapter, renderers));
                  }
                  progressDialog.dismiss();
                  adapter.notifyDataSetChanged();
            }
      }
}
