package com.bridania.master.adapter;

import com.bridania.master.fragmentwrapper.FragmentTransactionHook;

/**
 * Menu entry. index always starts at 0, and the three-argument constructor leaves description
 * null.
 */
public final class ListItem {
    public FragmentTransactionHook category;
    public String description;
    public int index;
    public String key;
    public String title;

    public ListItem(String str, FragmentTransactionHook fragmentTransactionHook, String str2) {
        this.title = str;
        this.index = 0;
        this.category = fragmentTransactionHook;
        this.key = str2;
    }

    public ListItem(String str, FragmentTransactionHook fragmentTransactionHook, String str2, String str3) {
        this.title = str;
        this.index = 0;
        this.category = fragmentTransactionHook;
        this.key = str2;
        this.description = str3;
    }
}
