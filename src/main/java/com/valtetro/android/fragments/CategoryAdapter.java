/*
 * Feeds category names, in upper case, into a RecyclerView for the merch fragment and colors the
 * selected row with the session's selected colors. The selection is kept in two places,
 * selectedPosition here and the fragment's category field, and setCategories keeps them in step
 * when the list is replaced. Each bound row also gets a deferred width update from columnWidth and
 * a click listener tied to its position.
 */
package com.valtetro.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.data.CategoryGroupLevel;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {
    final MerchFragment fragment;
    ArrayList<CategoryGroupLevel> categories;
    int columnWidth;
    int itemWidth;
    /**
     * Index of the highlighted row. The value -1 means no selection; it matches no valid position,
     * so every row gets the normal colors.
     */
    int selectedPosition = -1;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.fragment.getActivity());
        View rowView = inflater.inflate(R.layout.category_row, null);
        return new CategoryViewHolder(this.fragment, rowView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final CategoryViewHolder holder = (CategoryViewHolder)viewHolder;
        String categoryName = this.categories.get(position).name.toUpperCase();
        holder.categoryName.setText(categoryName);
        this.highlightRow(holder, position);
        // Posted to the view's message queue so the width is applied after the current layout
        // pass, using whatever columnWidth holds when the task runs.
        holder.categoryName.post(new ColumnWidthRunnable(this, holder));
        holder.itemView.setOnClickListener(new CategoryClickListener(this, position, holder));
    }

    public CategoryAdapter(MerchFragment fragment, ArrayList<CategoryGroupLevel> categories) {
        super();
        this.fragment = fragment;
        this.categories = categories;
        // A fixed item width of 100 dp, converted to pixels for this screen's density.
        this.itemWidth = AppUtils.dipToPixelsByDensity(100, fragment.getActivity());
    }

    public final void setCategories(ArrayList<CategoryGroupLevel> newCategories) {
        this.categories = newCategories;
        // The fragment's chosen category is kept only if it is still in the new list. For example,
        // if it sits at index 2, selectedPosition becomes 2; otherwise the selection and the
        // fragment's category are both cleared.
        if(this.fragment.category != null && this.categories.contains(this.fragment.category)) {
            for(int i = 0; i < this.categories.size(); ++i) {
                if(this.categories.get(i).equals(this.fragment.category)) {
                    this.selectedPosition = i;
                    break;
                }
            }
        } else {
            this.selectedPosition = -1;
            this.fragment.category = null;
        }

    }

    final void highlightRow(CategoryViewHolder holder, int position) {
        if(position == this.selectedPosition) {
            holder.categoryName.setTextColor(SessionManager.getInstance(this.fragment.getActivity()).sessionStore.colors.selectedTextColor);
            holder.categoryView.setBackgroundColor(SessionManager.getInstance(this.fragment.getActivity()).sessionStore.colors.selectedBackground);
        } else {
            holder.categoryName.setTextColor(SessionManager.getInstance(this.fragment.getActivity()).sessionStore.colors.textColor);
            holder.categoryView.setBackgroundColor(SessionManager.getInstance(this.fragment.getActivity()).sessionStore.colors.background);
        }

    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return this.categories != null?categories.size():0;
    }
}
