/*
 * Keeps one validator per registered EditText in a static list that all of them share, plus one
 * static listener that receives the count of empty fields. Registering attaches the validator as
 * both the text watcher and the focus listener of its field. Each text change or focus event
 * revalidates that one field, repaints its background, and then recounts the empty flags across
 * the whole list. setValidationListener must run before the first edit or focus change, because
 * validate calls the listener without a null check.
 */
package com.bridania.master.social.news;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.DrawableRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The TextWatcher and OnFocusChangeListener for empty EditTexts to show error backgrounds on lose
 * focus, as well as communicating a total empty count so the button can be disabled until valid.
 * Each field ignores the first time it gains focus.
 */
final class EditTextValidator implements TextWatcher, View.OnFocusChangeListener {
    private static ValidCountListener validationListener;
    private static List<EditTextValidator> instances = new ArrayList<EditTextValidator>();

    /**
     * Drops validators whose field lives in a different Context before adding the new one, so
     * fields left over from an earlier screen stop counting toward the total.
     */
    public static void register(EditText ed) {
        for (Iterator<EditTextValidator> it = instances.iterator(); it.hasNext(); ) {
            if (it.next().editText.getContext() != ed.getContext()) {
                it.remove();
            }
        }
        instances.add(new EditTextValidator(ed));
    }

    public static void setValidationListener(ValidCountListener listener) {
        validationListener = listener;
    }

    private EditText editText;
    private boolean empty;
    private boolean skipFirstFocus = true;

    private EditTextValidator(EditText ed) {
        editText = ed;
        // Seeding the flag here makes a field that starts empty count toward the total from
        // registration, before any edit.
        empty = TextUtils.isEmpty(editText.getText());
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Unused
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        //Unused
    }

    @Override
    public final void afterTextChanged(Editable s) {
        validate();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The first focus gain only clears the flag, so entering a field doesn't mark it red;
        // every later gain and every loss of focus validates.
        if (hasFocus && skipFirstFocus) {
            skipFirstFocus = false;
        } else {
            validate();
        }
    }

    private void validate() {
        int emptyCount = 0;

        if (TextUtils.isEmpty(editText.getText())) {
            empty = true;
            editText.setBackgroundResource(DrawableRes.edittext_error_background);
        } else {
            empty = false;
            editText.setBackgroundResource(DrawableRes.edittext_background);
        }

        for (EditTextValidator wrapper : instances) {
            if (wrapper.empty) {
                emptyCount++;
            }
        }

        validationListener.onValidCountChanged(emptyCount);
    }
}
