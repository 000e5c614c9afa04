/*
 * Inserts the month/year slash as the expiry is typed. When the field holds one character and a
 * non-empty insertion arrives, '/' is appended to the inserted text.
 */
package com.bridania.master.appetize.signup;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

final class ExpirationInputFilter implements InputFilter {
    final AppetizeCardDetailFragment fragment;

    ExpirationInputFilter(AppetizeCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A SpannableStringBuilder source is appended to in place and returned. Any other source
        // is copied from start to end into a new String first.
        if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
            // Checks the whole field's length, not the insert position. E.g. with "1" present,
            // typing "2" becomes "2/", giving "12/".
            if (dest.length() == 1 && end > start) {
                sourceAsSpannableBuilder.append('/');
            }
            return source;
        } else {
            StringBuilder filteredStringBuilder = new StringBuilder();
            int length = end;
            for (int i = start; i < length; ) {
                filteredStringBuilder.append(source.charAt(i));
                i++;
            }
            if (dest.length() == 1 && end > start) {
                filteredStringBuilder.append('/');
            }
            return filteredStringBuilder.toString();
        }
    }
}
