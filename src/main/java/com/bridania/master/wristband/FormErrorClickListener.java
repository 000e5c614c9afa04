/*
 * Closes the form step's error dialog when its button is pressed, leaving the form as it was so
 * the user can correct it and press continue again.
 */
package com.bridania.master.wristband;

import android.content.DialogInterface;

final class FormErrorClickListener implements DialogInterface.OnClickListener {
    final FormCallback owner;

    FormErrorClickListener(FormCallback callback) {
        owner = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
