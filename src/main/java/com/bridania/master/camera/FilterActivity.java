package com.bridania.master.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.DateFormatter;

/**
 * Shows the filtered photo given as the intent's data, with buttons to save it, share it, email it
 * or finish with it as the result. Saving puts it in the gallery once; imageUri then names it.
 */
public class FilterActivity extends BaseActivity {

    static final String SHARE_TEXT = "My festival photo";

    Uri imageUri;
    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.filter_activity);

        image = BitmapFactory.decodeFile(getIntent().getData().getPath());
        ((ImageView) findViewById(IdRes.image)).setImageBitmap(image);

        findViewById(IdRes.filter_save).setOnClickListener(new CancelClickListener(this));
        findViewById(IdRes.filter_done).setOnClickListener(new ConfirmClickListener(this));
        findViewById(IdRes.filter_share).setOnClickListener(new ShareClickListener(this));
        findViewById(IdRes.filter_email).setOnClickListener(new EmailPhotoListener(this));
    }

    final void saveImage() {
        if (imageUri == null) {
            imageUri = Uri.parse(DateFormatter.saveBitmap(this, image));
        }
    }

    final void finishWithResult() {
        Intent result = new Intent();
        result.setData(imageUri);
        setResult(RESULT_OK, result);
        finish();
    }
}
