/*
 * Saves bitmaps as PNG files in the app's private internal storage, reads them back, and deletes
 * files by path. Save and load both open their streams through the Context and close them in
 * finally through the closeQuietly overloads. Those overloads print close errors rather than
 * rethrow them.
 */
package com.bridania.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFileStore {
    private static final String TAG = ImageFileStore.class.getSimpleName();

    public static boolean saveBitmap(Context context, String fileName, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            // This overwrites an existing file. Names with path separators throw, which here means
            // false.
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value of 100 is ignored by the compressor.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            // Any exception, including a null bitmap or an I/O error, yields false, and the
            // finally still closes the stream.
            return false;
        } finally {
            closeQuietly(fileOutputStream);
        }
        return true;
    }

    public static Bitmap loadBitmap(Context context, String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.openFileInput(fileName);
            return BitmapFactory.decodeStream(fileInputStream);
        } catch (FileNotFoundException e) {
            // A missing file returns null, and decodeStream also returns null for undecodable
            // data, so callers see both cases alike.
            return null;
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    private static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteFile(String path) {
        try {
            // A failed delete goes unreported because the boolean from delete is dropped.
            new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
