/*
 * Loads the saved venue and seat off the main thread, then on the main thread closes the progress
 * dialog, opens CountersActivity with them, and finishes the current screen.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

final class VendorSeatCheckoutTask extends AsyncTask<Void, Void, Void> {
    VendorSeatCheckoutClickListener listener;
    Dialog dialog;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after the
     * background step returns.
     */
    Intent intent = null;

    VendorSeatCheckoutTask (VendorSeatCheckoutClickListener clickListener, Dialog progressDialog) {
        listener = clickListener;
        dialog = progressDialog;
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        intent = new Intent(listener.activity, CountersActivity.class);
        intent.putExtra("stadium", AppUtils.loadVenue(listener.activity));
        intent.putExtra("seat_info", AppUtils.loadSeat(listener.activity));
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        listener.activity.startActivity(intent);
        listener.activity.finish();
    }
}
