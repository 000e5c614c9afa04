/*
 * Holds a title, the Fragment class to create, optional arguments and an index, all set only in
 * the constructor. SocialSpinnerFragment keys its fragment cache by the title text, so two items
 * with the same title share one fragment.
 */
package com.bridania.master.social.base;

import android.os.Bundle;

public final class SimpleSpinnerItem implements SpinnerItem {

    private CharSequence title;
    private Class<?> type;
    private Bundle arguments;
    private int index;

    public SimpleSpinnerItem(CharSequence title, Class<?> type, int index) {
        // Passes null arguments, which reach Fragment.instantiate when the item is first selected.
        this(title, type, null, index);
    }

    public SimpleSpinnerItem(CharSequence title, Class<?> type, Bundle arguments, int index) {
        this.title = title;
        this.type = type;
        this.arguments = arguments;
        this.index = index;
    }

    @Override
    public final CharSequence getTitle() {
        return title;
    }

    @Override
    public final Class<?> getType() {
        return type;
    }

    @Override
    public final Bundle getArguments() {
        return arguments;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
