package com.bridania.master.util;

import android.content.Context;
import android.graphics.Typeface;

import com.bridania.master.RawResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's fonts, kept as raw resources and numbered as the typeface style attributes number
 * them. A font is copied to the cache directory once and loaded from there.
 */
public enum AppFonts {
    ROBOTO_CONDENSED(RawResources.roboto_condensed_regular),
    TEX_GYRE_ADVENTOR_BOLD(RawResources.texgyreadventor_bold);

    private final int rawResId;
    private Typeface typeface;

    AppFonts(int rawResId) {
        this.rawResId = rawResId;
    }

    /**
     * The font, or the default typeface when its resource cannot be read.
     */
    public synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            File file = new File(context.getCacheDir(), "font_" + name().toLowerCase() + ".ttf");
            try {
                if (!file.exists()) {
                    InputStream in = context.getResources().openRawResource(rawResId);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                }
                typeface = Typeface.createFromFile(file);
            } catch (IOException | RuntimeException e) {
                file.delete();
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    /**
     * The font with this attribute value, or null for -1 or any value out of range.
     */
    public static AppFonts fromIndex(int index) {
        AppFonts[] fonts = values();
        return index >= 0 && index < fonts.length ? fonts[index] : null;
    }

    public static AppFonts fromValue(int value) {
        return fromIndex(value);
    }
}
