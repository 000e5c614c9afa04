package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.camera.CameraActivity;
import com.bridania.master.photobingo.PhotoBingoActivity;
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.festapi.FestApiServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Job 36: photo bingo deals the festival's official card and puts a camera photo in a cell; its rules link opens the rules. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBingoScreenTest {
    private FestApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new FestApiServer(new File("stubs/festapi"), 80);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void officialCardTakesACameraPhotoInACell() throws Exception {
        AppData.launchAndLoad();
        PhotoBingoActivity bingo = Robolectric.buildActivity(PhotoBingoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoBingoActivity.class)).setup().get();
        AppData.settle();
        bingo.findViewById(IdRes.btn_photobingo_use_offical_card).performClick();
        bingo.getSupportFragmentManager().executePendingTransactions();
        AppData.settle();
        // The served official card: its first eight captions around the card's image in the centre.
        Button first = (Button) bingo.findViewById(IdRes.btn_pos1);
        assertEquals("Main Stage", first.getText().toString());
        assertEquals("Food truck", ((Button) bingo.findViewById(IdRes.btn_pos9)).getText().toString());

        first.performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.photo_bingo_retake_btn_yes).performClick();
        Intent camera = AppData.next(bingo);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cell1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.graphics.drawable.Drawable before = first.getBackground();
        shadowOf(bingo).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppData.settle();
        assertEquals(photo.getPath(), PreferencesRegistry.getGeneralPrefs().getString("BINGO_11", null));
        assertNotSame(before, first.getBackground());

        // The card's rules link opens the official rules page.
        bingo.findViewById(IdRes.photo_bingo_official_rules_text).performClick();
        assertEquals(bingo.getString(StringRes.AP_PHOTO_BINGO_OFFICIAL_RULES_URL), AppData.next(bingo).getStringExtra("webview_url"));
    }
}
