package com.bridania.master.fragmentwrapper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

/**
 * Wrapper for {@link Fragment}
 *
 * @param <T> Type of {@link Fragment} to wrap
 */
public class FragmentWrapper<T extends Fragment> implements
        ActionBar.TabListener, FragmentTransactionHook {

    /**
     * Helper class to attach/detach the wrapped fragment in a {@link FragmentTransaction}.
     */
    public FragmentHolder<T> holder;

    /**
     * Constructs a {@code FragmentWrapper}; the {@link Fragment} instance is created on
     * demand when calling {@link FragmentHolder#getFragment()}.
     */
    public FragmentWrapper(final Activity activity, final String tag, final Class<T> cls, final Bundle args) {
        // The holder owns the fragment and all transaction work; the wrapper only forwards calls.
        this.holder = new FragmentHolder<>(activity, tag, cls, args);
    }

    /**
     * Constructs a {@code FragmentWrapper}.
     * {@code fragment} may be {@code null}, in which case it will be instantiated on demand
     * when calling {@link FragmentHolder#getFragment()}.
     */
    public FragmentWrapper(final Activity activity, final String tag, final Class<T> cls, final Fragment fragment, final Bundle args) {
        this.holder = new FragmentHolder<>(activity, tag, cls, fragment, args);
    }

    /**
     * attachFragment can be overridden, but a is final and calls the holder directly. An override
     * here therefore does not change calls that arrive through a.
     */
    @Override
    public void attachFragment(final FragmentTransaction ft) {
        this.holder.attachTo(ft);
    }

    @Override
    public final void detachFragment(final FragmentTransaction ft) {
        this.holder.detachFrom(ft);
    }

    /**
     * Attaches the wrapped fragment.
     *
     * @param t transaction
     */
    @Override
    public final void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction t) {
        this.holder.attachTo(t);
    }

    /**
     * Detaches the wrapped fragment.
     *
     * @param t transaction
     */
    @Override
    public final void onTabUnselected(final ActionBar.Tab tab, final FragmentTransaction t) {
        this.holder.detachFrom(t);
    }

    @Override
    public final void onTabReselected(final ActionBar.Tab tab, final FragmentTransaction t) {
    }
}
