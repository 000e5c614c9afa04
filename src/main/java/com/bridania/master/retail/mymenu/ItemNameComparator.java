/*
 * Orders menu items alphabetically without regard to case. MyMenuFragment.replace uses it to sort
 * each mode's list before display.
 */
package com.bridania.master.retail.mymenu;

import java.util.Comparator;
import java.util.Locale;

final class ItemNameComparator implements Comparator {
    final MyMenuFragment fragment;

    ItemNameComparator(MyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        MyMenuItem item1 = (MyMenuItem) o1;
        MyMenuItem item2 = (MyMenuItem) o2;
        // Lowercasing with Locale.US keeps the order the same on every device locale, e.g. "apple"
        // before "Banana".
        return item1.title.toLowerCase(Locale.US).compareTo(item2.title.toLowerCase(Locale.US));
    }
}
