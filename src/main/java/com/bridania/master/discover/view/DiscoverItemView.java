/*
 * Shows one discover item as a title and an image. A row binds it with a model, rank and rank
 * flag, and can rebind it later with another model. Each bind clears the old image, cancels any
 * pending load and starts a new ImageLoadTask for the model's URL. The task is also cancelled when
 * the view is detached from the window.
 */
package com.bridania.master.discover.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageLoader3;

public final class DiscoverItemView extends FrameLayout {

    /**
     * Static, so all item views and their tasks share one loader.
     */
    static final ImageLoader3 imageLoader = new ImageLoader3();
    private DiscoverItem model;
    private TextView titleView;
    private int rank;
    private boolean showRank;
    private ImageLoadTask imageTask;
    ImageView imageView;

    public static DiscoverItemView create(Context context, DiscoverItem model,
                                          int rank, boolean showRank) {

        DiscoverItemView view = new DiscoverItemView(context);
        view.bind(model, rank, showRank);
        return view;
    }

    private DiscoverItemView(Context context) {

        super(context);

        // The feature flag is read once, at construction, so a view built under one layout keeps
        // it when rebound.
        GeneralPrefs registry = PreferencesRegistry.getCorePrefs();
        boolean newUxEnabled = registry.getBooleanRes(FeatureToggleIds.GP_V3_DISCOVER_ENABLED);
        if (newUxEnabled) {
            inflate(this.getContext(), LayoutRes.discover_item_view_v3, this);
        } else {
            inflate(this.getContext(), LayoutRes.discover_item_view, this);
        }

        titleView = (TextView) this.findViewById(IdRes.discover_item_FestTextView);
        imageView = (ImageView) this.findViewById(IdRes.discover_item_ImageView);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops a load from finishing into a view that is no longer on
        // screen.
        this.cancelImageTask();
    }

    private void cancelImageTask() {
        if (imageTask != null) {
            imageTask.cancel(true);
        }
    }

    public final int getRank() {
        return rank;
    }

    public final void bind(DiscoverItem model, int rank, boolean showRank) {

        this.model = model;
        this.rank = rank;
        this.showRank = showRank;

        // Cleared first so a rebound view never shows the previous item's image while the new one
        // loads.
        this.imageView.setImageBitmap(null);

        // A null model is a padding slot on a short last page. It is hidden with GONE, so it takes
        // no space in its column.
        if (this.model == null) {

            this.titleView.setText("");
            this.setVisibility(View.GONE);

        } else {

            this.setVisibility(View.VISIBLE);

            String prefix = "Item view rank: ";
            StringBuilder sb = new StringBuilder(prefix).append(this.rank);

            if (shouldShowTitle(this.model)) {
                // For example, rank 4 with showRank set displays "4. " followed by the name.
                // Without the flag, only the name is shown.
                titleView.setText((this.showRank ? this.rank + ". " : "")
                        + model.getName());
            } else {
                titleView.setText("");
            }

            // abort any image loading tasks
            this.cancelImageTask();

            // create image loading task
            imageTask = new ImageLoadTask(this, (byte) 0);

            // execute image loading task
            if (model.getImageUrl() != null) {
                DateFormatter.execute(imageTask, new String[]{this.model.getImageUrl()});
            } else {
                // Without a URL a fixed drawable is shown, and the new task is never executed. An
                // earlier load may have hidden the image, so it is shown again.
                this.imageView.setImageResource(DrawableRes.news_bg);
                this.imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    // titles are hidden for the model type named in discover_exclude_titles
    private boolean shouldShowTitle(DiscoverItem item) {

        // The type is compared to the resource text using the enum's toString, so the resource
        // must match it exactly, including case.
        String tag = item.getModelType().toString();
        String excl = this.getResources().getString(StringRes.discover_exclude_titles);

        return !tag.equals(excl);

    }

    public final DiscoverItem getModel() {
        return model;
    }
}
