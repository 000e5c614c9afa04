/*
 * Declares the General section's fields and writes each parsed value into the user or map
 * preferences, sending keys without a branch to the session store. The constructor maps JSON names
 * to readers. applyValue, called once per entry by SettingsBase.applyValues, tests the key against
 * a chain of branches, and the first match wins. Each setter receives the value cast to the type
 * its reader was registered with, except the scan and exit periods, which arrive as strings and
 * are parsed to int.
 */
package com.bridania.master.settings2;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.MapPreferences;
import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Model for General settings
 */
public final class GeneralSettings extends SettingsBase {

	/**
	 * Countdown and the FAQ, feed, stage and Boomset ids are read as Long, and the enable and mode
	 * flags as Boolean. Every other field is read as a string, the scan periods included.
	 */
	protected GeneralSettings() {
		addColumn("FestivalName", new JsonStringFieldReader("FestivalName"));
        addColumn("Countdown", new LongColumn("Countdown"));
        // ParkingMapPassword goes to the same map password setter that EventSettings uses for
        // AlternateMapPassword.
        addColumn("ParkingMapPassword", new JsonStringFieldReader("ParkingMapPassword"));
        addColumn("EmergencyContactFaqId", new LongColumn("EmergencyContactFaqId"));
        addColumn("TintColor", new JsonStringFieldReader("TintColor"));
        addColumn("FestivalLocation", new JsonStringFieldReader("FestivalLocation"));
        addColumn("FestivalTimeZone", new JsonStringFieldReader("FestivalTimeZone"));
        addColumn("NewsFeedID", new LongColumn("NewsFeedID"));
        addColumn("PushFeedID", new LongColumn("PushFeedID"));
        addColumn("ShowSplashView", new BooleanColumn("ShowSplashView"));
        addColumn("GeofenceTestMode", new BooleanColumn("GeofenceTestMode"));
        addColumn("LocalizedPackage", new BooleanColumn("LocalizedPackage"));
        addColumn("StageId", new LongColumn("StageId"));
        addColumn("AccentColor", new JsonStringFieldReader("AccentColor"));
        // The five scan and exit period fields are registered as strings even though applyValue
        // stores them as int.
        addColumn("BackgroundScanPeriod", new JsonStringFieldReader("BackgroundScanPeriod"));
        addColumn("BackgroundScanBetweenPeriod", new JsonStringFieldReader("BackgroundScanBetweenPeriod"));
        addColumn("ForegroundScanPeriod", new JsonStringFieldReader("ForegroundScanPeriod"));
        addColumn("ForegroundScanBetweenPeriod", new JsonStringFieldReader("ForegroundScanBetweenPeriod"));
        addColumn("RegionExitPeriod", new JsonStringFieldReader("RegionExitPeriod"));
        addColumn("FestApiBaseUrl", new JsonStringFieldReader("FestApiBaseUrl"));
        addColumn("BaseTimelineUrl", new JsonStringFieldReader("BaseTimelineUrl"));
        addColumn("BaseTimelineShareUrl", new JsonStringFieldReader("BaseTimelineShareUrl"));
        addColumn("ProjectDomainUrl", new JsonStringFieldReader("ProjectDomainUrl"));
        addColumn("GarmevelApiKey", new JsonStringFieldReader("GarmevelApiKey"));
        addColumn("GarmevelEnabled", new BooleanColumn("GarmevelEnabled"));
        addColumn("GarmevelUsesPresence", new BooleanColumn("GarmevelUsesPresence"));
        addColumn("GarmevelBackgroundEnabled", new BooleanColumn("GarmevelBackgroundEnabled"));
        addColumn("KruxEnabled", new BooleanColumn("KruxEnabled"));

        addColumn("KruxFestivalName", new JsonStringFieldReader("KruxFestivalName"));
        addColumn("KruxConfigId", new JsonStringFieldReader("KruxConfigId"));
        // The GuestServices URLs, TintColor, NewsFeedID, PushFeedID and BoomsetEventId have no
        // branch in applyValue, so they reach AppSpecificParser.storeValue.
        addColumn("GuestServicesLocalURL", new JsonStringFieldReader("GuestServicesLocalURL"));
        addColumn("GuestServicesInfoURL", new JsonStringFieldReader("GuestServicesInfoURL"));
        addColumn("GuestServicesSecurityURL", new JsonStringFieldReader("GuestServicesSecurityURL"));
        addColumn("GuestServicesMedicalURL", new JsonStringFieldReader("GuestServicesMedicalURL"));
        addColumn("BoomsetEventId", new LongColumn("BoomsetEventId"));
	}

	/**
	 * Outside preview the three stores are fetched; in preview they stay null, every guard fails
	 * and each key goes to storeValue.
	 */
	@Override
    protected final void applyValue(String key, Object value, boolean preview)
    {
		AppPreferences prefs = null;
        MapPreferences mapPrefs = null;
        GeneralPrefs corePrefs = null;
        if (!preview) prefs = PreferencesRegistry.getUserPrefs();
        if (!preview) mapPrefs = PreferencesRegistry.getMapPrefs();
        if (!preview) corePrefs = PreferencesRegistry.getCorePrefs();

        if("FestivalName".equals(key) && prefs != null) {
            // Branches without a try, such as this one, let a wrong type propagate to applyValues,
            // which logs the ClassCastException together with the key.
            prefs.setFestivalName((String) value);
        } else if ("Countdown".equals(key) && prefs != null) prefs.setCountdown((Long) value);
		else if ("ParkingMapPassword".equals(key) && mapPrefs != null) mapPrefs.setMapPassword((String) value);
		else if ("EmergencyContactFaqId".equals(key) && prefs != null) prefs.setEmergencyContactFaqId((Long) value);
			
		else if ("FestivalLocation".equals(key) && prefs != null) prefs.setFestivalLocation((String) value);

        else if ("FestivalTimeZone".equals(key) && prefs != null) {
            // The same zone string is passed to both the time zone id setter and the default time
            // zone setter.
            prefs.setTimeZoneId((String) value);
            prefs.setDefaultTimeZone((String) value);
        } else if ("ShowSplashView".equals(key) && prefs != null) prefs.setShowSplashView((Boolean)value);
		else if ("GeofenceTestMode".equals(key) && prefs != null) prefs.setGeofenceTestMode((Boolean)value);
		else if ("GeofenceTestMode".equals(key) && prefs != null) prefs.setGeofenceTestMode((Boolean)value);
		else if ("StageId".equals(key) && corePrefs != null) prefs.setStageId((Long) value);
		else if ("LocalizedPackage".equals(key) && prefs != null){
			// Recognized but not applied
		} else if ("AccentColor".equals(key) && prefs != null) prefs.setAccentColor((String) value);
		else if ("BackgroundScanPeriod".equals(key) && prefs != null) {
			// Each branch from here on wraps its setter in its own catch, so a failure is printed
			// here and never reaches the ClassCastException log in applyValues, which names the
			// key.
			try {
				// The period arrives as a string, so "1100" becomes 1100; "1.5", an empty string
				// or a non-string value throws, is printed here, and the setter is not called.
				prefs.setBackgroundScanPeriod(Integer.parseInt((String) value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("BackgroundScanBetweenPeriod".equals(key) && prefs != null) {
			try {
				prefs.setBackgroundScanBetweenPeriod(Integer.parseInt((String) value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("ForegroundScanPeriod".equals(key) && prefs != null) {
			try {
				prefs.setForegroundScanPeriod(Integer.parseInt((String) value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("ForegroundScanBetweenPeriod".equals(key) && prefs != null) {
			try {
				prefs.setForegroundScanBetweenPeriod(Integer.parseInt((String) value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("RegionExitPeriod".equals(key) && prefs != null) {
			try {
				// RegionExitPeriod uses the same string-to-int conversion and failure handling as
				// the scan periods.
				prefs.setRegionExitPeriod(Integer.parseInt((String) value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("FestApiBaseUrl".equals(key) && prefs != null) {
			try {
				// The URL values are cast to String; a Long or Boolean in their place throws
				// ClassCastException, which is caught and printed here.
				prefs.setFestApiBaseUrl((String) value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("BaseTimelineUrl".equals(key) && prefs != null) {
			try {
				prefs.setBaseTimelineUrl((String) value);
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else if ("BaseTimelineShareUrl".equals(key) && prefs != null) {
            try {
                prefs.setBaseTimelineShareUrl((String) value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ProjectDomainUrl".equals(key) && prefs != null) {
            try {
                prefs.setProjectDomainUrl((String) value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("GarmevelApiKey".equals(key) && prefs != null) {
            try {
                prefs.setGarmevelApiKey((String) value);
            } catch (Exception e) {
                    e.printStackTrace();
            }
        } else if ("GarmevelEnabled".equals(key) && prefs != null) {
            // The Garmevel and Krux flags are cast to Boolean, and a value of another type throws
            // ClassCastException inside the local catch.
            try {
                prefs.setGarmevelFrameworkEnabled((Boolean) value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("GarmevelUsesPresence".equals(key) && prefs != null) {
            try {
                prefs.setGarmevelFrameworkUsesPresenceFramework((Boolean) value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("GarmevelBackgroundEnabled".equals(key) && prefs != null) {
			try {
				prefs.setGarmevelFrameworkBackgroundEnabled((Boolean) value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("KruxEnabled".equals(key) && prefs != null) {
            try {
                prefs.setKruxEnabled((Boolean) value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("KruxFestivalName".equals(key) && prefs != null) {
            try {
                prefs.setKruxFestivalName((String) value);
            } catch (Exception e) {
                    e.printStackTrace();
            }
        } else if ("KruxConfigId".equals(key) && prefs != null) {
            try {
                prefs.setKruxConfigId((String) value);
            } catch (Exception e) {
                    e.printStackTrace();
            }
		} else AppSpecificParser.storeValue(key, value);
	    }
}
