package com.bridania.master.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

import java.io.File;

/**
 * Takes a photo with the device camera, lets the user pick a filter for it (FilterFragment), then
 * offers to share it (PhotoShareFragment). Started with "start_for_result", it returns the saved
 * photo's Uri as its result instead.
 */
public class CameraActivity extends BaseActivity implements ImageSelectionListener, FilterActionListener {

    static final int REQUEST_CAPTURE = 1;

    private File captureFile;
    private boolean startForResult;
    private boolean autoSave;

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
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                showFragment(FilterFragment.newInstance("CameraPreview", Uri.fromFile(captureFile), autoSave));
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(IdRes.content_frame, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onImageSelected(Uri imageUri) {
        if (startForResult) {
            Intent result = new Intent();
            result.setData(imageUri);
            setResult(RESULT_OK, result);
            finish();
        } else {
            showFragment(PhotoShareFragment.newInstance(imageUri));
        }
    }

    @Override
    public void onLoadFailed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRetry() {
        takePhoto();
    }

    @Override
    public void onConfirm() {
        finish();
    }
}
