/*
 * Singleton that fetches the configuration JSON, parses its "settings" and "styles" objects into
 * AppSettings and StyleSettings, and hands them to SessionManager. fetchConfiguration sends the
 * request, and ConfigurationCallback then calls loadConfiguration. Its task runs both parse
 * methods, and RefreshListener parks the results in pendingSettings and pendingStyles.
 * applyPending later moves pending values into the session and, once both settings and styles are
 * present, starts the next fetch. apiToken and useStagingServer must be set before fetching,
 * because the request and parseSettings read them.
 */
package com.valtetro.android.config;

import android.content.Context;

import com.valtetro.android.SessionManager;
import com.valtetro.android.rest.ApiManager;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.deser.StdDeserializerProvider;
import org.codehaus.jackson.map.module.SimpleDeserializers;

/*
 * Fetches the SDK configuration, parses its settings and styles and applies them
 * to the SessionManager singleton.
 */

public final class ConfigurationManager {

  private static ConfigurationManager instance;
  public AppSettings pendingSettings;
  public StyleSettings pendingStyles;
  public boolean fetching = false;
  public Context context;

  public String apiToken;
  public boolean useStagingServer;

  private ConfigurationManager(Context context) {
    this.context = context;
  }

  /**
   * The first call's context is kept; later calls return the same instance and ignore their
   * argument.
   */
  public static ConfigurationManager getInstance(Context context) {
    if (ConfigurationManager.instance == null) {
      ConfigurationManager.instance = new ConfigurationManager(context);
    }
    return ConfigurationManager.instance;
  }

  // kicks off the loading of a configuration in the background and reports to the listener
  public final void loadConfiguration(String json, ConfigurationListener listener) {
    ConfigurationFetchTask fetchTask = new ConfigurationFetchTask(this, json, listener);
    // Each call makes a new task, since an AsyncTask instance can only be executed once.
    fetchTask.execute();
  }

  final AppSettings parseSettings(String json) {
    AppSettings settings = null;

    ObjectMapper mapper = new ObjectMapper();
    // Keys with no matching field are skipped rather than failing the parse.
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    StdDeserializerProvider provider = new StdDeserializerProvider();
    SimpleDeserializers deserializers = new SimpleDeserializers();
    // Registers the lenient reader for Boolean.class as well, in addition to the per-field
    // annotations on AppSettings.
    deserializers.addDeserializer(Boolean.class, new LenientBooleanDeserializer());
    mapper.setDeserializerProvider(provider.withAdditionalDeserializers(deserializers));

    JsonNode rootNode = null;
    try {
      // If the text is not valid JSON the error is only printed, rootNode stays null and the
      // method returns null.
      rootNode = mapper.readTree(json);
    } catch (IOException e) {
      e.printStackTrace();
    }

    JsonNode settingsNode = rootNode == null ? null : rootNode.get("settings");
    if (settingsNode != null) {
      try {
        settings = mapper.readValue(settingsNode, AppSettings.class);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // A non-null result is stored on the session here, in addition to whatever the listener does;
    // when called from ConfigurationFetchTask this runs on the background thread.
    if (settings != null) {
      settings.apiToken = apiToken;
      // Copied from the manager so the token and server choice set in code win over the downloaded
      // JSON.
      settings.useStagingServer = useStagingServer;
      SessionManager.getInstance(context).settings = settings;
    }

    return settings;
  }

  final StyleSettings parseStyles(String json) {
    StyleSettings styles = null;

    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    StdDeserializerProvider provider = new StdDeserializerProvider();
    SimpleDeserializers deserializers = new SimpleDeserializers();
    deserializers.addDeserializer(Boolean.class, new LenientBooleanDeserializer());
    mapper.setDeserializerProvider(provider.withAdditionalDeserializers(deserializers));

    JsonNode rootNode = null;
    try {
      rootNode = mapper.readTree(json);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Follows the same steps as parseSettings but for the "styles" key; a missing key or bad JSON
    // yields null and leaves the session untouched.
    JsonNode stylesNode = rootNode == null ? null : rootNode.get("styles");
    if (stylesNode != null) {
      try {
        styles = mapper.readValue(stylesNode, StyleSettings.class);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (styles != null) {
      SessionManager.getInstance(context).sessionStore = styles;
    }

    return styles;
  }

  ////////////////////
  // Fetching and Configuration
  ////////////////////
  public final void fetchConfiguration() {
    // The fetching flag keeps a second call from sending another request while one is outstanding;
    // ConfigurationCallback clears it.
    if ((!fetching)) {
      fetching = true;
      // The build number sent is always the fixed string "1".
      String buildNumber = "1";
      ApiManager.getConfigApi(context).getConfiguration(buildNumber, this.apiToken, new ConfigurationCallback(this));
    }
  }


  // Applies pending configuration; once a configuration is in place, fetches a fresh one
  public final boolean applyPending() {
    // getInstance(context) returns this same object, because the constructor is private and only
    // getInstance creates instances.
    if (getInstance(context).pendingSettings != null) {
      SessionManager.getInstance(context).settings = getInstance(context).pendingSettings;
      getInstance(context).pendingSettings = null;
    }

    if (getInstance(context).pendingStyles != null) {
      SessionManager.getInstance(context).sessionStore = getInstance(context).pendingStyles;
      getInstance(context).pendingStyles = null;
    }

    // True only when the session holds both settings and styles, whether they just came from
    // pending or were set earlier; if either is missing, nothing is fetched and false is returned.
    boolean applied =
        SessionManager.getInstance(context).settings != null && SessionManager.getInstance(
            context).sessionStore != null;
    if (applied) {
      fetchConfiguration();
    }
    return applied;
  }
}
