/*
 * Receives the signup outcome: both paths dismiss the fragment's progress dialog first, and only a
 * confirmed signup records the user as registered and moves the fragment to page 1.
 */
package com.bridania.master.social.news;

import com.bridania.master.settings3.PreferencesRegistry;

/** Handles the result of the newsletter signup request and dismisses the dialog. */
final class NewsletterDialogListener implements NewsletterDialogCallback {
    final NewsLetterFragment fragment;

    NewsletterDialogListener(NewsLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirmed() {
        fragment.progressDialog.dismiss();

        PreferencesRegistry.getUserPrefs().setNewsletterRegistered(true);
        fragment.showPage(1);
    }

    @Override
    public final void onCancelled() {
        fragment.progressDialog.dismiss();
    }
}
