/*
 * Builds rows for the mixer picker in a PickMixerFragment. Each row shows the mixer's name, its
 * price and an image. When the item has images, a remote image is loaded through ImageLoaderHelper
 * and MixerImageLoadingListener hides the row's spinner once loading ends. Otherwise a bundled
 * drawable is found by imageName and the spinner is hidden at once. A tap runs
 * MixerItemClickListener for that item.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.Item;

import java.util.ArrayList;

public final class MixerAdapter extends ArrayAdapter<Item> {
    final PickMixerFragment fragment;
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    public MixerAdapter(PickMixerFragment fragment, Context context, ArrayList<Item> objects) {
        // Resource 0 is passed because getView inflates dialog_mixer_item itself.
        super(context, 0, objects);
        this.fragment = fragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.dialog_mixer_item, null);
        }
        ProgressBar spinner = (ProgressBar) convertView.findViewById(R.id.appetize_item_image_spinner);
        // A null list and an empty list both take the local drawable path; otherwise only the
        // first image's url is loaded.
        if (getItem(position).images == null || getItem(position).images.size() <= 0) {
            spinner.setVisibility(View.GONE);
            ((ImageView) convertView.findViewById(R.id.mixer_image)).setImageDrawable(AppUtils.loadDrawableByName(getItem(position).imageName, this.fragment.context));
        } else {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.mixer_image);
            // The spinner is handed to the listener so it is hidden whether loading completes,
            // fails or is cancelled.
            ImageLoaderHelper.displayImageWithListener(this.fragment.context, getItem(position).images.get(0).url, imageView, 0, new MixerImageLoadingListener(this, spinner));
        }
        ((TextView) convertView.findViewById(R.id.mixer_name)).setText(getItem(position).name);
        ((TextView) convertView.findViewById(R.id.mixer_cost)).setText("$" + String.format("%.2f", getItem(position).price));
        Item item = getItem(position);
        // The listener holds the Item itself, not the position.
        convertView.setOnClickListener(new MixerItemClickListener(this, item));
        return convertView;
    }
}
