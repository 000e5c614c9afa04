/*
 * Dialog button handler used by showErrorDialog; a click on any button index just closes the
 * dialog.
 */
package com.bridania.master.appetize.base;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final BaseAppetizeFragment fragment;

    DismissClickListener(BaseAppetizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
