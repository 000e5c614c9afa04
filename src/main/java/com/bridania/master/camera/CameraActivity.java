package com.bridania.master.camera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

import java.io.File;

/**
 * Takes a photo with the device camera (or, when it gives none, picks one from the gallery through
 * PickAndCropPhotoActivity), lets the user pick a filter for it (FilterFragment), then offers to
 * share it (PhotoShareFragment, whose share opens FilterActivity). Started with "start_for_result",
 * it returns the saved photo's file path as its result instead.
 */
public class CameraActivity extends BaseActivity implements ImageSelectionListener, FilterActionListener {

    static final int REQUEST_CAPTURE = 1;
    static final int REQUEST_PICK = 2;
    static final int REQUEST_SHARE = 3;

    private File captureFile;
    private boolean startForResult;
    private boolean autoSave;
    private Uri imageUri;

    public static Intent createIntent(Context context) {
        return new Intent(context, CameraActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startForResult = getIntent().getBooleanExtra("start_for_result", false);
        autoSave = getIntent().getBooleanExtra("AutoSave", false);
        captureFile = new File(getCacheDir(), "CameraPreview.jpg");

        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    private void takePhoto() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app can't write into this app's cache itself: the file is lent to it through
        // the FileProvider.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.fc.cincinnati.camera", captureFile));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                showFragment(FilterFragment.newInstance("CameraPreview", Uri.fromFile(captureFile), autoSave));
            } else {
                // No photo from the camera: it is picked from the gallery instead.
                startActivityForResult(new Intent(this, PickAndCropPhotoActivity.class).putExtra("JustPickPhoto", true), REQUEST_PICK);
            }
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode == RESULT_OK) {
                showFragment(FilterFragment.newInstance("CroppedImage", data.getData(), autoSave));
            } else {
                onLoadFailed();
            }
        } else if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
            onConfirm();
        }
    }

    /** The path of a gallery image's file (its media store row's data), which the preview, the share screen and a card read. */
    private Uri fileOf(Uri image) {
        Cursor row = getContentResolver().query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            return row != null && row.moveToFirst() ? Uri.parse(row.getString(0)) : image;
        } finally {
            if (row != null) row.close();
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(IdRes.content_frame, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onImageSelected(Uri imageUri) {
        this.imageUri = fileOf(imageUri);
        if (startForResult) {
            Intent result = new Intent();
            result.setData(this.imageUri);
            setResult(RESULT_OK, result);
            finish();
        } else {
            showFragment(PhotoShareFragment.newInstance(this.imageUri));
        }
    }

    @Override
    public void onLoadFailed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRetry() {
        // The shown photo goes on to the share screen (save, share, email, done).
        startActivityForResult(new Intent(this, FilterActivity.class).setData(imageUri), REQUEST_SHARE);
    }

    @Override
    public void onConfirm() {
        finish();
    }
}
