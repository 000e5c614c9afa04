package com.bridania.master.social;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.LayoutRes;

/**
 * A very basic List Activity for social shouts.
 */
public abstract class BaseListActivity extends AnalyticActivity {

    /**
     * Height in dp of the blank header row added above the list items in onCreate.
     */
    private final int headerHeightDp;

    public BaseListActivity() {
        this(LayoutRes.base_list_activity); // base list activity
    }

    /**
     * Subclasses cannot pick the layout, so every instance inflates base_list_activity with the
     * fixed 5dp header.
     */
    private BaseListActivity(final int layoutResId) {
        this.layoutResId = layoutResId;
        this.headerHeightDp = 5; // default header
    }

    /**
     * The Layout resource ID to set as the contentView
     */
    private final int layoutResId;
    protected ListView listView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(layoutResId);
        // The layout must contain a ListView with id android.R.id.list, or onCreate fails at once.
        listView = (ListView) findViewById(android.R.id.list);
        if (listView == null) {
            throw new IllegalStateException("Could not find a view with id android.R.id.list");
        }
        // The header added below occupies list position 0, so click positions include it.
        listView.setOnItemClickListener(new ListItemClickListener(this));

        // We add an invisible header;
        View header = new View(this);

        // Width 1 px; the height converts dp to pixels and truncates. For example, 5dp at density
        // 1.5 gives 7.5, which becomes 7 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        headerHeightDp, getResources().getDisplayMetrics()));
        header.setLayoutParams(layoutParams);

        listView.addHeaderView(header);
    }

    /**
     * Adds the empty view to the ListView's parent and sets it as the ListView's empty view.
     */
    public void setEmptyView(final View emptyView) {
        ((ViewGroup)listView.getParent()).addView(emptyView);
        // Call only after onCreate, since listView is null before then. The view must not already
        // have a parent, or addView throws.
        listView.setEmptyView(emptyView);
    }
}
