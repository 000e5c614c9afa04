/*
 * Specialization of the pro map whose center, zoom and clustering come from a MapConfiguration
 * passed in the fragment arguments. Its startPinLoad runs a MapVersionChecker for that
 * configuration once, reporting through UpdateDialogCallback, and the progress views found in
 * onViewCreated are hidden again by CameraResetRunnable. It builds the pin category panel from the
 * pin manager's groups: a group without items becomes a single toggle row, a group with items an
 * expandable row of sub-item rows, each styled by whether the manager shows its category.
 * Check-mark bitmaps for sub-items are cached per view build and recycled in onDestroy.
 */
package com.bridania.master.map.pro;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ArrayResources;
import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.theme.ThemeColors;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinGroup;
import com.bridania.master.map.pro.cluster.PinLabel;
import com.bridania.master.map.update.MapVersionChecker;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Manages a single version of the map.
 */
public abstract class SingleConfigProMapFragment extends ProRootMapFragment {

    /**
     * Read in onCreate, before the parent's onViewCreated asks getDefaultCenter and getDefaultZoom
     * for the initial camera.
     */
    public MapConfiguration config;
    /**
     * Built once and never replaced here, so the configuration check runs at most once per
     * fragment instance.
     */
    protected MapVersionChecker mapLoader;
    /**
     * When true the top-left overlay control is made invisible.
     */
    private boolean singleMap;
    /**
     * Keys are label text plus '#' plus color for check marks, and the plain key 'x' for the
     * shared hidden-category image.
     */
    private HashMap<String, Bitmap> bitmapCache;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Stays null when the layout has no progressRoot; progressBar and progressText are looked up
     * only when it exists.
     */
    View progressRoot;
    /**
     * Dismissed in onDestroyView if set, so it does not outlive the view.
     */
    AlertDialog dialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        singleMap = ArgumentUtils.getArgument("single_map", false, getArguments());
        config = (MapConfiguration) ArgumentUtils.getArgumentObject("map_configuration", getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new, empty cache for each view build.
        bitmapCache = new HashMap<>();

        progressRoot = view.findViewById(IdRes.progressRoot);
        if (progressRoot != null) {
            progressRoot.setBackgroundColor(getResources().getColor(ColorRes.actionbar_background));
            // Tints only the progress layer of the bar's LayerDrawable with the theme accent
            // color; the cast assumes the bar uses a layer drawable.
            progressBar = (ProgressBar) view.findViewById(IdRes.progressBar);
            ((LayerDrawable) progressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress)
                    .setColorFilter(ThemeColors.getAccentColor(getActivity()), PorterDuff.Mode.SRC_ATOP);

            progressText = (TextView) view.findViewById(IdRes.progressText);
        }
    }

    /**
     * Method to setup the overlay view.
     * @param view The top-level view for the overlay.
     */
    @Override
    protected final void setupOverlay(final View view) {
        // INVISIBLE keeps the control's space in the layout, unlike GONE.
        view.findViewById(IdRes.overlay_top_left).setVisibility(singleMap ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * @return The default zoom level for this map.
     */
    @Override
    protected final float getDefaultZoom() {
        return config.getZoom();
    }

    /**
     * @return The default center latitude and longitude for this map.
     */
    @Override
    protected final LatLng getDefaultCenter() {
        return config.getCenter();
    }

    /**
     * Re-clusters the pins when the zoom level changes.
     */
    @Override
    public void onZoomChanged() {
        // Re-clustering happens only when the configuration is enabled.
        if (config.enabled) {
            pinManager.clusterPins();
        }
    }

    /**
     * Styles the saved pins label inside the content view.
     */
    @Override
    protected final void addHomePin() {
        styleLabel(new PinLabel(MapPinManager.savedLabel, this.contentView));
    }

    /**
     * Remove any pin category views.
     */
    @Override
    protected final void clearCategoryViews() {
        // The holder lives in the host's view from getMapView, not in this fragment's own layout.
        final LinearLayout vG = (LinearLayout) getMapView().findViewById(IdRes.pin_types_holder);
        vG.removeAllViews();
    }

    /**
     * Add any pin category views.
     */
    @Override
    public final void buildCategoryViews() {

        final LinearLayout vG = (LinearLayout) getMapView().findViewById(IdRes.pin_types_holder);
        // Emptying first makes a rebuild replace the old rows instead of appending to them.
        vG.removeAllViews();

        // This is the manager's own list, not a copy, so the exclusion loop below removes groups
        // from pinManager.pinGroups permanently.
        List<PinGroup> groups = pinManager.pinGroups;
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Matching is exact and case-sensitive against each group's label text: an excluded
        // 'Parking' removes a group labeled 'Parking' but not one labeled 'PARKING'.
        String exclude[] = getResources().getStringArray(ArrayResources.map_excluded_categories);

        //Filter out excluded categories
        if(exclude.length != 0) {
            for(String excludedCat : exclude) {
                for(Iterator<PinGroup> iter = groups.iterator(); iter.hasNext();) {
                    PinGroup groupCheck = iter.next();
                    if(excludedCat.equals(groupCheck.label.text)) {
                        iter.remove();
                    }
                }
            }
        }

        LinearLayout masterView;
        ViewGroup subViewContainer;
        PinLabel pairedLabel;

        //Build caddy views based on PinGroup data structure
        for(PinGroup group : groups) {
            // A group with no items gets a plain row that toggles the whole category on click.
            if(!group.hasItems()) {

                masterView = createCategoryLayout(inflater);
                group.label.view = masterView;

                styleLabel(group.label);
                masterView.setTag(group.label.text);
                masterView.setOnClickListener(new LayerToggleClickListener(this, group));

            } else {
                // A group with items gets an expandable row; styleGroup with reset true starts it
                // collapsed.
                masterView = (LinearLayout)inflater.inflate(LayoutRes.map_pin_caddy_slide_over_item, null);
                group.label.view = masterView;

                styleGroup(group, true, false);
                masterView.setOnClickListener(new LayerSelectClickListener(this, group));
                masterView.setOnLongClickListener(new LayerLongClickListener(this, group));

                //Build out child items
                subViewContainer = (ViewGroup) masterView.findViewById(IdRes.pin_type_container);
                for(PinLabel label : group.items) {
                    RelativeLayout child = (RelativeLayout)inflater.inflate(LayoutRes.map_pin_caddy_slide_over_sub_item, null);
                    label.view = child;
                    // Sub-items take the group's color when their category is visible.
                    styleSubItem(label, group.label.color);

                    child.setOnClickListener(new SubLayerClickListener(this, group, label));

                    // Finds the item itself in the list, so each item keeps its own view even when
                    // texts repeat.
                    pairedLabel = null;
                    for(PinLabel subLabel : group.items) {

                        if(subLabel == label){
                            pairedLabel = subLabel;
                            break;
                        }
                    }
                    pairedLabel.view = child;
                    subViewContainer.addView(child);

                }

            }
            vG.addView(masterView);
        }

        // Subclass rows go after the categories and before the sponsor image.
        addCustomViews(vG, inflater);

        ImageView sponsor = new ImageView(getActivity());
        sponsor.setImageResource(DrawableRes.map_sponsor);

        // The sponsor image is created either way but added, last, only when the feature toggle is
        // on.
        if (PreferencesRegistry.getMapPrefs().getBooleanRes(FeatureToggleIds.MP_PIN_CADDY_SPONSER_ENABLED)) {
            vG.addView(sponsor);
        }
    }

    /**
     * Hook for the single-category row; the default uses the same layout as the expandable rows.
     */
    protected LinearLayout createCategoryLayout(LayoutInflater inflater) {
        return (LinearLayout) inflater.inflate(LayoutRes.map_pin_caddy_slide_over_item, null);
    }

    protected abstract void addCustomViews(LinearLayout layout, LayoutInflater inflater);

    protected void styleLabel(PinLabel label) {
        View v = label.view;

        TextView name = (TextView)v.findViewById(IdRes.pin_category_name);
        View colorIndicator = v.findViewById(IdRes.pin_category_color);
        final ImageView arrow = (ImageView) v.findViewById(IdRes.map_category_arrow);

        // Text equal to 'null' in any case shows as UNCATEGORIZED; other text is upper-cased in
        // the default locale, so 'Food' becomes 'FOOD'.
        name.setText(label.text.equalsIgnoreCase("null")?"UNCATEGORIZED":label.text.toUpperCase(Locale.getDefault()));
        v.setTag(label.text);
        // Plain rows have no sub-list, so the arrow is always hidden.
        arrow.setVisibility(View.GONE);

        // Visible categories get white text and their own color, hidden ones light gray text and
        // the disabled color.
        if(pinManager.isCategoryVisible(label.text)) {
            name.setTextColor(Color.WHITE);
            colorIndicator.setBackgroundColor(label.color);
        }else {
            name.setTextColor(Color.LTGRAY);
            colorIndicator.setBackgroundColor(getResources().getColor(ColorRes.map_color_disabled));
        }
    }

    protected final void styleGroup(PinGroup group, boolean reset, boolean open) {
        View v = group.label.view;

        TextView name = (TextView)v.findViewById(IdRes.pin_category_name);
        ViewGroup subView = (ViewGroup)v.findViewById(IdRes.pin_type_container);
        final ImageView arrow = (ImageView) v.findViewById(IdRes.map_category_arrow);
        View colorIndicator = v.findViewById(IdRes.pin_category_color);


        name.setText(group.label.text.equalsIgnoreCase("null")?"UNCATEGORIZED":group.label.text.toUpperCase(Locale.getDefault()));

        // The indicator shows the group color if any child category is visible; a group with no
        // items counts as all hidden.
        boolean allHidden = true;
        for(PinLabel label : group.items) {
            if(pinManager.isCategoryVisible(label.text)) {
                allHidden = false;
                break;
            }
        }

        if(allHidden) {
            colorIndicator.setBackgroundColor(getResources().getColor(ColorRes.map_color_disabled));
        }else {
            colorIndicator.setBackgroundColor(group.label.color);

        }

        // open true always expands; with open false the row collapses if it was expanded or reset
        // is true, and otherwise expands, so open false with reset false toggles expanded to
        // collapsed and collapsed to expanded.
        if(!open && (subView.getVisibility() == View.VISIBLE || reset)) {
            arrow.setImageResource(DrawableRes.map_caddy_arrow);
            subView.setVisibility(View.GONE);

        }else {
            arrow.setImageResource(DrawableRes.map_caddy_arrow_up);
            subView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets a sub-item's name and marker image: a check mark tinted with the color when its
     * category is visible, the shared 'x' image when hidden.
     */
    protected final void styleSubItem(PinLabel label, int color){
        View v = label.view;

        TextView name = (TextView)v.findViewById(IdRes.pin_sub_type_name);
        ImageView markerImage = (ImageView)v.findViewById(IdRes.pin_type_check);

        name.setText(label.text.equalsIgnoreCase("null")?"UNCATEGORIZED":label.text.toUpperCase(Locale.getDefault()));
        v.setTag(label.text);
        if(pinManager.isCategoryVisible(label.text)) {

            name.setTextColor(color);
            Bitmap bitmap;

            // The cache key combines the text and the color, so each color gets its own bitmap.
            final String cacheKey = label.text + "#" + color;
            // Example: text 'Food' with color 0xFFFF0000 gives the key 'Food#-65536', since an int
            // color concatenates as signed decimal.
            if(bitmapCache.containsKey(cacheKey)) {
                bitmap = bitmapCache.get(cacheKey);
            }else {

                Bitmap orig = BitmapFactory.decodeResource(getResources(), DrawableRes.map_check_blank);
                bitmap = MapPinManager.renderPinBitmap(orig, color, null, null);
                bitmapCache.put(cacheKey, bitmap);
                // Only the rendered bitmap is cached; the decoded source is recycled right after
                // rendering.
                orig.recycle();
            }
            markerImage.setImageBitmap(bitmap);


        }else {
            name.setTextColor(Color.LTGRAY);
            Bitmap bitmap;
            // Every label key contains '#', so 'x' never collides with one.
            if(bitmapCache.containsKey("x")) {
                bitmap = bitmapCache.get("x");
            }else {
                bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.map_caddy_x);
                bitmapCache.put("x", bitmap);
            }
            markerImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a configuration check still running when the view goes away.
        if(mapLoader != null && mapLoader.getStatus() == AsyncTask.Status.RUNNING) {
            mapLoader.cancel(true);
        }

        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles each cached bitmap not already recycled, then swaps in an empty map so no
        // lookup returns a recycled bitmap.
        for(String key : bitmapCache.keySet()) {

            final Bitmap b = bitmapCache.get(key);
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        bitmapCache = new HashMap<String, Bitmap>();
        System.gc();
    }

    /**
     * Starts loading the map configuration.
     */
    @Override
    protected final void startPinLoad() {
        // Only if we don't already have a load in progress do we start another.
        if (mapLoader == null) {
            mapLoader = new MapVersionChecker(new UpdateDialogCallback(this), config);
        }

        // Executes only a PENDING checker; one running or finished is left alone, since an
        // AsyncTask runs once.
        if (!(mapLoader.getStatus() == AsyncTask.Status.FINISHED || mapLoader.getStatus() == AsyncTask.Status.RUNNING)) {
            DateFormatter.execute(mapLoader);
        }
    }
}
