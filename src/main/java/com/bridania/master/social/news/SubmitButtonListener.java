package com.bridania.master.social.news;

/** A ValidCountListener that enables and disables the submit button
 * based upon if all the fields in the newsletter sign up have been
 * filled. 	*/
final class SubmitButtonListener implements ValidCountListener {
    final NewsLetterFragment fragment;

    SubmitButtonListener(NewsLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValidCountChanged(int validFields) {
        fragment.submitButton.setEnabled(validFields == 0);
    }
}
