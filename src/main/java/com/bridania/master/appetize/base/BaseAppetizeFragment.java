/*
 * Shared base for the flow's fragments. It gives them an error dialog built from a string resource
 * and a checked cast of the host activity.
 */
package com.bridania.master.appetize.base;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

import com.bridania.master.StringRes;

public class BaseAppetizeFragment extends Fragment {

    public static final String TAG = BaseAppetizeFragment.class.getSimpleName();

    /**
     * message is a string resource id; the single OK button only dismisses the dialog.
     */
    public final void showErrorDialog(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(StringRes.appetize_general_ok, new DismissClickListener(this));
        builder.show();
    }

    /**
     * Turns a host that lacks the requested type into a ClassCastException naming both the
     * activity class and that type.
     */
    public final <T> T getActivityAs(Class<T> clazz) {
        try {
            return clazz.cast(getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getSimpleName() + " must implement " + clazz.getName());
        }
    }
}
