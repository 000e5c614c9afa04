/*
 * Opens the system gallery picker as soon as it is created. When the JustPickPhoto extra is set,
 * it returns the picked Uri as its own result and finishes. Any request that was not successful
 * reports RESULT_CANCELED and finishes, while a successful request code 2 passes its data straight
 * back.
 */
package com.bridania.master.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;

public class PickAndCropPhotoActivity extends AnalyticActivity {

    private static final String TAG = PickAndCropPhotoActivity.class.getSimpleName();
    /**
     * A single static Intent targeting external-storage images is reused for every launch.
     */
    private static final Intent PICK_INTENT = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

    private boolean justPickPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        justPickPhoto = getIntent().getBooleanExtra("JustPickPhoto", false);
        // The picker starts on every onCreate, including when the activity is recreated.
        startActivityForResult(PICK_INTENT, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pick without JustPickPhoto only records the crop-tool screen, and the
        // activity stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri capturedUri = data.getData();

            if (justPickPhoto) {
                Intent result = new Intent();
                result.setData(capturedUri);
                setResult(RESULT_OK, result);
                finish();
            } else {
                AnalyticsTracker.trackScreen(this,getResources().getString(StringRes.analytics_screen_camera_crop_tool));
            }

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
