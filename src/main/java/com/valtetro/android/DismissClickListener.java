/*
 * Button handler for showAlert that dismisses the dialog and reports nothing.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface d, int w) {
        d.dismiss();
    }

}
