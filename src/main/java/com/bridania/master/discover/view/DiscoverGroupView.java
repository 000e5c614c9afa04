/*
 * Shows one discover section as a title, an optional "view all" link and a ViewPager of item
 * pages. The constructor inflates either a custom layout or one chosen by section type, then looks
 * up the three child views. After that, the caller sets the title, the pager adapter and the
 * view-all listener. The type, title and listener fields are package-visible because
 * ViewAllClickListener and PagerScrollTracker read them when an event fires.
 */
package com.bridania.master.discover.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;
import com.bridania.master.discover.adapter.DiscoverPagerAdapter;

public class DiscoverGroupView extends FrameLayout{

    public static final String TAG = DiscoverGroupView.class.getSimpleName();

    private TextView titleView, viewAllView;
    ViewPager viewPager;
    private DiscoverPagerAdapter pagerAdapter;
    String title;
    DiscoverType type;
    /**
     * Read by ViewAllClickListener on each click, not captured when that listener is created.
     */
    DiscoverViewAllListener viewAllListener;
    private int layoutResId;

    public DiscoverGroupView(Context context, DiscoverType type, int layoutResId) {
        super(context);
        this.type = type;
        this.layoutResId = layoutResId;

        // inflate layout
        if (!inflateCustomLayout()) {
            // Runs only when no custom layout was inflated. The default branch inflates nothing,
            // so the later lookups find no children.
            switch (type) {
                case POI_CATEGORIES:
                    inflate(this.getContext(), LayoutRes.discover_view_group_poi_categories, this);
                    break;
                case MOST_LIKED_ARTISTS:
                    inflate(getContext(), LayoutRes.discover_view_group_liked, this);
                    break;
                case MOST_SCHEDULED_EVENTS:
                    inflate(getContext(), LayoutRes.discover_view_group_scheduled, this);
                    break;
                case FEATURED_ARTISTS:
                case LINEUP:
                    inflate(getContext(), LayoutRes.discover_view_group_featured_artists, this);
                    break;
                case FEATURED_ARTISTS_POIS:
                    inflate(getContext(), LayoutRes.discover_view_group_featured_artists_pois, this);
                    break;
                case FEATURED_POIS:
                case HIGHEST_RATED_VENDORS:
                    inflate(getContext(), LayoutRes.discover_view_group_vendors, this);
                    break;
                case FEATURED_EVENTS:
                    inflate(getContext(), LayoutRes.discover_view_group_featured, this);
                    break;
                case DEFAULT:
                    inflate(getContext(), LayoutRes.discover_view_group, this);
                    break;
                default:
                    break;
            }
        }

        // find layout components
        titleView = (TextView) findViewById(IdRes.discover_title_FestTextView);
        viewAllView  = (TextView) findViewById(IdRes.discover_viewAll_FestTextView);
        viewPager = (ViewPager) findViewById(IdRes.discover_viewPager);
    }

    /**
     * Only positive ids are tried. If inflation throws, the exception is printed and false is
     * returned, so the constructor falls back to the type-based layout.
     */
    private boolean inflateCustomLayout() {
        if (layoutResId > 0) {
            try {
                inflate(getContext(), layoutResId, this);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return false;
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();

        // set the viewpager height to half of the width
        if (layoutParams.height <= 0) {

            layoutParams.height = w / 2;
            viewPager.setLayoutParams(layoutParams);
        } 
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            // The title is stored as its plain String form.
            this.title = title == null ? null : title.toString();
            this.titleView.setText(title);
        } 
    }

    public void setDiscoverType(DiscoverType type) {
        this.type = type;
    }

    public void setPagerAdapter(DiscoverPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        this.viewPager.setAdapter(this.pagerAdapter);
        // A new PagerScrollTracker replaces the old one each time an adapter is set, so only one
        // listener reports scrolls.
        this.viewPager.setOnPageChangeListener(new PagerScrollTracker(this));
    }

    public void setOnDiscoverViewAllClickListener(DiscoverViewAllListener listener) {
        // When the layout has no view-all view, the listener is not stored at all.
        if (viewAllView != null) {
            this.viewAllListener = listener;
            viewAllView.setOnClickListener(new ViewAllClickListener(this));
        }
    }

    public DiscoverPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
