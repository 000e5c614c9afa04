package com.bridania.master.util;

/**
 * isoCode holds the three-letter codes of the form Locale.getISO3Language returns.
 */
public enum Language {
    ENGLISH("eng"),
    CROATIAN("hrv"),
    SPANISH("spa"),
    PORTUGUESE("por"),
    GERMAN("deu"),
    FRENCH("fra"),
    FINNISH("fin"),
    CHINESE("zho");

    public String isoCode;

    private Language(String str) {
        this.isoCode = str;
    }

    /**
     * Exact match only. An unknown or null code returns ENGLISH.
     */
    public static Language fromIsoCode(String str) {
        for (Language language : values()) {
            if (language.isoCode.equals(str)) {
                return language;
            }
        }
        return ENGLISH;
    }
}
