/*
 * Runs a scavenger hunt: it lists the POIs of the configured hunt subtypes, lets the user scan
 * each one's barcode to mark it found, and offers sharing and redemption. A ViewFlipper holds
 * three screens chosen by setMode: 0 has the hunt title, 1 is the share-progress screen naming the
 * scanned item, and 2 has the completed title. Found items, the intro flag and the completion flag
 * live in PepPreferences, which the package's dialog listeners also write through the progress
 * field. loadPois must run before updateHeader, because hunt completion is counted over the loaded
 * list.
 */
package com.bridania.master.scavenger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bridania.master.ArrayResources;
import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.StyleRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.POI;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.retail.poi.PoiListAdapter;
import com.bridania.master.retail.poi.SortType;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.settings3.PepPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ScavengerHuntActivity extends BaseActivity {

	private int[] subtypes;
	/**
	 * POI id from the tapped scan button's tag; onActivityResult checks the scanned code against
	 * it, and onClickPost and setMode(1) look up its name.
	 */
	private long selectedPoiId;

	private ListView poiListView;
	private PoiListAdapter poiAdapter;
	private ArrayList<String> excludedCategories;
	private PoiHolder poiHolder;

	private ViewFlipper viewFlipper;
	private TextView scanResultText;
	private TextView headerText;

    /**
     * Read once when the class loads; isHuntComplete treats reaching this many found items as
     * winning.
     */
    public static final int scansToWin = PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_SCAVENGER_SCANS_TO_WIN);

	private int mode = -1;
	private int previousMode = -1;
	private Dialog startDialog = null;
	
	/**
	 * Package-visible so the dialog listeners can record intro and completion state.
	 */
	PepPreferences progress = PreferencesRegistry.getPepPrefs();
	private SocialPreferences socialAccounts = PreferencesRegistry.getSocialPrefs();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.poi_explore_activity);

		subtypes = getResources().getIntArray(ArrayResources.scavenger_hunt_subtypes);

		poiListView = (ListView) findViewById(IdRes.poi_explore_list_view);
		viewFlipper = (ViewFlipper) findViewById(IdRes.poi_explore_view_flipper);
		scanResultText = (TextView) findViewById(IdRes.scan_success_unlocked_item);

		// The header is added before loadPois sets the adapter, because on older Android versions
		// addHeaderView fails after setAdapter.
		ViewGroup header = (ViewGroup) LayoutInflater.from(this).inflate(LayoutRes.chart_course_header, null);
		headerText = (TextView) header.findViewById(IdRes.chart_course_header_text);
		poiListView.addHeaderView(header, null, false);
		
		excludedCategories = new ArrayList<String>();

		// false: this first load also appends the excluded categories.
		loadPois(false);
		
		//introductory text
		
		if(progress.isPepIntroSeen() == false) {
			setMode(0);
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogView = inflater.inflate(LayoutRes.poi_explore_start_dialog, null);
			
			Button continueBtn = (Button) dialogView.findViewById(IdRes.poi_explore_start_dialog_continue_btn);
			continueBtn.setOnClickListener(new StartDialogClickListener(this));
			
			// Clears any earlier dialog before the reference is replaced, so it is not left
			// showing.
			dismissStartDialog();
			startDialog = new Dialog(ScavengerHuntActivity.this, StyleRes.Theme_Dialog_Backgroundless);
		    startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    startDialog.setContentView(dialogView);
		    // Not cancelable, so the intro can only be left through its continue button, which
		    // marks it seen.
		    startDialog.setCancelable(false);
		    startDialog.show();
	    } else {
	    	// The intro has been seen in this branch, so the condition holds and mode 0 is set.
	    	if (SocialPreferences.isFacebookLoggedIn() || SocialPreferences.isTwitterReady() || progress.isPepIntroSeen()) {
	    		setMode(0);
	    	}
	    }
        updateHeader();
    }

    private void updateHeader() {
        int headerTextResId = isHuntComplete() ?
                StringRes.chart_course_header_finished :
                StringRes.chart_course_header_in_progress;

        headerText.setText(headerTextResId);
    }

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from outliving its window.
		dismissStartDialog();
		super.onDestroy();
	}

	public void onClickFacebook(View v) {
		if (SocialPreferences.isFacebookLoggedIn() == false) {
			startActivity(SettingsActivity.createAutoLoginIntent(this));
		}
	}

	public void onClickTwitter(View v) {
		if (SocialPreferences.isTwitterReady() == false) {
			startActivity(SettingsActivity.createAlternateAutoLoginIntent(this));
		}
	}
    
    public void onClickConnectButton(View v) {
    	// Either branch shows mode 0; the intro is marked seen afterwards.
    	if (SocialPreferences.isFacebookLoggedIn() || SocialPreferences.isTwitterReady()) {
    		setMode(0);
    	} else {
    		//fallback for user not signed into facebook or twitter
    		setMode(0);
    	}
    	
    	progress.markPepIntroSeen();
    }
    

    public void onClickExploreScan(View v) {
    	// The tag must hold a Long POI id; the scanner is launched only for items not yet found.
    	selectedPoiId = (Long) v.getTag();
    	if (!progress.isItemPepSeen(selectedPoiId)) {
	        IntentIntegrator zxingIntegrator = new IntentIntegrator(this);
	        zxingIntegrator.initiateScan();
    	}
    }

    public void onClickPost(View v) {
    	String poiName = ModelQueries.getPoiName(DatabaseProvider.getAppDatabase(), selectedPoiId);
    	String text = getString(StringRes.scavenger_share_msg, poiName);
 
    	Intent sendIntent = new Intent(Intent.ACTION_SEND);
    	sendIntent.putExtra(Intent.EXTRA_TEXT, text);
    	sendIntent.setType("text/plain");
    	// Returns to mode 0 right after the chooser is launched, not after sharing finishes.
    	startActivity(Intent.createChooser(sendIntent, "Share Scavenger Info"));
        setMode(0);
    }

    public void onClickSkipPost(View v) {
        setMode(0);
    }

    public void onClickRedeem(View v) {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // The positive button is labelled "not now" and only closes; the negative "yes" button
        // redeems through RedeemConfirmClickListener.
        alert.setPositiveButton(getString(StringRes.not_now), new DismissNotNowClickListener(this));
        alert.setNegativeButton(getString(StringRes.yes), new RedeemConfirmClickListener(this));

        alert.setTitle(getString(StringRes.redeem_now));
        alert.setMessage(getString(StringRes.redeem_dialog_msg));
		alert.create().show();
    }
    
    public void onClickHeader(View v) {
    	if (isHuntComplete()) {
    		// The completed screen opens only once the hunt counts as complete and has not yet
    		// been marked complete.
    		if (!progress.isPepComplete()) {
    			setMode(2);
    		}
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 77) {
        	setMode(0);
        } else if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                String barCode = scanResult.getContents();
                if (barCode != null) {
                    try {
	                    // The barcode must encode the POI id as a decimal number; a non-numeric
	                    // code is only logged and the mode stays as it was.
	                    long scannedPOIID = Long.parseLong(barCode);
	                    // Only a scan that matches the tapped POI counts: it is stored, the header
	                    // and list are rebuilt to show it, and the share screen opens. A different
	                    // valid id returns to mode 0 with an alert.
	                    if (scannedPOIID == selectedPoiId) {
	                        progress.markItemPepSeen(String.valueOf(scannedPOIID));
                            updateHeader();
                            loadPois(true);
                            setMode(1);
	                    } else {
	                    	setMode(0);
	                    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	                    	alert.setPositiveButton("OK", new DismissOkClickListener(this));
		                    alert.setTitle(StringRes.scan_failed_dialog_title);
		                    alert.setMessage(StringRes.scan_failed_dialog_message);
		                    alert.create().show();
	                    }
                    } catch (NumberFormatException e) {
                    	e.printStackTrace();
                    }
                } else {
                    // A scan result with no contents shows a short toast.
                    Toast.makeText(this, "No Result", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Called from onCreate, onDestroy and the intro's continue button; nulling the field makes
     * repeat calls do nothing.
     */
    final void dismissStartDialog() {
	    if (startDialog != null) {
	        startDialog.dismiss();
	        startDialog = null;
	    }
	}
    
    public final void setMode(int newMode) {

        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard first; flag 2 is HIDE_NOT_ALWAYS, and the exception raised when
            // no view has focus is ignored.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {

        }

		// The new mode is also the ViewFlipper child index set at the end; values outside 0 to 2
		// set no title.
		switch (newMode) {
            case 0:
                setTitle(getString(StringRes.scavenger_hunt_title));
                break;
            case 1:
                setTitle("SHARE PROGRESS");
                String poiName = ModelQueries.getPoiName(DatabaseProvider.getAppDatabase(), selectedPoiId);
                // Fills the share screen; a POI named Old Mill shows "the Old Mill".
                scanResultText.setText("the " + poiName);
                break;
            case 2:
                setTitle(getString(StringRes.scavenger_completed_title));
		}
		
		if (previousMode == -1) {
		    previousMode = -1;
		} else {
			previousMode = mode;
		}
		mode = newMode;
		viewFlipper.setDisplayedChild(newMode);
	}
    
    
    /**
     * Complete when found items reach scansToWin or every loaded POI is found. With scansToWin 5,
     * finding 5 of 8 is enough, finding all 3 of 3 is also enough, and an empty list counts as
     * complete.
     */
    private boolean isHuntComplete() {
    	int seen = 0;
        boolean completed = true;
    	for (int i = 0; i < poiHolder.pois.size(); i++) {
    		POI poi = poiHolder.pois.get(i);
    		if (progress.isItemPepSeen(poi.getItemId())) {
    			seen++;
    		} else {
                completed = false;
            }
    	}
        return seen >= scansToWin || completed;
    }
	
	/**
	 * isItemSeen is true for the reload after a scan; the excluded categories added on the first
	 * load are then not appended again.
	 */
	private void loadPois(boolean isItemSeen) {
    	// get exclusion strings from array
    	if (!isItemSeen) {
    		for (String ex : getResources().getStringArray(ArrayResources.poi_excluded_categories)) {
                excludedCategories.add(ex);
            }
    	}
    	
    	// get items from db
        poiHolder = new PoiHolder();

        // A POI of several hunt subtypes is listed once.
        Set<Long> listed = new HashSet<Long>();
        for(int subtype: subtypes) {          
            for (POI poi : POI.FACTORY.loadPoisBySubType(DatabaseProvider.getAppDatabase(), subtype)) {
                // HashSet.add returns false for an id already listed, so the POI object from the
                // first subtype that returns it is the one kept.
                if (listed.add(poi.getItemId())) {
                    poiHolder.pois.add(poi);
                }
            }
        }

        // sort
        Collections.sort(poiHolder.pois, new PoiNameComparator(this));
        // A new holder and adapter are built on each load, so the list reflects the current found
        // state.
        poiAdapter = new PoiListAdapter(this, poiHolder.pois, null, SortType.BY_SUBTYPE, null);
        
        poiListView.setAdapter(poiAdapter);
    }
}
