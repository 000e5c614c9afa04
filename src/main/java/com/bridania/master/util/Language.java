/*
 * Maps the supported languages to three-letter ISO 639 codes. fromIsoCode returns the exact match,
 * or ENGLISH for an unknown or null code.
 */
package com.bridania.master.util;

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

    private Language(String isoCode) {
        this.isoCode = isoCode;
    }

    public static Language fromIsoCode(String code) {
        for (Language language : values()) {
            if (language.isoCode.equals(code)) {
                return language;
            }
        }
        return ENGLISH;
    }
}
