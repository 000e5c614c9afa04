/*
 * Supplies rows for the garnish picker list in a PickGarnishFragment. Each row shows an
 * AdditionalItem's image, name and cost, and gets a new click listener bound to its position so a
 * tap can move that garnish into the fragment's selected list. Rows are recycled through
 * convertView.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.data.AdditionalItem;

import java.util.ArrayList;

public final class GarnishAdapter extends ArrayAdapter<AdditionalItem> {
    final PickGarnishFragment fragment;
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private Context context;

    public GarnishAdapter(PickGarnishFragment fragment, Context context, ArrayList<AdditionalItem> objects) {
        // Resource 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, objects);
        this.fragment = fragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the list does not supply layout params to the row's
            // root.
            convertView = this.inflater.inflate(R.layout.dialog_garnish_item, null);
        }
        // Two decimals after a dollar sign, e.g. an itemCost of 0.5 shows $0.50.
        String cost = String.format("$%.2f", getItem(position).itemCost);
        String name = getItem(position).itemName;
        String image = getItem(position).imageUrl;
        ((ImageView) convertView.findViewById(R.id.garnish_image)).setImageDrawable(AppUtils.loadDrawableByName(image, this.context));
        ((TextView) convertView.findViewById(R.id.garnish_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.garnish_cost)).setText(cost);
        // A new listener is set on every bind, replacing the one for the row's previous position
        // when convertView is reused.
        convertView.setOnClickListener(new GarnishItemClickListener(this, position));
        return convertView;
    }
}
