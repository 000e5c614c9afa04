package com.bridania.master.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.settings3.PreferencesRegistry;

/**
 * The social tab's "Post" dialog: its tweet button composes a tweet. Here the tweet is the
 * festival's hashtag; subclasses share their own message and may add more buttons.
 */
public class PostDialogFragment extends BaseDialogFragment {

    public static PostDialogFragment newInstance() {
        return new PostDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.post_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListeners(IdRes.post_dialog_twitter_btn);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.post_dialog_twitter_btn) {
            onShare();
            dismiss();
        } else {
            super.onClick(v);
        }
    }

    protected void onShare() {
        // A stored hashtag is kept without its '#'.
        String hash = PreferencesRegistry.getSocialPrefs().getTwitterHash();
        SocialShare.shareText(this, hash.startsWith("#") ? hash : "#" + hash);
    }
}
