package com.bridania.master.social.news;

/** Callback for directing logic after the newsletter signup request has finished.*/
interface NewsletterDialogCallback {
    void onConfirmed();
    void onCancelled();
}
