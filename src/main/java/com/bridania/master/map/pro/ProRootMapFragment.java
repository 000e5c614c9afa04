/*
 * Abstract base for the pro map screens: it builds the child Google map fragment once, centered on
 * a Stage or POI named in the arguments or on the subclass default, and reacts to camera moves,
 * info-window taps and map taps. Pin loading goes through refreshPins, which records the current
 * camera and visible region on the pin manager, optionally clears the map and calls the subclass's
 * startPinLoad, then runs a MapLoadTask built with a LoadCompleteForwarder for this fragment.
 * Subclasses supply the center, zoom, pin manager, category views and tutorial rules. The map and
 * pinManager must be assigned before any refresh runs, because they are read without checks. A
 * fading overlay container serves as the tutorial, shown on view creation when the subclass asks
 * for it or from the menu.
 */
package com.bridania.master.map.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.stage.StageActivity;
import com.bridania.master.map.pro.cluster.MapPin;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.ClusterNodeModel;
import com.bridania.master.map.pro.parking.detail.ParkingDetailActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinDetailActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.model.POI;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.retail.poi.POIActivity;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Base fragment for the pro map screens.
 */
public abstract class ProRootMapFragment extends BaseFragment implements GoogleMap.OnCameraChangeListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLoadedCallback {

    /**
     * Tag for the error logged when an info-window click cannot be resolved to a pin.
     */
    private static final String LOG_TAG = ProRootMapFragment.class.getSimpleName();
    /**
     * The Google map these callbacks serve; refreshPins reads it without a null check, so it has
     * to be assigned before onResume or onMapLoaded trigger a refresh.
     */
    public GoogleMap map;
    /**
     * Source of pins and saved-pin state; refreshPins, onMapClick and onInfoWindowClick all
     * dereference it without a check.
     */
    public MapPinManager pinManager;
    /**
     * Optional: every use is null-checked, and when set it receives the camera zoom on each camera
     * change and refresh.
     */
    ProOverlayManager overlayManager;
    /**
     * Container view for the map overlay info display.
     */
    View overlayContainer;
    public SupportMapFragment mapFragment;
    /**
     * Type of the model the map is initially centered on.
     */
    public String modelType;
    /**
     * Id of the model the map is initially centered on.
     */
    public long modelId;
    /**
     * While true, showTutorial skips the fade-in but still installs the overlay click listener.
     */
    boolean overlayHidden = false;
    /**
     * Package-visible so the static hideTutorial can build it on the first hide and reuse it
     * afterwards.
     */
    AlphaAnimation fadeOutAnimation;
    private AlphaAnimation fadeInAnimation;
    /**
     * Whole-number zoom from the previous camera change; -1 means none has been seen yet, which
     * keeps the first change from counting as a zoom change.
     */
    private int lastZoom;
    /**
     * Most recent pin load; refreshPins cancels it while it runs and replaces it once it has
     * finished or been cancelled, because an AsyncTask can be executed only once.
     */
    private MapLoadTask pinLoadTask;
    protected View contentView;
    /**
     * Host activity viewed as a ViewProvider; getMapView, and through it the subclasses'
     * category-view code, depend on it.
     */
    public ViewProvider controller;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Set on attach so it is in place before onViewCreated clears category views through
        // getMapView.
        controller = getHostActivity(ViewProvider.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
        // Resetting here means a recreated fragment treats its first camera change as the starting
        // zoom rather than as a change.
        lastZoom = -1;
        // Defaults of null and -1 mean no model was passed; loadModel then returns null and the
        // map uses the subclass default center.
        modelType = ArgumentUtils.getArgument("ModelType", null, getArguments());
        modelId = ArgumentUtils.getArgument("ModelId", -1L, getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Empties any category views left in the host's view before the overlay and map are set
        // up.
        clearCategoryViews();
        overlayContainer = view.findViewById(IdRes.overlay_container);
        setupOverlay(overlayContainer);

        // Load Map
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentByTag(getClass().getSimpleName() + "_" + PreferencesRegistry.getCorePrefs().getAppId());
        // Only a newly created map fragment gets initial camera options; a reused one keeps its
        // own camera.
        if (mapFragment == null) {
            mapFragment = new ProMapSetupFragment(this);
            GoogleMapOptions mapOptions = new GoogleMapOptions();

            Model model = loadModel();

            // Setup Map Options
            LatLng latLng = getDefaultCenter();
            if (model != null) {
                if (model instanceof Stage) {
                    Stage stage = (Stage) model;
                    LatLng centerOfStage = new LatLng(stage.latitude, stage.longitude);
                    StageAddress stageAddress = ModelQueries.getStageAddress(DatabaseProvider.getAppDatabase(), stage.getId());

                    //Some sets may be missing valid x/y data for some reason, so use the address to insure validity
                    if (stageAddress != null && stage.latitude == 0 && stage.longitude == 0) {
                        // Example: a stage at (0, 0) with an address at (40.7, -74.0) centers on
                        // the address, while a stage with latitude 0 but a nonzero longitude keeps
                        // its own coordinates.
                        centerOfStage = new LatLng(stageAddress.latitude, stageAddress.longitude);
                    }

                    latLng = centerOfStage;
                } else if (model instanceof POI) {
                    POI poi = (POI) model;
                    latLng = new LatLng(poi.latitude, poi.longitude);
                }
            }

            // The zoom always comes from getDefaultZoom, even when the center comes from a model.
            mapOptions.camera(CameraPosition.fromLatLngZoom(latLng, getDefaultZoom()));

            Bundle bundle = new Bundle();
            // The options travel as fragment arguments, set before the fragment is added.
            bundle.putParcelable("MapOptions", mapOptions);
            mapFragment.setArguments(bundle);
            android.support.v4.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(IdRes.map_fragment_holder, mapFragment, getClass().getSimpleName() + "_" + PreferencesRegistry.getCorePrefs().getAppId());
            // commit() runs asynchronously, so the map is not yet available when this method
            // returns.
            fragmentTransaction.commit();
        }

        // Rebuilds the options menu so the GPS icon and the other items reflect the new map
        // fragment.
        getActivity().supportInvalidateOptionsMenu();

        // Handle tutorial, if necessary
        if (shouldShowTutorial()) {
            showTutorial();
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();

        // Removes category views when the view hierarchy goes away, as onViewCreated does when it
        // is built.
        clearCategoryViews();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		MenuItem gpsItem = null;

		// Looking the item up first keeps repeated menu invalidations from inflating a second GPS
		// item.
		gpsItem = menu.findItem(IdRes.menu_gps);

		if (gpsItem == null) {
			inflater.inflate(MenuResources.gps_menu, menu);
			gpsItem = menu.findItem(IdRes.menu_gps);

		}

		// The icon shows the current my-location state, and shows off whenever the map is not yet
		// available.
		if(mapFragment != null && mapFragment.getMap() != null) {
			if (mapFragment.getMap().isMyLocationEnabled()) {
				gpsItem.setIcon(DrawableRes.icon_locate_on);
			} else {
				gpsItem.setIcon(DrawableRes.icon_locate_off);
			}
		} else {
			gpsItem.setIcon(DrawableRes.icon_locate_off);
		}

		final MenuItem tutorialItem;

		// The tutorial entry is added once, and only when the disable_main_menu argument is false;
		// getArguments() is read without a null check, so arguments must have been supplied.
		if(menu.findItem(IdRes.menu_tutorial) == null && !getArguments().getBoolean("disable_main_menu")) {
			inflater.inflate(MenuResources.map_tutorial_menu, menu);
			tutorialItem = menu.findItem(IdRes.menu_tutorial);
		}

        // The clear-saved entry appears only while the subclass reports saved pins and the main
        // menu is not disabled.
        if(hasSavedPins() && !getArguments().getBoolean("disable_main_menu") && menu.findItem(IdRes.menu_clear_save) == null) {
            inflater.inflate(MenuResources.map_menu_clear_saved, menu);
            final MenuItem clearSaved = menu.findItem(IdRes.menu_clear_save);
        }

        // The pin search, on the maps that offer it: the hub's searchable suggests pins, and a
        // chosen one comes back to the hub (MapTabActivity.onNewIntent).
        if (isSearchEnabled() && menu.findItem(IdRes.menu_search) == null) {
            inflater.inflate(MenuResources.search_menu, menu);
            // The action view is the support SearchView, given the host activity's searchable
            // configuration from the SearchManager.
            SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(IdRes.menu_search));
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            search.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }
	}

    @Override
    public void onResume() {
        super.onResume();
        // Every resume does a full refresh: the map and category views are cleared and a new load
        // starts.
        refreshPins(false);
    }

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {

		if (item.getItemId() == IdRes.menu_gps) {
            // Flips the my-location layer, then invalidates the menu so onCreateOptionsMenu swaps
            // the icon; this assumes the map is already available.
            mapFragment.getMap().setMyLocationEnabled(!mapFragment.getMap().isMyLocationEnabled());
			getActivity().supportInvalidateOptionsMenu();
		} else if(item.getItemId() == IdRes.menu_tutorial) {
			showTutorial();
		} else if(item.getItemId() == IdRes.menu_clear_save) {
            pinManager.clearSavedPins();
        }

		return super.onOptionsItemSelected(item);
	}

    /**
     * Method to setup the overlay view.
     * @param view The top-level view for the overlay.
     */
    protected abstract void setupOverlay(final View view);

    /**
     * Hook to head off map overlay display.
     * @return TRUE if the controllable overlay should be displayed, FALSE otherwise.
     */
    public boolean isOverlayEnabled() { return true; }

    /**
     * @return The PinManager for this instance.
     */
    protected abstract MapPinManager getPinManager();

    /**
     * @return The OverlayManager for this instance.
     */
    protected abstract ProOverlayManager getOverlayManager();

    /**
     * @return The default center latitude and longitude for this map.
     */
    protected abstract LatLng getDefaultCenter();

    /**
     * @return The default zoom level for this map.
     */
    protected abstract float getDefaultZoom();

    /**
     * Hook to modify map tutorial display.
     * @return TRUE if the map tutorial should be displayed, FALSE otherwise.
     */
    protected abstract boolean shouldShowTutorial();

	/**
	 * Decides whether onCreateOptionsMenu adds the clear-saved-pins entry.
	 */
	protected abstract boolean hasSavedPins();

    /**
     * Triggered after map load is complete.
     */
    public void onMapReady() { }

    /**
     * Show the map tutorial.
     */
    protected abstract void markTutorialShown();

    /**
     * Focuses the model passed in the arguments once the first load is complete.
     * @return TRUE if a passed-in model was focused, FALSE otherwise.
     */
    protected boolean selectInitialPin() {
        return false;
    }

    /**
     * Hook to turn off map pin search.
     */
    protected boolean isSearchEnabled() {
        return true;
    }

    /**
     * Show the map tutorial.
     */
    public final void showTutorial() {
        // Does nothing when the layout has no overlay container.
        if (overlayContainer != null) {

            if (!overlayHidden) {
                // The fade-in is built once and reused: from 0 to full opacity over 500 ms, played
                // a single time, with an OverlayAnimationListener attached.
                if (fadeInAnimation == null) {
                    fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    final Animation.AnimationListener l = new OverlayAnimationListener( this);
                    fadeInAnimation.setAnimationListener(l);
                    fadeInAnimation.setDuration(500);
                    fadeInAnimation.setRepeatCount(0);
                }

                overlayContainer.startAnimation(fadeInAnimation);
            }

            // A new RootFragmentClickListener is set on every call, even when the fade-in was
            // skipped because the overlay is hidden.
            overlayContainer.setOnClickListener(new RootFragmentClickListener(this));
        }
    }

    /**
     * Fades out the tutorial overlay.
     */
    static void hideTutorial(ProRootMapFragment fragment) {
        if (fragment.overlayContainer != null) {
            // Static so other classes can call it with a fragment; the fade-out is built on first
            // use, from full to 0 opacity over 500 ms, played once, with an
            // OverlayFadeOutListener, and reused afterwards.
            if (fragment.fadeOutAnimation == null) {
                fragment.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                fragment.fadeOutAnimation.setDuration(500);
                fragment.fadeOutAnimation.setRepeatCount(0);
                fragment.fadeOutAnimation.setAnimationListener(new OverlayFadeOutListener(fragment));
            }
            fragment.overlayContainer.startAnimation(fragment.fadeOutAnimation);
        }
    }

    /**
     * Remove any pin category views.
     */
    protected abstract void clearCategoryViews();

    /**
     * Add any pin category views.
     */
    protected abstract void buildCategoryViews();

    /**
     * Complete necessary View building after map load.
     */
    public void onLoadComplete() {
        // To be implemented by subclasses if necessary.
    }

    /**
     * Called when the whole-number zoom level of the camera changes.
     */
    public abstract void onZoomChanged();

    /**
     * Styles the saved pins label inside the content view.
     */
    protected abstract void addHomePin();

    /**
     * Starts loading the map data.
     */
    protected abstract void startPinLoad();

    /**
     * @return The view supplied by the hosting controller.
     */
    public final View getMapView() {
        // Relies on controller having been set in onAttach; the subclasses look up their category
        // holder inside this view.
        return controller.getView();
    }

    @Override
    public final void onCameraChange(final CameraPosition cameraPosition) {

        // Truncates to a whole level: moving from 12.2 to 12.8 keeps 12 and fires nothing, while
        // 12.8 to 13.1 gives 13 and calls onZoomChanged.
        final int zoom = (int) cameraPosition.zoom;

        // The -1 check skips the first camera change after creation.
        if(lastZoom != -1 && lastZoom != zoom) {
            onZoomChanged();
        }

        lastZoom = zoom;

        if(overlayManager != null) {

            ProOverlayManager oM = overlayManager;
            // The overlay manager gets the fractional zoom, then decides which overlays show.
            oM.updateZoomState(cameraPosition.zoom);
            oM.applyOverlayVisibility();
        }

    }

    @Override
    public final void onInfoWindowClick(final Marker marker) {

        Model model;

        // If no pin matches the marker, reading pin.model throws a NullPointerException that lands
        // in this catch, so the click is only logged and ignored.
        try {
            MapPinManager p = pinManager;
            MapPin pin = p.findPinByMarker(marker);
            if(pin == null) {
                new StringBuilder("getPin() for ").append(marker.getId()).append(" returns null");

            }

            model = pin.model;
        } catch(final Exception e) {
            Log.e(LOG_TAG, "Error handling map onInfoWindowClicked, getMarkerModel failed.", e);
            return;
        }

        //Check if this is a saved pin
        if(model == null) {

            final MapPinManager pM = pinManager;

            // The pin is looked up again because the one found in the try block is scoped to it.
            final MapPin pin = pM.findPinByMarker(marker);

            Dialog notesDialog = new Dialog(getActivity());
            notesDialog.setContentView(LayoutRes.map_saved_pin_edit);
            notesDialog.setTitle(getString(StringRes.map_edit_pin));


            final EditText editText = (EditText) notesDialog.findViewById(IdRes.saved_pin_title_edit);
            editText.setText(pin.snippet);

            Button save = (Button) notesDialog.findViewById(IdRes.saved_pin_save);
            save.setOnClickListener(new SaveNameClickListener(this, editText, pin, pM, marker, notesDialog));

            Button delete = (Button) notesDialog.findViewById(IdRes.saved_pin_delete);
            delete.setOnClickListener(new ConfirmClickListener(this, pM, marker, pin, notesDialog));
            notesDialog.show();
            return;
        }

        Intent intent;

        // Each model type opens its detail screen with the model id, or with the whole model for
        // roadtrip pins; a cluster node opens a POI list with all its pin ids, and any other type
        // does nothing.
        switch (model.getModelType()) {
            case STAGE:
                intent = new Intent(getActivity(), StageActivity.class);
                intent.putExtra("StageId", model.getId());
                startActivity(intent);
                break;
            case POI:
                intent = new Intent(getActivity(), POIDetailActivity.class);
                intent.putExtra("poi_id", model.getId());
                startActivity(intent);
                break;
            case PRO_ROADTRIP:
                intent = ProRoadtripPinDetailActivity.createIntent(getActivity(), (RoadtripPin) model);
                startActivity(intent);
                break;
            case PARKING:
                intent = new Intent(getActivity(), ParkingDetailActivity.class);
                intent.putExtra("ModelId", model.getId());
                // Parking is the only case started for a result, with request code 456.
                startActivityForResult(intent, 456);
                break;
            case PRO_PIN_NODE:
                ClusterNodeModel node = (ClusterNodeModel) model;
                intent = new Intent(getActivity(), POIActivity.class);
                intent.putExtra("poi_list_id", node.getPinIds());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMapClick(final LatLng latLng) {

        // Taps create pins only while the manager shows saved pins; the dialog asks for a name,
        // and PinNameDialogListener receives the tapped position for the save button.
        if(pinManager.showSaved) {
            MapPinManager pM = pinManager;
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
            View layout = LayoutInflater.from(getActivity()).inflate(LayoutRes.map_saved_pin_create, null);
            builderSingle.setView(layout);
            EditText input = (EditText)layout.findViewById(IdRes.saved_pin_title);

            PinNameDialogListener listener = new PinNameDialogListener(this, input, pM, latLng);

            builderSingle.setPositiveButton(StringRes.general_save, listener);
            builderSingle.show();
        }
    }

    @Override
    public void onMapLoaded() {
        // A full refresh runs once the map reports that it has finished loading.
        refreshPins(false);
    }

    public final void reloadPins() {
        refreshPins(false);
    }

    /**
     * fromConfig true keeps the current markers and category views and skips startPinLoad, which
     * is what CameraResetRunnable passes after reloading the configuration; false also clears the
     * map and starts the subclass load. Either way a MapLoadTask runs for the current view.
     */
    public final void refreshPins(boolean fromConfig) {

        final MapPinManager pM = pinManager;
        final CameraPosition cP = map.getCameraPosition();
        final VisibleRegion vR = map.getProjection().getVisibleRegion();

        // The manager gets the camera and visible region before any load, so the task works on
        // what is on screen now.
        pM.cameraPosition = cP;
        pM.visibleRegion = vR;

        if(!fromConfig) {
            // GoogleMap.clear removes every marker, shape and overlay from the map.
            map.clear();
            clearCategoryViews();
        }

        if(overlayManager != null) {
            overlayManager.updateOverlays(map.getCameraPosition().zoom);
        }

        if(!fromConfig) {
            startPinLoad();
        }

        if(pinLoadTask != null && pinLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            // A load still running is superseded: the manager is marked dirty first, then the task
            // is cancelled with interruption.
            pM.markDirty();
            pinLoadTask.cancel( true );
        }

        // A new task is made when there is none, the old one finished, or it was cancelled; a task
        // cancelled just above still reports RUNNING but isCancelled is true, so it is replaced
        // too.
        if ((pinLoadTask == null || pinLoadTask != null && (pinLoadTask.getStatus() == AsyncTask.Status.FINISHED)) || pinLoadTask.isCancelled()) {
            pinLoadTask = new MapLoadTask( pM, new LoadCompleteForwarder(this, fromConfig) );
        }

        DateFormatter.execute( pinLoadTask );
    }

    /**
     * Returns the Stage or POI named by the arguments, or null when the type is anything else, the
     * id is -1, or the lookup throws.
     */
    private Model loadModel() {

        Model model = null;

        try {
            if ("Stage".equals(modelType) && modelId != -1) {
                model = ModelManager.getInstance().getModel(Model.ModelType.STAGE, modelId, true);
            }
            else if ("POI".equals(modelType) && modelId != -1) {
                model = ModelManager.getInstance().getModel(Model.ModelType.POI, modelId, true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }
}
