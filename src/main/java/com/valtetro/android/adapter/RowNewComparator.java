/*
 * Orders RowNew objects by the number at the start of their code, as a Comparator over plain
 * objects.
 */
package com.valtetro.android.adapter;

import android.text.TextUtils;

import com.valtetro.android.data.RowNew;

import java.util.Comparator;

/**
 * 
 * Helper to compare 2 rows
 * 
 */
public final class RowNewComparator implements Comparator<Object> {

	final RowNewAdapter adapter;

	public RowNewComparator(RowNewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Assume neither string is null.
		String s1 = ((RowNew) o1).code;
		String s2 = ((RowNew) o2).code;

		// Drops trailing characters until only digits remain or one character is left, so 12A
		// becomes 12 and 7B2 becomes 7.
		while (s1.length() > 1 && !TextUtils.isDigitsOnly(s1)) {
			s1 = s1.substring(0, s1.length() - 1);
		}

		while (s2.length() > 1 && !TextUtils.isDigitsOnly(s2)) {
			s2 = s2.substring(0, s2.length() - 1);
		}

		// If either remnant is not all digits, such as A, the pair compares equal; numeric ones
		// compare by value, so 9 precedes 12.
		if (TextUtils.isDigitsOnly(s1) && TextUtils.isDigitsOnly(s2)) {
			if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
				return 1;
			} else if (Integer.parseInt(s1) < Integer.parseInt(s2)) {
				return -1;
			}
		}
		return 0;
	}

}
