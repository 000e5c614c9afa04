package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the image chooser library's picker screen (an unserved library; the gallery is
 * the device's): it answers at once with the image file a run or a test chose through
 * {@link #chosenImagePath}, as the library's "intent_image_thumbnail_path" extra, or cancels when
 * none was chosen.
 */
public class ImageChooserActivity extends Activity {
    /** The image file the person picks; null means the picker is dismissed. */
    public static String chosenImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chosenImagePath != null) {
            Intent result = new Intent();
            result.putExtra("intent_image_path", chosenImagePath);
            result.putExtra("intent_image_thumbnail_path", chosenImagePath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
