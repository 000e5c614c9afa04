/*
 * Click handler that saves the FilterActivity's image and then opens a share chooser for it,
 * sending SHARE_TEXT as the text of the share.
 */
package com.bridania.master.camera;

import android.content.Intent;
import android.view.View;

import com.bridania.master.StringRes;

final class ShareClickListener implements View.OnClickListener {
    final FilterActivity activity;

    ShareClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Saving happens first, so the share starts only after saveImage returns.
        activity.saveImage();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, FilterActivity.SHARE_TEXT);

        // The MIME type image/jpeg limits the chooser to apps that accept JPEG images; the image
        // itself is passed as the stream extra from activity.imageUri.
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, this.activity.imageUri);

        Intent chooser = Intent.createChooser(shareIntent, this.activity.getString(StringRes.camera_share));

        this.activity.startActivity(chooser);
    }
}
