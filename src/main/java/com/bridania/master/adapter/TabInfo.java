package com.bridania.master.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Tab description. Priority defaults to 0 and args to null, and a set fragment takes precedence
 * over clazz.
 */
public final class TabInfo {
    public Fragment fragment;
    public Class<?> clazz;
    public CharSequence title;
    public String tag;
    public Bundle args;
    public int priority;

    public TabInfo(Class<?> cls, CharSequence charSequence, String str) {
        this(cls, charSequence, str, 0);
    }

    public TabInfo(Class<?> cls, CharSequence charSequence, String str, int i) {
        this(cls, charSequence, str, null, i);
    }

    public TabInfo(Class<?> cls, CharSequence charSequence, String str, Bundle bundle) {
        this(cls, charSequence, str, bundle, 0);
    }

    public TabInfo(Class<?> cls, CharSequence charSequence, String str, Bundle bundle, int i) {
        this.clazz = cls;
        this.title = charSequence;
        this.tag = str;
        this.args = bundle;
        this.priority = i;
    }
}
