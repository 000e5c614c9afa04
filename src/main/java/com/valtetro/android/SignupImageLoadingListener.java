/*
 * Image loading listener that holds the signup activity and keeps the default callbacks of
 * SimpleImageLoadingListener.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class SignupImageLoadingListener extends SimpleImageLoadingListener {
    SignupActivity activity;

    SignupImageLoadingListener(SignupActivity signupActivity){
        activity = signupActivity;
    }
}
