package com.bridania.master.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Helper for common {@link Fragment} tasks
 */
public final class FragmentHelper {
    /**
     * @exclude
     */
    boolean enabled = true;

    private Fragment fragment;

    /**
     * Convenience method for passing reference to the attached {@link Fragment}
     */
    public FragmentHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Get the hosting activity cast to the given type
     */
	public final <T> T getHostActivity(Class<T> clazz) {
        try {
        	// Class.cast accepts null, so an unattached fragment returns null rather than
        	// throwing.
        	return clazz.cast(fragment.getActivity());
        } catch (ClassCastException ex) {
            // Rethrown with the host's name and the required type, for a readable message.
            throw new ClassCastException(fragment.getActivity().getClass().getSimpleName() + " must implement " + clazz.getName());
        }
    }

    /**
     * Set OnClickListeners of a fragment by view id.  
     * If the view is not found, the exception is caught and onClick interface will not work.
     */
    public final void setClickListeners(View.OnClickListener listener, int... ids) {
        // Needs the fragment's view. Before it exists every lookup fails, and no listener is set.
        setClickListenersById(listener, fragment.getView(), ids);
    }

    /**
     * Set OnClickListeners of passed in Views
     */
    public static void setClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            try {
                // A null view from a failed lookup throws here. It is logged, and the remaining
                // views still get the listener.
                view.setOnClickListener(listener);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

	/**
	 * Set OnClickListeners of views found in contentView via their respective id's.
	 */
    public static void setClickListenersById(View.OnClickListener listener, View contentView, int... ids) {
        // A null ids array does nothing. An empty array sets no listeners.
        if (ids != null) {
            View[] views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                try {
                    // A failed lookup leaves null in its slot.
                    views[i] = contentView.findViewById(ids[i]);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
            setClickListeners(listener, views);
        }
    }

    /**
     * Convenience method to set the title in the hosting activity
     */
    public final void setTitle(CharSequence title) {
        fragment.getActivity().setTitle(title);
    }
}
