package com.bridania.master.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: time formatting, list joining, bitmap decoding.
 */
public final class DateFormatter {

    /**
     * Formats epoch seconds as a 12-hour clock time in the festival's time zone, e.g. "8:30 PM".
     */
    public static String formatTime(long epochSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        format.setTimeZone(TimeUtils.festivalTimeZone);
        return format.format(new Date(epochSeconds * 1000L));
    }

    /**
     * Joins the items with commas, e.g. ["1", "2"] gives "1,2".
     */
    public static String join(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
