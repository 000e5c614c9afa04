/*
 * Supplies the views of a filter list: each row shows a Filter2's name and a thumbnail. Row 0
 * always shows a bundled sample drawable. Every other row loads filter.sampleImageUrl through one
 * shared ImageLoader2, which is created lazily on the first such row and kept in a map for later
 * rows.
 */
package com.bridania.master.camera;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.camera.filter.Filter2;
import com.bridania.master.util.ImageLoader2;

import java.util.HashMap;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private static final String TAG = FilterAdapter.class.getSimpleName();

    /**
     * The list is held by reference, so the adapter sees any later changes made to it by its
     * owner.
     */
    private List<Filter2> items;

    public FilterAdapter(List<Filter2> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are only stable while the list order does not change.
        return position;
    }

    // thumbnail loaders, keyed by the adapter's tag
    private HashMap<String, ImageLoader2> viewCache = new HashMap<String, ImageLoader2>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Filter2 filter = items.get(position);
        Context context = parent.getContext();
        ImageLoader2 loader;

        // Rows are inflated only when the list has no recycled view to offer; otherwise the
        // recycled row is refilled.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            convertView = li.inflate(LayoutRes.filter_view, parent, false);
        }

        TextView text = (TextView)convertView.findViewById(IdRes.filter_text);
        text.setText(filter.name);

        ImageView image = (ImageView)convertView.findViewById(IdRes.filter_image);

        // The first position uses a packaged thumbnail and never goes through the loader.
        if (position == 0) {
            image.setImageResource(DrawableRes.camera_sample_thumb);
        } else {
            // Clearing the bitmap stops a recycled row from showing the previous row's thumbnail
            // while the new one loads.
            image.setImageBitmap(null);

            ViewGroup.LayoutParams pm = image.getLayoutParams();
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();

            float density = outMetrics.density;
            // The layout size is multiplied by the screen density; for example, a width of 80 at
            // density 2.0 gives 160.
            float sizeX = pm.width * density;
            float sizeY = pm.height * density;

            // The key is always TAG, so only one loader ever exists. It is sized from whichever
            // non-first row reaches this point first, and every later row reuses that size.
            String key = TAG;
            int width = (int)sizeX;
            int height = (int)sizeY;

            if (viewCache.containsKey(key)) {
                loader = viewCache.get(key);
            } else {
                loader = new ImageLoader2(context, width, height);
                viewCache.put(key, loader);
            }

            loader.loadImage(filter.sampleImageUrl, image);
        }

        return convertView;
    }
}
