/*
 * Holds the container and name label of one category row for a RecyclerView, looked up once at
 * construction so that rebinding needs no findViewById.
 */
package com.valtetro.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetro.android.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout categoryView;
    public TextView categoryName;
    final MerchFragment merchFragment;

    public CategoryViewHolder(MerchFragment fragment, View view) {
        super(view);
        this.merchFragment = fragment;
        // Both casts assume the row layout has a LinearLayout category_view and a TextView
        // category_name; a missing id leaves the field null.
        categoryView = (LinearLayout) view.findViewById(R.id.category_view);
        categoryName = (TextView) view.findViewById(R.id.category_name);
    }
}
