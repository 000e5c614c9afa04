/*
 * Works out the device language from its locale and turns it into parts of request URLs.
 * getLanguage reduces the locale's three-letter code to a Language, and toLanguageCode maps that
 * onto a LanguageCode. The URL builders append its code as a loc query or a file-name suffix, but
 * only when user preferences mark the package as localized.
 */
package com.bridania.master.util;

import com.bridania.master.settings3.PreferencesRegistry;

public class LanguageUtils {
    public static final String TAG = LanguageUtils.class.getSimpleName();

    public static Language getLanguage() {
        // Reads the locale through the static application context, which must already be set, and
        // yields a three-letter code such as eng.
        String iSO3Language = AppContextHolder.context.getResources().getConfiguration().locale.getISO3Language();
        try {
            Language defaultLanguage = Language.SPANISH;
            Language.fromIsoCode(iSO3Language);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Substring checks run in order: Spanish first (spa or esp), then hrv, por, deu, fra, zho
        // and fin, with ENGLISH for anything else. For example, a locale code of deu gives GERMAN.
        return !iSO3Language.contains("esp") && !iSO3Language.contains("spa")
                ? iSO3Language.contains("hrv")
                ? Language.CROATIAN
                : iSO3Language.contains("por")
                ? Language.PORTUGUESE
                : iSO3Language.contains("deu")
                ? Language.GERMAN
                : iSO3Language.contains("fra")
                ? Language.FRENCH
                : iSO3Language.contains("zho")
                ? Language.CHINESE
                : iSO3Language.contains("fin")
                ? Language.FINNISH
                : Language.ENGLISH
                : Language.SPANISH;
    }

    private static LanguageCode toLanguageCode(Language language) {
        switch (language) {
            case CROATIAN:
                return LanguageCode.CROATIAN;
            case SPANISH:
                return LanguageCode.SPANISH;
            case PORTUGUESE:
                return LanguageCode.PORTUGUESE;
            case ENGLISH:
                return LanguageCode.ENGLISH;
            case GERMAN:
                return LanguageCode.GERMAN;
            case FRENCH:
                return LanguageCode.FRENCH;
            case CHINESE:
                return LanguageCode.CHINESE;
            case FINNISH:
                return LanguageCode.FINNISH;
            default:
                return LanguageCode.ENGLISH;
        }
    }

    public static String getLanguageQuery() {
        LanguageCode languageCode = toLanguageCode(getLanguage());
        // Each constant produces ?loc= plus its code, for example ?loc=de for GERMAN.
        switch (languageCode) {
            case CROATIAN:
                return "?loc=" + languageCode.code;
            case SPANISH:
                return "?loc=" + languageCode.code;
            case PORTUGUESE:
                return "?loc=" + languageCode.code;
            case ENGLISH:
                return "?loc=" + languageCode.code;
            case GERMAN:
                return "?loc=" + languageCode.code;
            case FRENCH:
                return "?loc=" + languageCode.code;
            case CHINESE:
                return "?loc=" + languageCode.code;
            case FINNISH:
                return "?loc=" + languageCode.code;
            default:
                return "";
        }
    }

    public static String getPackagesUrl() {
        // Joins the configured server URL, the packages path and the user's app id, then adds the
        // loc query when the package is localized.
        String url = PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Fest.svc/packages/" + PreferencesRegistry.getUserPrefs().appId;
        if (PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
            url += getLanguageQuery();
        }
        return url;
    }

    public static String getBingoCardsUrl() {
        LanguageCode languageCode = toLanguageCode(getLanguage());
        // When localized, an underscore and the language code go before .json, for example
        // photo_bingo_cards_es.json for Spanish; otherwise the name is photo_bingo_cards.json.
        return "http://assets.app.example/app/" +
                PreferencesRegistry.getCorePrefs().getAppId() + "/photo_bingo_cards" +
                (PreferencesRegistry.getUserPrefs().isLocalizedPackage() ? "_" + languageCode.code : "") + ".json";
    }
}
