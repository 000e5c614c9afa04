/*
 * Copies the spinner's selected item text into the sign-up fragment's gender field.
 */
package com.bridania.master.contest;

import android.view.View;
import android.widget.AdapterView;

final class GenderSelectionListener implements AdapterView.OnItemSelectedListener {

    final ContestSignUpFragment fragment;

    GenderSelectionListener(ContestSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        fragment.gender = (String) parent.getItemAtPosition(pos);
    }

    /**
     * Leaves gender at its previous value, which may still be unset.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
