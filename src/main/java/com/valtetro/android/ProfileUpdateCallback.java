/*
 * Applies the result of a profile update to the account screen. On success it closes the progress
 * dialog, copies the submitted name and email onto the user, takes a new photo URL when the server
 * returns one, saves the user, refreshes the name, email and avatar views and shows a toast. On
 * error it closes the progress dialog and shows a retry dialog whose handler runs the retry action
 * or resubmits the same values.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetro.android.data.ResultInfo;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class ProfileUpdateCallback extends RestCallback<ResultInfo> {
    final AccountInfoActivity activity;
    final Dialog dialog;
    final Callback2 retryAction;
    final Dialog successDialog;
    final String name;
    final String email;
    final String password;
    /**
     * Avatar view that receives the user's photo URL after a successful update.
     */
    final ImageView avatarView;

    ProfileUpdateCallback(AccountInfoActivity accountInfoActivity, Dialog dialog, Callback2 retryAction, Dialog successDialog, String name, String email, String password, ImageView avatarView) {
        this.activity = accountInfoActivity;
        this.dialog = dialog;
        this.retryAction = retryAction;
        this.successDialog = successDialog;
        this.name = name;
        this.email = email;
        this.password = password;
        this.avatarView = avatarView;
    }

    @Override
    public final void success(ResultInfo info, Response response) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Name and email come from the captured request values, not the response; password is not
        // stored on the user.
        activity.user.name = name;
        activity.user.email = email;
        // A null imageUrl keeps the previous photo URL, so the avatar below shows the old picture.
        if (info.imageUrl != null) {
            activity.user.photoUrl = info.imageUrl;
        }
        activity.user.saveLocally(activity);
        ((TextView) activity.findViewById(R.id.email)).setText(email);
        ((TextView) activity.findViewById(R.id.name)).setText(name);
        AccountInfoActivity.clearImagePath(activity);
        // Runs after photoUrl is set above, so the avatar loads the returned image whenever there
        // is one.
        ImageLoaderHelper.displayImage(activity, activity.user.photoUrl, avatarView, R.drawable.user_stub);
        Toast.makeText(activity, activity.getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
        if (successDialog != null) {
            successDialog.dismiss();
        }
    }

    @Override
    public final void onError(String error) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        DialogHelper.showRetryDialog(activity, error, new ProfileRetryClickListener(this), null);
    }
}
