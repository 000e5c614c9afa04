/*
 * Dialog for sharing the trivia score text. newInstance stores the text in the arguments under
 * share_message, and onViewCreated reads it back with an empty-string default. The email and SMS
 * buttons each send that text in an intent; other clicks go to PostDialogFragment, and its onShare
 * hook sends the same text through SocialShare.
 */
package com.bridania.master.trivia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.social.PostDialogFragment;
import com.bridania.master.social.SocialShare;
import com.bridania.master.util.ArgumentUtils;

public class TriviaShareFragment extends PostDialogFragment {

    private String shareMessage;

    /**
     * The message is carried in the arguments bundle, so it is still available when the framework
     * recreates the fragment.
     */
    public static TriviaShareFragment newInstance(String shareMessage) {
        TriviaShareFragment f = new TriviaShareFragment();

        Bundle args = new Bundle();
        args.putString("share_message", shareMessage);

        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.trivia_share_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setClickListeners(IdRes.post_dialog_email_btn, IdRes.post_dialog_sms_btn);

        shareMessage = ArgumentUtils.getString("share_message", "", getArguments());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == IdRes.post_dialog_email_btn) {
            onClickShareEmail();
        } else if (id == IdRes.post_dialog_sms_btn) {
            Intent sendIntent;
            // On KitKat and later the text is sent as plain text, aimed at the default SMS app
            // when one is set; otherwise any app that handles ACTION_SEND can receive it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getActivity());
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                if (defaultSmsPackageName != null) {
                    sendIntent.setPackage(defaultSmsPackageName);
                }
            } else {
                // Older versions open the messaging app through the MMS/SMS type, with the text in
                // the sms_body extra.
                sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.putExtra("sms_body", shareMessage);
                sendIntent.setType("vnd.android-dir/mms-sms");
            }

            startActivity(sendIntent);
        } else {
            super.onClick(v);
        }
    }

    private void onClickShareEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // The email intent starts only if some activity can handle it; otherwise the click does
        // nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected final void onShare() {
        SocialShare.shareText(this, shareMessage);
    }
}
