package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An image loading listener tied to a SignupActivity. Its body only stores that activity.
 */
final class SignupImageLoadingListener implements ImageLoadingListener {
    SignupActivity activity;

    SignupImageLoadingListener(SignupActivity signupActivity){
        activity = signupActivity;
    }
}
