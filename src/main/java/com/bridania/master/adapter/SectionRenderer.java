/*
 * Binds header views and decides, from consecutive items, where SectionedAdapter inserts a header.
 */
package com.bridania.master.adapter;

import android.view.View;

public interface SectionRenderer<E> {
    View bindView(E item, View view);

    boolean isSameSection(E previous, E current);
}
