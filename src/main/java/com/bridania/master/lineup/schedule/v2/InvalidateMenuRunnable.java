/*
 * Rebuilds the host activity's options menu, and skips the call once the fragment is detached and
 * getActivity returns null.
 */
package com.bridania.master.lineup.schedule.v2;

final class InvalidateMenuRunnable implements Runnable {
    final MyScheduleSharingFragment fragment;

    InvalidateMenuRunnable(MyScheduleSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null)
            fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
