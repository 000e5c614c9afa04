/*
 * A dialog button handler built with a CartFragment. A click only dismisses the dialog it came
 * from and does not touch the fragment.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final CartFragment fragment;

    DialogDismissListener2(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
