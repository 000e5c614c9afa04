package com.bridania.master.fragmentwrapper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Helper class to attach/detach fragments in a {@link FragmentTransaction}.
 * @param <T> type of the fragment class
 */
public final class FragmentHolder<T> {

    public final Class<T> fragmentClass;
    public final Bundle arguments;
    private final Activity activity;
    private final String tag;
    /**
     * Created lazily by getFragment and kept afterwards, so every later attach or detach works on
     * the same instance.
     */
    private Fragment fragment;

    /**
     * Constructs a {@code FragmentHolder} and creates the {@link Fragment} instance on
     * demand using {@link Fragment#instantiate(Context, String, Bundle)}.
     */
    FragmentHolder(final Activity activity, final String tag, final Class<T> cls, final Bundle args) {
        this(activity, tag, cls, null, args);
    }

    /**
     * Constructs a {@code FragmentHolder}.
     * {@code fragment} may be {@code null}, in which case it will be instantiated on demand
     * when calling {@link #getFragment()}.
     */
    FragmentHolder(final Activity activity, final String tag, final Class<T> cls, final Fragment fragment, final Bundle args) {
        this.activity = activity;
        this.tag = tag;
        this.fragmentClass = cls;
        this.fragment = fragment;
        this.arguments = args;

        // When an instance is supplied, the holder's arguments are set on it, so it sees the same
        // bundle a lazily created one would.
        if (this.fragment != null) {
            this.fragment.setArguments(args);
        }
    }

    /**
     * Attach this {@link #fragment} to an {@link FragmentTransaction}.
     */
    public final void attachTo(final FragmentTransaction ft) {
        // getFragment runs first, so this.fragment is non-null by the next call.
        ft.add(com.bridania.master.IdRes.content_frame, getFragment(), this.tag);
        ft.attach(this.fragment);
    }

    /**
     * Detach {@link #fragment} from an {@link FragmentTransaction}.
     */
    public final void detachFrom(final FragmentTransaction ft) {
        // A holder whose fragment was never created has nothing to detach, so this does nothing.
        if (this.fragment != null) {
            ft.detach(this.fragment);
        }
    }

    /**
     * Returns the {@link #fragment}.<br>
     * In case it has not been initialized yet, it is initialized using
     * {@link Fragment#instantiate(Context, String, Bundle)}.
     */
    public final Fragment getFragment() {
        // The lazy instance is built from the class name and the stored arguments bundle.
        if (this.fragment == null) {
            this.fragment = Fragment.instantiate(this.activity, fragmentClass.getName(), this.arguments);
        }

        return this.fragment;
    }
}
