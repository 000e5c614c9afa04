/*
 * Loads the saved venue in the background and builds a LevelActivity intent in checkout mode, then
 * closes the progress dialog and starts that screen for a result with request code 200.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

final class VendorSeatLevelTask extends AsyncTask<Void, Void, Void> {
    VendorSeatLevelClickListener listener;
    Dialog dialog;
    Intent intent = null;

    VendorSeatLevelTask (VendorSeatLevelClickListener clickListener, Dialog progressDialog) {
        listener = clickListener;
        dialog = progressDialog;
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        intent = new Intent(listener.activity, LevelActivity.class);
        intent.putExtra("stadium", AppUtils.loadVenue(listener.activity));
        intent.putExtra("checkout", true);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        // The current screen is not finished here, so it stays open to receive that result.
        listener.activity.startActivityForResult(intent,200);
    }
}
