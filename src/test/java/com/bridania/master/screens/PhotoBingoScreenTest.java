package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.camera.CameraActivity;
import com.bridania.master.photobingo.PhotoBingoActivity;
import com.bridania.master.photobingo.PhotoBingoPrizesActivity;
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
import stubs.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Photo bingo deals the festival's official card around its served image and puts a camera
 * photo in a cell; its rules link opens the rules; the completed card is saved to the device's
 * pictures and shared, and the landing's prizes open their list.
 */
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
    public void officialCardTakesACameraPhotoInACellAndIsSavedAndShared() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        AppData.launchAndLoad();
        PhotoBingoActivity bingo = Robolectric.buildActivity(PhotoBingoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoBingoActivity.class)).setup().get();
        AppData.settle();
        // The landing's prizes open the prize list.
        bingo.findViewById(IdRes.btn_photobingo_prizes).performClick();
        ListView prizes = (ListView) Robolectric.buildActivity(PhotoBingoPrizesActivity.class, AppData.next(bingo)).setup().get()
                .findViewById(android.R.id.list);
        assertEquals(2, prizes.getAdapter().getCount());
        assertEquals("A festival poster", prizes.getAdapter().getItem(0));

        bingo.findViewById(IdRes.btn_photobingo_use_offical_card).performClick();
        bingo.getSupportFragmentManager().executePendingTransactions();
        AppData.settle();
        // The served official card: its first eight captions around the card's image in the centre.
        Button first = (Button) bingo.findViewById(IdRes.btn_pos1);
        assertEquals("Main Stage", first.getText().toString());
        assertEquals("Food truck", ((Button) bingo.findViewById(IdRes.btn_pos9)).getText().toString());
        Button centre = (Button) bingo.findViewById(IdRes.btn_pos5);
        AppData.settleUntil(() -> centre.getText().length() == 0);
        assertEquals("", centre.getText().toString());
        assertEquals(64, ((BitmapDrawable) centre.getBackground()).getBitmap().getWidth());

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

        // Complete: the card (placeholder, photos, the card's image) goes to the device's pictures and is shared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bingo.findViewById(IdRes.complete_btn).performClick();
        AppData.settleUntil(() -> ShadowDialog.getLatestDialog().findViewById(IdRes.photo_bingo_saved_btn_share) != null);
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(bingo.getPackageManager()).installPackage(twitter);
        ShadowDialog.getLatestDialog().findViewById(IdRes.photo_bingo_saved_btn_share).performClick();
        Intent share = AppData.next(bingo).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", share.getPackage());
        try (InputStream card = bingo.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(960, BitmapFactory.decodeStream(card).getWidth());
        }
    }
}
