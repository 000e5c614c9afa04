package com.bridania.master.map.multilevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.LayoutRes;
import com.bridania.master.RawResources;
import com.bridania.master.base.BaseListFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the maps described in the raw map_titles JSON. A click opens MultiLevelMapTabActivity with
 * the chosen map's type and ids.
 */
public class MultiLevelMapSelectorFragment extends BaseListFragment {

    private ArrayList<MultiLevelMapEntry> entries = new ArrayList<MultiLevelMapEntry>();
    private View bannerView;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        View root = inflater.inflate(LayoutRes.list_content, container, false);

        // The whole raw resource is copied into memory before parsing. A read failure is only
        // logged, and whatever text was read still goes to the parser below.
        InputStream is = getResources().openRawResource(
                RawResources.map_titles);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            for (int nextByte = is.read(); nextByte != -1; nextByte = is.read())
                byteArrayOutputStream.write(nextByte);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byteArrayOutputStream.toString();
        try {
            // Expects {"maps":{"map":[{name,type,ids},...]}}. Bad JSON or a missing key is logged
            // and stops the loop, so entries parsed before the failure stay in the list.
            JSONObject json = new JSONObject(byteArrayOutputStream.toString());

            JSONArray maps = json.getJSONObject("maps").getJSONArray("map");
            for (int i = 0; i < maps.length(); i++) {
                String name = maps.getJSONObject(i).getString("name");
                String type = maps.getJSONObject(i).getString("type");
                String ids = maps.getJSONObject(i).getString("ids");
                entries.add(new MultiLevelMapEntry(this, name, type, ids));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows are in the same order as entries, and onListItemClick turns a row id back into an
        // entry index.
        String[] mapNames = getMapNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(),
                LayoutRes.multilevel_map_list,
                mapNames);
        setListAdapter(adapter);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On older ListView versions a header can only be added while no adapter is set. So the
        // adapter set in onCreateView is taken off here and put back afterwards.
        ListAdapter adapter = null;
        if (getListAdapter() != null) {
            adapter = getListAdapter();
            setListAdapter(null);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        bannerView = inflater.inflate(LayoutRes.map_selector_banner, null);
        // The banner is not selectable and carries no data.
        getListView().addHeaderView(bannerView, null, false);
        if (adapter != null)
            setListAdapter(adapter);

    }

    /**
     * This method will be called when an item in the list is selected.  Subclasses should
     * override. Subclasses can call getListView().getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param l        The ListView where the click happened
     * @param v        The view that was clicked within the ListView
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     */
    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // The row id is used directly as an index into entries.
        final int mapID = (int) id;

        String ids = entries.get(mapID).ids;
        String type = entries.get(mapID).type;
        // Every run of characters other than digits, '-' and '?' becomes one space, then the text
        // is split on spaces. For example "[3, 7,12]" gives 3, 7, 12. Text with no digits yields
        // one empty token, which Integer.valueOf rejects with NumberFormatException.
        List<String> idl = Arrays.asList(ids.replaceAll("[^-?0-9]+", " ").trim().split(" "));

        int[] values = new int[idl.size()];
        for (int i = 0; i < idl.size(); i++) {
            values[i] = Integer.valueOf(idl.get(i));
        }
        Intent intent;
        intent = new Intent(v.getContext(), MultiLevelMapTabActivity.class);
        // MultiLevelMapTabActivity reads these two extras back by the same keys.
        intent.putExtra("MAP_TYPE", type);
        intent.putExtra("MAP_IDS", values);
        startActivity(intent);
    }

    /**
     * Get the name of the maps from the json and store in array of strings
     */
    private String[] getMapNames() {
        String[] mapNames = new String[entries.size()];
        for (int x = 0; x < entries.size(); x++)
            mapNames[x] = entries.get(x).name;
        return mapNames;
    }

}
