/*
 * Holds one application configuration row: app id, display name, package URL, logo, colours and
 * sort position. The table factory fills instances from a cursor through the no-argument
 * constructor, while the appId constructor builds defaults for a new entry. The app id also serves
 * as the model id.
 */
package com.bridania.master.database.appconfig;

import com.bridania.master.StringRes;
import com.bridania.master.modelcore.Model;
import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Model class that represents an application configuration entry.
 *
 */
public class AppConfiguration extends Model {

    private static final String TAG = AppConfiguration.class.getSimpleName();

    public int appId;
    public String details;
    public String displayName;
    public long sortOrder;
    public String packageName;

    public String backgroundDrawableName;
    public String logoDrawableName;
    public String textColor;

    /**
     * Package-private so that AppConfigurationTable, in the same package, can read and write them.
     */
    String logo;
    boolean removed;

    public static final AppConfigurationTable TABLE = new AppConfigurationTable();

    public AppConfiguration() {
        // for use by table factory
    }

    public AppConfiguration(int appId) {
        this.appId = appId;
        this.logo = "";
        this.displayName = PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME);
        // For appId 7 this gives the configured server URL followed by /api/Fest.svc/packages/7.
        this.packageName = PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Fest.svc/packages/" + appId;
        this.details = "";
        this.sortOrder = 1;
        this.removed = false;
        this.backgroundDrawableName = "";
        this.logoDrawableName = "";
        this.textColor = "#FFFFFF";
    }

    @Override
    public final long getId() {
        return this.appId;
    }


    @Override
    public final Model.ModelType getModelType() {
        return Model.ModelType.APPLICATION_CONFIGURATION;
    }

    @Override
    public String toString() {
        // Null on an instance made by the no-argument constructor until its fields are filled.
        return this.displayName;
    }
}
