/*
 * Pairs each supported language with the short code used in the loc query and in the bingo-card
 * file name.
 */
package com.bridania.master.util;

public enum LanguageCode {
    ENGLISH("en"),
    CROATIAN("cr"),
    SPANISH("es"),
    PORTUGUESE("pt"),
    GERMAN("de"),
    FRENCH("fr"),
    FINNISH("fi"),
    CHINESE("zh");

    public String code;

    private LanguageCode(String code) {
        this.code = code;
    }
}
