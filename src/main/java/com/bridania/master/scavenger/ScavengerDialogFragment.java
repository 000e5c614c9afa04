/*
 * Dialog screen for composing a short post with Twitter and Facebook toggles. onViewCreated finds
 * the views, wires the clicks and prefills the text box from the arguments. onResume then sets
 * each toggle from social preferences, lets the is_facebook, is_twitter and is_both arguments
 * override them, and redraws the toggle backgrounds and the remaining character count. Clicks
 * route through onClick to the at, hash, send and toggle handlers, which append text or show alert
 * dialogs.
 */
package com.bridania.master.scavenger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;

import java.util.Arrays;
import java.util.List;

/**
 * A dialog for posting a status update to Twitter and/or Facebook.
 */
public class ScavengerDialogFragment extends BaseDialogFragment {
    private static final String TAG = ScavengerDialogFragment.class.getSimpleName();

    private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    EditText postEditBox;
    private TextView charLimitView;

    private View twitterToggle;
    private View facebookToggle;

    private String selectServiceTitle;
    private String selectServiceMessage;
    private String errorTitle;
    private String emptyPostMessage;
    private String okButtonLabel;
    private String facebookName;
    private String facebookLoginPrompt;
    private String yesLabel;
    private String noLabel;

    String mentionHandle;
    String hashtag;
    String shareLink;

    private boolean twitterEnabled;
    private boolean facebookEnabled;

    private String linkUrl;

    /**
     * Each toggle's drawable mirrors its flag, so this must run after any change to twitterEnabled
     * or facebookEnabled.
     */
    private void updateToggleBackgrounds() {
        twitterToggle.setBackgroundResource(twitterEnabled ? DrawableRes.twitter_social_on : DrawableRes.twitter_social_off);
        facebookToggle.setBackgroundResource(facebookEnabled ? DrawableRes.post_status_facebook_on : DrawableRes.post_status_facebook_off);
    }

    /**
     * Null or empty text is ignored. Otherwise a space is inserted only when the box is non-empty
     * and does not already end in one, so "hi" plus "#tag" and "hi " plus "#tag" both give "hi
     * #tag". The cursor then moves to the end.
     */
    private void appendText(String text) {
        if (text != null && !"".equalsIgnoreCase(text)) {
            char prevChar = ' ';
            if (postEditBox.length() != 0) prevChar = postEditBox.getText().charAt(postEditBox.length()-1);
            postEditBox.setText(postEditBox.getText().toString() + (prevChar == ' ' ? "" : " ") + text);
            postEditBox.setSelection(postEditBox.length());
        }
    }

    public void onClickAt()
    {
        // The stored Twitter name gets an "@" prefix and goes through appendText, so the same
        // spacing rule applies.
        appendText("@" + PreferencesRegistry.getSocialPrefs().getTwitterAtName());
    }

    public void onClickHash()
    {
        appendText("#" + PreferencesRegistry.getSocialPrefs().getTwitterHash());
    }

    public void onClickSend()
    {
        // The strings are loaded from the activity on each click, so the fragment must be attached
        // when send is pressed.
        selectServiceTitle = getActivity().getString(StringRes.social_select_service);
        selectServiceMessage = getActivity().getString(StringRes.social_please_select);
        okButtonLabel = getActivity().getString(StringRes.sync_ok_button_dialog);
        errorTitle = getActivity().getString(StringRes.sync_error_title_dialog);
        emptyPostMessage = getActivity().getString(StringRes.social_empty_post);

        // With no service selected, the service alert wins even if the text is empty; because of
        // trim, text of only spaces counts as empty.
        if (!twitterEnabled && !facebookEnabled) {

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(selectServiceTitle).setMessage(selectServiceMessage).setPositiveButton(okButtonLabel, null).show();

        } else if (postEditBox.getText().toString().trim().length() == 0) {

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(errorTitle).setMessage(emptyPostMessage).setPositiveButton(okButtonLabel, null).show();

        }
    }

    public void onClickToggleFacebook()
    {
        // The Facebook flag is flipped first, then the prompt strings are loaded and the toggles
        // redrawn.
        facebookEnabled = !facebookEnabled;

        facebookName = getActivity().getString(StringRes.facebook);
        facebookLoginPrompt = getActivity().getString(StringRes.social_fb_must_log_in);
        yesLabel = getActivity().getString(StringRes.social_yes);
        noLabel = getActivity().getString(StringRes.social_no);

        if( facebookEnabled ){
            PreferencesRegistry.getSocialPrefs();
            SocialPreferences.isFacebookLoggedIn();
        }

        updateToggleBackgrounds();
    }

    public void onClickToggleTwitter()
    {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return inflater.inflate(LayoutRes.scavenger_post_status_activity, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Removes the title bar; requestFeature has to run before the dialog's content is set, so
        // it comes right after super creates the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        postEditBox = (EditText) v.findViewById(IdRes.post_status_activity_edit_box);
        charLimitView = (TextView) v.findViewById(IdRes.post_status_activity_char_limit);
        twitterToggle = v.findViewById(IdRes.post_status_activity_toggle_twitter);
        facebookToggle = v.findViewById(IdRes.post_status_activity_toggle_facebook);

        // Sends clicks on the post, at, hash and both toggle views to this fragment's onClick.
        setClickListeners(IdRes.post_button, IdRes.click_at, IdRes.click_hash, IdRes.post_status_activity_toggle_twitter,
                IdRes.post_status_activity_toggle_facebook);

        postEditBox.addTextChangedListener(new TextLimitWatcher(this));

        // When opened from the camera, start the task for the given photo URL
        if (ArgumentUtils.getOrDefault("fromcamera", false, getArguments())) {
            // When fromcamera is true, an ImageUploadTask runs through DateFormatter.execute with
            // the url argument as its only parameter.
            DateFormatter.execute(new ImageUploadTask(this),
                    new String[]{(String) ArgumentUtils.get("url", getArguments())});
        }

        String mentionHandle = ArgumentUtils.getOrDefault("include_at_reply", null, getArguments());
        if (mentionHandle != null) {
            // The include_at_reply handle is added first, then message, then the artist handle, so
            // prefilled text keeps that order with single spaces between the parts.
            appendText("@"+mentionHandle);
        }

        String text = ArgumentUtils.getOrDefault("message", "", getArguments());
        if (text != null) {
            appendText(text);
        }

        if (ArgumentUtils.getOrDefault("fromArtist", false, getArguments())) {
            // Only with fromArtist true is the handle argument appended, and it gets no "@"
            // prefix.
            appendText(ArgumentUtils.getOrDefault("handle", "", getArguments()));
        }

        // Defaults to an empty string when no link_url argument is given.
        linkUrl = ArgumentUtils.getOrDefault("link_url", "", getArguments());
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == IdRes.post_button) {
            onClickSend();
        } else if (vId == IdRes.click_at) {
            onClickAt();
        } else if (vId == IdRes.click_hash) {
            onClickHash();
        } else if (vId == IdRes.post_status_activity_toggle_twitter) {
            onClickToggleTwitter();
        } else if (vId == IdRes.post_status_activity_toggle_facebook) {
            onClickToggleFacebook();
        } else {
            // Ids not matched above go to the base class handler.
            super.onClick(v);
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        PreferencesRegistry.getSocialPrefs();
        // Preferences set both flags first; the arguments below then override them, checked as
        // is_facebook, then is_twitter, then is_both, so only the first true one applies.
        twitterEnabled = SocialPreferences.isTwitterReady();
        PreferencesRegistry.getSocialPrefs();
        facebookEnabled = SocialPreferences.isFacebookLoggedIn();

        updateToggleBackgrounds();
        // Refreshing the count here makes it match the text added in onViewCreated.
        updateCharCount();

        if ( ArgumentUtils.getOrDefault("is_facebook", false, getArguments())) {
            facebookEnabled = true;
            twitterEnabled = false;
            updateToggleBackgrounds();
        } else if ( ArgumentUtils.getOrDefault("is_twitter", false, getArguments())) {
            facebookEnabled = false;
            twitterEnabled = true;
            updateToggleBackgrounds();
        } else if ( ArgumentUtils.getOrDefault("is_both", false, getArguments())) {
            facebookEnabled = true;
            twitterEnabled = true;
            updateToggleBackgrounds();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    final void updateCharCount() {

        // Shows 140 minus the current length, so 150 characters show -10; the value is not
        // clamped.
        charLimitView.setText("" + (140 - postEditBox.getText().length()));

    }
}
