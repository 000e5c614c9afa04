/*
 * Mutable record for a list entry holding a title, a FragmentTransactionHook category, a key and
 * an optional description; both constructors start index at 0.
 */
package com.bridania.master.adapter;

import com.bridania.master.fragmentwrapper.FragmentTransactionHook;

public final class ListItem {
    public FragmentTransactionHook category;
    public String description;
    public int index;
    public String key;
    public String title;

    /**
     * Leaves description null; the four-argument form sets it.
     */
    public ListItem(String title, FragmentTransactionHook fragmentTransactionHook, String key) {
        this.title = title;
        this.index = 0;
        this.category = fragmentTransactionHook;
        this.key = key;
    }

    public ListItem(String title, FragmentTransactionHook fragmentTransactionHook, String key, String description) {
        this.title = title;
        this.index = 0;
        this.category = fragmentTransactionHook;
        this.key = key;
        this.description = description;
    }
}
