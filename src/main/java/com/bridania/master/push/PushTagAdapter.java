/*
 * Binds the fragment's PushTagData list to rows that show each tag's name and registered state.
 * The adapter keeps a reference to the PushTagData object and reads its tags field on every call.
 * A list replaced inside that object is therefore picked up on the next notifyDataSetChanged. Row
 * and toggle clicks go to a PushTagClickListener, which flips the tag and reports through the
 * TagListChangeListener the fragment handed in.
 */
package com.bridania.master.push;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.UrbanAirshipTag;
import com.bridania.master.view.FestToggle;

public class PushTagAdapter extends EmptyBaseAdapter {

    public static final String TAG = PushTagAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private PushTagData tagData;
    private PushTagSelectionFragment fragment;
    protected TagListChangeListener listener;

    /**
     * The fragment must already be attached, because the inflater comes from its activity.
     */
    public PushTagAdapter(PushTagSelectionFragment context, PushTagData data, TagListChangeListener listener) {

        this.tagData = data;
        this.fragment = context;
        inflater = LayoutInflater.from(context.getActivity());
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tagData.tags.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {

        return getTagAt(position);
    }

    private UrbanAirshipTag getTagAt(int position) {

        return tagData.tags.get(position);
    }

    @Override
    public long getItemId(int position) {

        return getTagAt(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;

        if (convertView == null) {
            v = inflater.inflate(LayoutRes.push_tag_item, null);
        } else {
            v = convertView;
        }

        UrbanAirshipTag urbanAirshipTag = getTagAt(position);

        TextView tagText = (TextView) v.findViewById(IdRes.push_tag_title_text);

        if (tagData.filtered) {

            // With a prefix filter the prefix is hidden: filter "fest_" shows "fest_rock" as
            // "rock". replace removes every occurrence, so "fest_a_fest_b" shows as "a_b".
            String filteredText = urbanAirshipTag.name.replace(tagData.filter, "");
            tagText.setText(filteredText);
        } else {
            tagText.setText(urbanAirshipTag.name);
        }

        View toggle = v.findViewById(IdRes.push_tag_status_btn);

        setToggleChecked(toggle, urbanAirshipTag.registered);

        // A fresh listener on each bind ties a recycled row to the tag it now shows, not the one
        // it showed before.
        PushTagClickListener listener = new PushTagClickListener(this, urbanAirshipTag);
        toggle.setOnClickListener(listener);
        v.setOnClickListener(listener);

        v.setTag(urbanAirshipTag.name);

        return v;
    }

    /**
     * Views other than FestToggle are left as they are.
     */
    protected static void setToggleChecked(View toggle, boolean checked) {
        if (toggle instanceof FestToggle) {
            ((FestToggle) toggle).setChecked(checked);
        }
    }
}
