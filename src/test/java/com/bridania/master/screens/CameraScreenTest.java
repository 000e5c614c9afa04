package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.bridania.master.IdRes;
import com.bridania.master.LandingActivity;
import com.bridania.master.camera.CameraActivity;
import com.bridania.master.camera.FilterActivity;
import com.bridania.master.camera.PhotoShareFragment;
import com.bridania.master.camera.PickAndCropPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.lucasr.twowayview.TwoWayView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import stubs.media.MediaStoreProvider;

/**
 * The drawer's camera takes the device camera's photo, squares it for the filters, saves
 * the filtered photo to the device's pictures, and its share screen shares it; without a camera
 * photo the gallery's pick goes to the filters.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    /** FileProvider keeps the roots it first read for the process, but each test has its own data folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void drawerCameraFiltersSavesAndSharesAPhoto() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        AppData.launchAndLoad();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.onClickCamera(null); // the drawer's Camera
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, AppData.next(landing)).setup().get();

        // The device's camera writes its photo where the app asked and reports success.
        Intent capture = AppData.next(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (OutputStream out = camera.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        AppData.settle();

        // The filter screen lists the shipped filters after "No filter"; its save (an action bar
        // item) puts the square photo in the pictures.
        assertEquals(3, ((TwoWayView) camera.findViewById(IdRes.filter_twoWayView)).getAdapter().getCount());
        ArrayList<View> found = new ArrayList<>();
        camera.getWindow().getDecorView().findViewsWithText(found, "Save", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        AppData.settle();
        PhotoShareFragment shown = AppData.fragment(camera, PhotoShareFragment.class);
        assertNotNull(shown);
        Uri saved = shown.getArguments().getParcelable("image_uri");
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(),
                new File(saved.getPath()).getParent());
        Bitmap square = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(800, square.getWidth());
        assertEquals(800, square.getHeight());

        // Its share opens the share screen on the saved photo, whose share sends it.
        camera.findViewById(IdRes.filter_share).performClick();
        FilterActivity share = Robolectric.buildActivity(FilterActivity.class, AppData.next(camera)).setup().get();
        share.findViewById(IdRes.filter_share).performClick();
        Intent sent = AppData.next(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        try (InputStream in = share.getContentResolver().openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(800, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void withoutACameraPhotoTheGalleryPickGoesToTheFilters() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        AppData.launchAndLoad();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(camera).receiveResult(AppData.next(camera), Activity.RESULT_CANCELED, null);

        // The gallery (the device's) answers the picker with a photo from the pictures.
        Intent pickAndCrop = AppData.next(camera);
        assertTrue(pickAndCrop.getBooleanExtra("JustPickPhoto", false));
        PickAndCropPhotoActivity picker = Robolectric.buildActivity(PickAndCropPhotoActivity.class, pickAndCrop).setup().get();
        Intent gallery = AppData.next(picker);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse(MediaStore.Images.Media.insertImage(camera.getContentResolver(),
                Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888), "picked", null));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(picker).getResultIntent().getData());

        shadowOf(camera).receiveResult(pickAndCrop, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppData.settle();
        assertEquals(3, ((TwoWayView) camera.findViewById(IdRes.filter_twoWayView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, camera.findViewById(IdRes.image).getVisibility());
    }
}
