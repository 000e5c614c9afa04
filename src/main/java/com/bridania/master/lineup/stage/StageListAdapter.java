/*
 * Lists the stages from a StageListData, one row per stage with its name and image. Each row opens
 * its stage through a StageItemClickListener. The filter id given at construction, -3 when none is
 * given, is passed on to the opened stage screen.
 */
package com.bridania.master.lineup.stage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.Stage;
import com.bridania.master.util.ImageLoader3;

public final class StageListAdapter extends EmptyBaseAdapter {
    /**
     * Boxed filter id that goes into the launch intent; -3 means no filter.
     */
    Long filterId;
    protected Context context;
    private StageListData stageList;

    @Override
    public final Object getItem(int position) {
        return getStage(position);
    }

    public StageListAdapter(Context context, StageListData stageList) {
        this.context = context;
        this.stageList = stageList;
        this.filterId = -3L;
    }

    public StageListAdapter(Context context, StageListData stageList, long filterId) {
        this.context = context;
        this.stageList = stageList;
        this.filterId = Long.valueOf(filterId);
    }

    @Override
    public final int getCount() {
        // A missing data object or a null stage list counts as empty and gives zero rows.
        if (!hasData()) {
            return 0;
        }
        return this.stageList.stages.size();
    }

    private Stage getStage(int position) {
        if (!hasData()) {
            return null;
        }
        return this.stageList.stages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return getStage(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        Stage stage = getStage(position);
        if (convertView == null) {
            // A given row view is reused, and each reuse overwrites its name, image, tag and
            // listener.
            convertView = LayoutInflater.from(this.context).inflate(LayoutRes.times_and_stages_list_item, null);
        }
        ((TextView) convertView.findViewById(IdRes.times_and_stages_stage_name)).setText(stage.name);
        ImageView stageImage = (ImageView) convertView.findViewById(IdRes.stage_list_item_image);
        ImageLoader3 imageLoader = new ImageLoader3();
        // The venue icon is set before the image load starts, replacing whatever image a reused
        // row held.
        stageImage.setImageResource(DrawableRes.icon_venue);
        imageLoader.load(stage.imageUrl, stageImage);
        // This stage id tag is what the click listener puts into the intent.
        convertView.setTag(stage.getId());
        convertView.setOnClickListener(new StageItemClickListener(this));
        return convertView;
    }

    private boolean hasData() {
        return (this.stageList == null || this.stageList.stages == null) ? false : true;
    }
}
