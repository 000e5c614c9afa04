/*
 * Shows the multi-section discover list inside a BaseListFragment: optional splash image as the
 * empty view, a logo header, a footer, and a content loader started on view creation. The host
 * must implement DiscoverActions, looked up in onAttach. The loader is kept in a field so
 * onDestroyView can cancel it, and it is rebuilt the next time the view is created. Every resume
 * passes the activity's intent to the deep-link and notification handlers.
 */
package com.bridania.master.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageViewLoader;

public class DiscoverMultiFragment extends BaseListFragment implements DiscoverLoaderCallback {

    //
    // region FIELDS
    //

    static final String TAG = DiscoverMultiFragment.class.getSimpleName();

    /**
     * Created lazily and nulled in onDestroyView, so a recreated view runs a new loader rather
     * than the cancelled one.
     */
    protected BaseDiscoverSectionLoader contentLoader;

    DiscoverActions listener;

    ViewGroup containerView;
    ViewGroup listContainer;

    //
    // endregion FIELDS
    //


    //
    // region STATIC METHODS
    //

    public static DiscoverMultiFragment newInstance() {
        return new DiscoverMultiFragment();
    }

    //
    // endregion STATIC METHODS
    //


    //
    // region CONSTRUCTOR
    //

    public DiscoverMultiFragment() {

    }

    //
    // endregion CONSTRUCTOR
    //


    //
    // region FRAGMENT LIFECYCLE
    //

    /*
     * ============= Fragment Lifecycle =============
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // DiscoverMultiActivity implements DiscoverActions and is the host this fragment expects.
        listener = getHostActivity(DiscoverActions.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.discover_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing view gives null without throwing; a ClassCastException from a view that is not
        // a ViewGroup is printed and leaves containerView null.
        try {
            containerView = (ViewGroup) view.findViewById(IdRes.discover_container);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listContainer = (ViewGroup)view.findViewById(IdRes.listContainer);

        // The splash image becomes the list's empty view, so it appears only while the list has no
        // rows; the default image setting is its only load parameter.
        if (PreferencesRegistry.getUserPrefs().isDiscoverSplashImgEnabled()) {
            ImageView splashImage = new ImageView(getActivity());
            splashImage.setOnClickListener(new SplashImageClickListener(this));
            getListView().setEmptyView(splashImage);

            ImageViewLoader imageLoader = new ImageViewLoader(splashImage);
            DateFormatter.executeTask(
                    imageLoader,
                    new String[]{PreferencesRegistry.getUserPrefs().getDiscoverDefaultImg()});
        }

        //add the logo header when the layout doesn't already contain it
        if (view.findViewById(IdRes.discover_logos) == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // With a null root the layout params on the header's root element are dropped.
            View header = inflater.inflate(LayoutRes.discover_fragment_list_header, null);
            header.setId(IdRes.discover_logos);
            getListView().addHeaderView(header);
        }

        setHeaderViewIds(new int[]{IdRes.discover_logos});


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View footer = inflater.inflate(LayoutRes.discover_fragment_list_footer, null);
        // Unlike the header, the footer has no existence check, so a fresh footer is added each
        // time the view is created.
        getListView().addFooterView(footer);

        if(contentLoader == null) {
            // The loader receives this fragment as both its owner and its DiscoverLoaderCallback.
            contentLoader = new DiscoverLoadTask(this, this);
        }
        DateFormatter.executeTask(contentLoader,
                new Object[0]);

        // Track analytics that Discover was viewed
        AnalyticsTracker.trackEventWithLabel(getActivity(), getResources().getString(StringRes.analytics_category_discover), getResources().getString(StringRes.analytics_action_view), getResources().getString(StringRes.analytics_label_discover_view));

    }

    @Override
    public void onResume() {
        super.onResume();

        // getIntent returns the intent that started the activity unless setIntent replaced it, so
        // the same intent is handled again on every resume.
        DateFormatter.openDeepLink(getActivity().getIntent(), getActivity());
        DateFormatter.openNotification(getActivity().getIntent(), getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(contentLoader != null) {
            // Cancelling with true allows the running load to be interrupted, so no results arrive
            // for a view that is gone.
            contentLoader.cancel(true);
            contentLoader = null;
        }
    }

    //
    // endregion FRAGMENT LIFECYCLE
    //


    //
    // region EVENT HANDLERS
    //

    @Override
    public void onClick(View view) {
        //
        // Handle button clicks
        //
        switch (view.getId()) {

        }
    }

    //
    // endregion EVENT HANDLERS
    //


    //
    // region AUTOSCROLL
    //
    /**
     * The ids of the list's header views.
     */
    private void setHeaderViewIds(int[] ids) {
        headerViewIds = ids;
    }

    private int[] headerViewIds;

    @Override
    final public boolean hasMorePages() {
        // The discover list is a single page, so no further loading is ever requested.
        return false;
    }

    //
    // endregion AUTOSCROLL
    //

}
