/*
 * Central lazy cache of preference objects, all built from one application context stored by init.
 * Single-instance stores are created on first request. Per-app stores sit in SparseArrays keyed by
 * the app id the core preferences report at call time. When that id changes, getters return a
 * different instance while the older ones stay cached. refresh empties everything so the next
 * getters rebuild from scratch.
 */
package com.bridania.master.settings3;

import android.content.Context;
import android.util.SparseArray;

public final class PreferencesRegistry {
	/**
	 * Null until init runs, and every getter passes it to a constructor, so init must come first.
	 * For the preference classes built on BasePreferences, a null context throws in that
	 * constructor.
	 */
	private static Context appContext;

	private static GeneralPrefs corePrefs;
	private static UserPrefs appPrefs;
	private static SparseArray<AppPreferences> userPrefsCache = new SparseArray<>();
	private static SparseArray<MapPreferences> mapPrefsCache = new SparseArray<>();
	private static EventPrefs networkPrefs;
	private static SparseArray<SocialPreferences> socialPrefsCache = new SparseArray<>();
	private static SparseArray<TutorialPreferences> tutorialPrefsCache = new SparseArray<>();
	private static SparseArray<PepPreferences> pepPrefsCache = new SparseArray<>();
	private static SparseArray<GeneralPreferences> generalPrefsCache = new SparseArray<>();
	private static GcmPrefs debugPrefs;
	private static SparseArray<AppSpecificPrefs> sessionPrefsCache = new SparseArray<>();
	private static SparseArray<WristbandPreferences> wristbandPrefsCache = new SparseArray<>();

	public static AppPreferences getUserPrefs() {
		// The app id is read anew on each call, which also builds the core preferences if needed.
		int appId = getCorePrefs().getAppId();
		// SparseArray.get returns null for an unseen id, which leads to creating and caching a new
		// instance.
		AppPreferences userPrefs = userPrefsCache.get(appId);
		if (userPrefs == null){
			userPrefs = new AppPreferences(appContext, appId);
			userPrefsCache.put(appId, userPrefs);
		}

		return userPrefs;
	}

	/**
	 * Not keyed by app id; one instance serves every app id until refresh.
	 */
	public static GeneralPrefs getCorePrefs() {
		if (corePrefs == null)
			corePrefs = new GeneralPrefs(appContext);

		return corePrefs;
	}

	public static UserPrefs getAppPrefs() {
		if (appPrefs == null) {
			appPrefs = new UserPrefs(appContext);
		}

		return appPrefs;
	}

	public static MapPreferences getMapPrefs() {
		int appId = getCorePrefs().getAppId();
		MapPreferences mapPrefs = mapPrefsCache.get(appId);
		if (mapPrefs == null){
			mapPrefs = new MapPreferences(appContext, appId);
			mapPrefsCache.put(appId, mapPrefs);
		}

		return mapPrefs;
	}

	public static EventPrefs getNetworkPrefs() {
		if (networkPrefs == null) {
			networkPrefs = new EventPrefs(appContext);
		}

		return networkPrefs;
	}

	public static SocialPreferences getSocialPrefs() {
		int appId = getCorePrefs().getAppId();
		SocialPreferences socialPrefs = socialPrefsCache.get(appId);
		if (socialPrefs == null){
			socialPrefs = new SocialPreferences(appContext, appId);
			socialPrefsCache.put(appId, socialPrefs);
		}

		return socialPrefs;
	}

	public static TutorialPreferences getTutorialPrefs() {
		int appId = getCorePrefs().getAppId();
		TutorialPreferences tutorialPrefs = tutorialPrefsCache.get(appId);
		if (tutorialPrefs == null){
			tutorialPrefs = new TutorialPreferences(appContext, appId);
			tutorialPrefsCache.put(appId, tutorialPrefs);
		}

		return tutorialPrefs;
	}

	public static PepPreferences getPepPrefs() {
		int appId = getCorePrefs().getAppId();
		PepPreferences pepPrefs = pepPrefsCache.get(appId);
		if (pepPrefs == null){
			pepPrefs = new PepPreferences(appContext, appId);
			pepPrefsCache.put(appId, pepPrefs);
		}

		return pepPrefs;
	}

	public static GeneralPreferences getGeneralPrefs() {
		int appId = getCorePrefs().getAppId();
		GeneralPreferences generalPrefs = generalPrefsCache.get(appId);
		if (generalPrefs == null){
			generalPrefs = new GeneralPreferences(appContext, appId);
			generalPrefsCache.put(appId, generalPrefs);
		}

		return generalPrefs;
	}

	public static GcmPrefs getDebugPrefs() {
		if (debugPrefs == null)
			debugPrefs = new GcmPrefs(appContext);

		return debugPrefs;
	}

	public static AppSpecificPrefs getSessionPrefs() {
		int appId = getCorePrefs().getAppId();
		AppSpecificPrefs appSpecificPrefs = sessionPrefsCache.get(appId);
		if (appSpecificPrefs == null){
			appSpecificPrefs = new AppSpecificPrefs(appContext, appId);
			sessionPrefsCache.put(appId, appSpecificPrefs);
		}

		return appSpecificPrefs;
	}

	public static WristbandPreferences getWristbandPrefs() {
		int appId = getCorePrefs().getAppId();
		WristbandPreferences wristbandPrefs = wristbandPrefsCache.get(appId);
		if (wristbandPrefs == null) {
			wristbandPrefs = new WristbandPreferences(appContext, appId);
			wristbandPrefsCache.put(appId, wristbandPrefs);
		}

		return wristbandPrefs;
	}


	/**
	 * Drops every cached preferences object, so the next getter builds it anew from the stores.
	 */
	public static void refresh() {
		// The context is kept, so init is not needed again. The app id is read afresh afterwards
		// because the core preferences are rebuilt too.
		corePrefs = null;
		appPrefs = null;
		networkPrefs = null;
		debugPrefs = null;
		userPrefsCache.clear();
		mapPrefsCache.clear();
		socialPrefsCache.clear();
		tutorialPrefsCache.clear();
		pepPrefsCache.clear();
		generalPrefsCache.clear();
		sessionPrefsCache.clear();
		wristbandPrefsCache.clear();
	}

	public static void init(Context context) {
		// Only the application context is held in this static field, so the caller's activity or
		// service is not retained by it.
		appContext = context.getApplicationContext();
	}
}
