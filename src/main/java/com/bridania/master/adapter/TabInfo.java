/*
 * Describes one pager tab: fragment class, title, tag, optional arguments and a sort priority that
 * defaults to 0. No constructor sets the fragment field; a caller may assign a ready instance,
 * which TabPagerAdapter then uses instead of creating one from the class.
 */
package com.bridania.master.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class TabInfo {
    public Fragment fragment;
    public Class<?> clazz;
    public CharSequence title;
    public String tag;
    public Bundle args;
    public int priority;

    public TabInfo(Class<?> cls, CharSequence title, String tag) {
        this(cls, title, tag, 0);
    }

    public TabInfo(Class<?> cls, CharSequence title, String tag, int priority) {
        this(cls, title, tag, null, priority);
    }

    public TabInfo(Class<?> cls, CharSequence title, String tag, Bundle bundle) {
        this(cls, title, tag, bundle, 0);
    }

    public TabInfo(Class<?> cls, CharSequence title, String tag, Bundle bundle, int priority) {
        this.clazz = cls;
        this.title = title;
        this.tag = tag;
        this.args = bundle;
        this.priority = priority;
    }
}
