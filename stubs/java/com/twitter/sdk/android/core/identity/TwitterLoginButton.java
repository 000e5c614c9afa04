// Stand-in for the Twitter kit's sign-in button (com.twitter.sdk.android.core.identity): a click
// asks its TwitterAuthClient to authorize and hands the outcome to the callback.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button implements View.OnClickListener {
    private final TwitterAuthClient authClient = new TwitterAuthClient();
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public TwitterAuthClient getTwitterAuthClient() {
        return authClient;
    }

    @Override
    public void onClick(View view) {
        if (callback != null && getContext() instanceof Activity) {
            authClient.authorize((Activity) getContext(), callback);
        }
    }
}
