/*
 * Click handler that builds an ACTION_SEND email carrying the FilterActivity's current image and
 * opens a chooser so the user can pick a mail app.
 */
package com.bridania.master.camera;

import android.view.View;

final class EmailPhotoListener implements View.OnClickListener {
    final FilterActivity activity;

    EmailPhotoListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View v) {
        final android.content.Intent emailIntent = new android.content
                .Intent(android.content.Intent.ACTION_SEND);

        // EXTRA_EMAIL takes an array of recipients, so the single address stored in the user
        // preferences is wrapped in a one-element array.
        emailIntent.putExtra(
                android.content.Intent.EXTRA_EMAIL,
                new String[] {
                        com.bridania.master.settings3.PreferencesRegistry
                                .getUserPrefs()
                                .getCameraEmail()
                }
        );

        emailIntent.putExtra(
                android.content.Intent.EXTRA_SUBJECT,
                this.activity.getString(
                        com.bridania.master.StringRes.camera_fest_email_subject
                )
        );

        emailIntent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                this.activity.getString(
                        com.bridania.master.StringRes.camera_fest_email_body
                )
        );

        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        // imageUri is read from the activity when the click happens, so the attachment is whatever
        // Uri the activity holds at that moment.
        emailIntent.putExtra(
                android.content.Intent.EXTRA_STREAM,
                this.activity.imageUri
        );

        // Wrapping in a chooser makes the app picker appear each time instead of reusing a default
        // handler.
        final android.content.Intent intentChooser = android.content
                .Intent.createChooser(emailIntent, "Email Photo!");

        this.activity.startActivity(intentChooser);
    }

}
