/*
 * Lets a tester change the app id and pick the test or production server, then reload core data.
 * onClick checks the input, then calls applyAppIdSettings, which stores the id and wipes local
 * models and databases. Only after that succeeds is the server mode set. The reload then starts
 * with a progress dialog that only the loader's callback can close. The order matters: data is
 * reset against the new id before the server switch and the fresh download.
 */
package com.bridania.master.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.ServerMode;
import com.bridania.master.util.CoreDataLoader;

public class ApplicationTestSettingsActivity extends Activity implements View.OnClickListener {
    private EditText appIdField;
    private EditText testUrlField;
    private CheckBox useTestCheckbox;
    private Button updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.application_test_settings_activity);

        appIdField = (EditText) findViewById(IdRes.test_settings_app_id_text);
        testUrlField = (EditText) findViewById(IdRes.test_settings_test_url_text);
        useTestCheckbox = (CheckBox) findViewById(IdRes.test_settings_use_test_checkbox);
        updateButton = (Button) findViewById(IdRes.test_settings_update_button);
        updateButton.setOnClickListener(this);

        // Prefills the field with the stored user app id, so pressing update without editing
        // parses and re-saves that same id.
        appIdField.setText(PreferencesRegistry.getUserPrefs().appId + "");
    }

    @Override
    public void onClick(View v) {
        // Test mode with an empty URL returns silently, with no error on the field and no change
        // to settings or data.
        if (useTestCheckbox.isChecked() && testUrlField.getText().toString().isEmpty()) {
            return;
        }
        // applyAppIdSettings already clears models and recreates databases. When it returns false,
        // the server mode is left as it was and no reload starts.
        boolean test1 = applyAppIdSettings();
        boolean test2 = true;
        if (test1) {
            if (useTestCheckbox.isChecked()) {
                // An empty URL was rejected above, before any data was reset.
                PreferencesRegistry.getCorePrefs().setServerMode(ServerMode.TEST_SERVICES);
                String testUrl = testUrlField.getText().toString();
                if (testUrl == null || testUrl.isEmpty()) {
                    test2 = false;
                } else {
                    PreferencesRegistry.getCorePrefs().setTestServerUrl(testUrl);
                }
            } else {
                PreferencesRegistry.getCorePrefs().setServerMode(ServerMode.PROD_SERVICES);
            }
        }
        // Reload only when both the id step and the URL step succeeded. invalidateData runs again
        // here even though applyAppIdSettings already called it.
        if (test1 && test2) {
            PreferencesRegistry.getUserPrefs().invalidateData();
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle(getString(StringRes.settings_updating_data));
            dialog.setMessage(getString(StringRes.settings_getting_data));
            // The dialog cannot be dismissed by the user; it is handed to UpdateDataCallback so
            // the load's outcome can close it.
            dialog.setCancelable(false);
            dialog.show();

            new CoreDataLoader(new UpdateDataCallback(dialog));
        }
    }

    /**
     * Returns false only when parsing or saving the typed id throws. An empty field keeps the
     * current id but still clears models and resets the databases. If the save throws, the new
     * id is not stored and nothing is reset.
     */
    private boolean applyAppIdSettings() {
        String appIdString = appIdField.getText().toString();
        int appId = 0;
        if (appIdString != null && !appIdString.isEmpty()) {
            try {
                // Non-numeric text such as "12a" throws NumberFormatException here, and nothing
                // has been saved yet.
                appId = Integer.parseInt(appIdString);
                AppConfiguration appConfig = new AppConfiguration(appId);
                // The configuration row is saved before the preference, so a failing save leaves
                // the preference app id unchanged.
                AppConfiguration.TABLE.save(appConfig);
                PreferencesRegistry.getCorePrefs().setAppId(appId);
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null to setError.
                appIdField.setError(String.valueOf(e.getMessage()));
                return false;
            }
        }

        PreferencesRegistry.getUserPrefs().invalidateData();
        ModelManager.clear();
        DatabaseProvider.getAppDatabase().recreateDatabase();
        // The proximity database is recreated only when its feature toggle is on; the app database
        // is always recreated.
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PROXIMITY_FRAMEWORK_ENABLED)) {
            DatabaseProvider.getProximityDatabase().recreateDatabase();
        }

        return true;
    }
}
