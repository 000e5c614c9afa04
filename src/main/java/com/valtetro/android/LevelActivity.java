/*
 * Shows the venue's image, name and event text from the "stadium" extra, and a level picker bound
 * to R.id.wheel that is fed by LevelWheelAdapter. onResume sets up the toolbar and loads levels
 * through getLevels behind a progress dialog, but only while the adapter is empty, so returning to
 * the screen does not fetch again. The confirm button uses LevelSelectListener. A result for
 * request code 0 is passed straight back to this screen's caller; a missing or failed result
 * cancels instead.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetro.android.data.Counter;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;

/**
 * This Activity shows a list of levels in a wheel picker.
 * <p/>
 * After loading the levels from the server, the current location for a venue/counter must be selected.
 */
public class LevelActivity extends BaseActivity {
    Counter counter;
    Venue venue;
    /**
     * Declared for the picked level; not read by the code in this class.
     */
    int pendingLevel;
    /**
     * Holds the dialog shown by loadLevels so it can be reached after this method returns.
     */
    Dialog progressDialog;
    c.a.a.f wheel;
    LevelWheelAdapter levelAdapter;
    /**
     * Read from the "checkout" intent extra, false when absent.
     */
    boolean checkout = false;

    /**
     * Built at field initialisation with this activity and attached to the wheel in onCreate.
     */
    private widget.picker.listener.PickerIndexListener wheelListener = new LevelWheelListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_screen);

        venue = getIntent().getParcelableExtra("stadium");
        counter = getIntent().getParcelableExtra("counter");
        checkout = getIntent().getBooleanExtra("checkout", false);

        levelAdapter = new LevelWheelAdapter(this);

        // With no "stadium" extra the header keeps its layout content, but loadLevels reads
        // venue.identifier, so the extra is required.
        if (venue != null) {
            // A null URL still goes through displayImage, so the event_stub placeholder appears.
            if (venue.imageUrl != null) {
                ImageLoaderHelper.displayImage(LevelActivity.this, venue.imageUrl, (ImageView) findViewById(R.id.event_image), R.drawable.event_stub);
            } else {
                ImageLoaderHelper.displayImage(LevelActivity.this, null, (ImageView) findViewById(R.id.event_image), R.drawable.event_stub);
            }

            ((TextView) findViewById(R.id.stadium_name)).setText(venue.name);
            // The subtitle controls both lines: event_name shows the subtitle and date shows the
            // title, and both are hidden when there is no subtitle.
            if (venue.getEventSubtitle() != null) {
                findViewById(R.id.event_name).setVisibility(View.VISIBLE);
                findViewById(R.id.date).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.event_name)).setText(venue.getEventSubtitle());
                ((TextView) findViewById(R.id.date)).setText(venue.getEventTitle());

            } else {
                findViewById(R.id.event_name).setVisibility(View.GONE);
                findViewById(R.id.date).setVisibility(View.GONE);
            }
        }

        wheel = (c.a.a.f) findViewById(R.id.wheel);
        wheel.setVisibleItems(6);

        wheel.a(wheelListener);
        wheel.setViewAdapter(levelAdapter);

        findViewById(R.id.btn_confirm_level).setOnClickListener(new LevelSelectListener(this));

        ((RelativeLayout) findViewById(R.id.rootLevel)).setBackgroundColor(
                SessionManager.getInstance(LevelActivity.this).sessionStore.general.backgroundColor);

        ((TextView)findViewById(R.id.date)).setTextColor(SessionManager.getInstance(LevelActivity.this).sessionStore.level.textColor);
        ((TextView)findViewById(R.id.event_name)).setTextColor(SessionManager.getInstance(LevelActivity.this).sessionStore.level.textColor);
        ((TextView)findViewById(R.id.stadium_name)).setTextColor(SessionManager.getInstance(LevelActivity.this).sessionStore.level.textColor);
        ((TextView)findViewById(R.id.level_title)).setTextColor(SessionManager.getInstance(LevelActivity.this).sessionStore.level.titleColor);
        AppUtils.setViewThemeBackground((Button) findViewById(R.id.btn_confirm_level), this);
        ((Button) findViewById(R.id.btn_confirm_level)).setTextColor(
                SessionManager.getInstance(LevelActivity.this).sessionStore.general.buttonTextColor);
        wheel.setBackgroundColor(SessionManager.getInstance(LevelActivity.this).sessionStore.level.wheelBackgroundColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();

        findViewById(R.id.btn_actionbar_menu).setVisibility(View.GONE);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
        findViewById(R.id.btn_back_action_bar2).setVisibility(View.VISIBLE);
        findViewById(R.id.main_root).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        findViewById(R.id.btn_back_action_bar2).setOnClickListener(new LevelCloseListener(this));
        applyActionBarColors();
        // An empty adapter is taken to mean the levels have not loaded yet.
        if (levelAdapter.getItemCount() == 0) {
            loadLevels();
        }
    }

    /**
     * The only request code handled in onActivityResult; results for any other code are ignored.
     */
    private static final int PIN_REQUEST_ID = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PIN_REQUEST_ID: {
                // A RESULT_OK without data is treated as a cancel.
                if (resultCode == RESULT_OK && data != null) {
                    SeatInfo seat = data.getParcelableExtra("seat_info");
                    Counter counter = data.getParcelableExtra("counter");

                    data.putExtra("seat_info", seat);
                    data.putExtra("counter", counter);

                    // Forwards the received Intent as this screen's result and closes, so the
                    // caller gets the seat and counter.
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // Closes this screen as well, so the caller sees the cancel.
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            }
        }
    }

    final void loadLevels() {
        progressDialog = ProgressDialogs.showProgressDialog(this, getString(R.string.please_wait));
        // The venue id is sent as a string with the API token from settings; both venue and
        // settings must be non-null here.
        ApiManager.getVenueApi(this).getLevels(String.valueOf(venue.identifier),
                SessionManager.getInstance(this).settings.apiToken, new LevelsCallback(this));
    }
}
