/*
 * Adapts a TagListResult into rows that show each tag's name with the image hidden, each row
 * tagged with the tag's id. Null data or a null tag list counts as empty, giving a count of 0.
 */
package com.bridania.master.lineup.tagging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.Tag;

public final class TagAdapter extends EmptyBaseAdapter {
    private Context context;
    private TagListResult data;

    public TagAdapter(Context context, TagListResult data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public final int getCount() {
        if (!hasData()) {
            return 0;
        }
        return data.tags.size();
    }

    /**
     * Returns null when there is no data; otherwise position must lie within the list.
     */
    private Tag tagAt(int position) {
        if (!hasData()) {
            return null;
        }
        return data.tags.get(position);
    }

    @Override
    public final Object getItem(int i) {
        return tagAt(i);
    }

    @Override
    public final long getItemId(int i) {
        // Item ids are tag ids, which RootTagFragment passes to SecondaryTagActivity on click.
        return tagAt(i).getItemId();
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        Tag tag = tagAt(i);
        long tagId = tag.getItemId();

        View retval;
        // A recycled row is reused as is; its name, image visibility and tag are all overwritten
        // below.
        if (view != null) {
            retval = view;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            retval = inflater.inflate(LayoutRes.times_and_stages_list_item, null);
        }

        TextView tagName = (TextView) retval.findViewById(IdRes.times_and_stages_stage_name);
        // Tags 1 and 2 get fixed display names
        if (tagId == 2) {
            tagName.setText("All Topics");
        } else if (tagId == 1) {
            tagName.setText("All Locales");
        } else {
            tagName.setText(tag.displayName);
        }

        ImageView tagImage = (ImageView) retval.findViewById(IdRes.stage_list_item_image);
        // The layout's image slot is hidden for every tag.
        tagImage.setVisibility(View.GONE);
        // The row's tag is the tag id as a boxed long.
        retval.setTag(tagId);
        return retval;
    }

    private boolean hasData() {
        return data != null && data.tags != null;
    }
}
