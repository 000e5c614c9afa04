/*
 * Renders the bingo card to one square image off the UI thread, saves it, and then offers sharing.
 * The onPreExecute method marks the fragment busy and refreshes its menu. The doInBackground
 * method runs createCardImage. The onPostExecute method shows either a saved dialog with share
 * buttons or an error alert, then clears busy and refreshes the menu again. The share listeners
 * reach the fragment through this task's fragment field.
 */
package com.bridania.master.photobingo;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;

final class CardSaveTask extends AsyncTask {

    final PhotoBingoFragment fragment;

    CardSaveTask(PhotoBingoFragment photoBingoFragment) {
        super();
        fragment = photoBingoFragment;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return createCardImage();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Uri uri = (Uri)result;
        super.onPostExecute(uri);

        // A null URI means createCardImage caught an error.
        if (uri != null) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(LayoutRes.photo_bingo_card_saved_dialog, null);
            ((TextView) view.findViewById(IdRes.photo_bingo_saved_msg)).setText(fragment.getString(StringRes.photo_bingo_saved_share_msg, fragment.getString(StringRes.SP_INSTAGRAM_NAME)));
            view.findViewById(IdRes.photo_bingo_saved_btn_no).setOnClickListener(new SaveDialogNoListener(this));
            view.findViewById(IdRes.photo_bingo_saved_btn_yes).setOnClickListener(new SaveDialogYesListener(this));
            // The share button id may not exist in this build's resources, so a NoSuchFieldError
            // only skips wiring that button.
            try {
                view.findViewById(IdRes.photo_bingo_saved_btn_share).setOnClickListener(new ShareClickListener(this, uri));
            } catch (NoSuchFieldError e) { }

            try {
                Button button = (Button)view.findViewById(IdRes.photo_bingo_saved_btn_instagram);
                button.setText(fragment.getString(StringRes.photo_bingo_saved_share_btn, fragment.getString(StringRes.SP_INSTAGRAM_NAME)));
                button.setOnClickListener(new InstagramShareClickListener(this, uri));
            } catch (NoSuchFieldError e) { }

            fragment.showDialog(view);
        } else {
            System.gc();
            (new AlertDialog.Builder(fragment.getActivity())).setTitle("Save Error").setMessage("Sorry, the application encountered an error.\nPlease Try Again.").setNeutralButton("OK", null).create().show();
        }

        // Busy is cleared on both success and failure, so the menu always returns to its normal
        // state.
        fragment.busy = false;
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Setting busy before the background work starts lets the refreshed menu reflect that a
        // save is running.
        fragment.busy = true;
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    private Uri createCardImage() {
        Uri uri;
        try {
            int size;
            // Half-size mode gives a 480 pixel card and otherwise a 960 pixel card. The same flag
            // picks the matching placeholder asset and the cell bounds table.
            if(DateFormatter.isHalfSize()) {
                size = 480;
            } else {
                size = 960;
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, DateFormatter.getBitmapConfig());
            Canvas canvas = new Canvas(bitmap);

            InputStream inputstream = fragment.getResources().getAssets().open(DateFormatter.isHalfSize()?"photo_card_placeholders_half.jpg":"photo_card_placeholders.jpg");

            Bitmap placeholder = DateFormatter.decodeAsset(inputstream);


            // The placeholder is stretched to fill the whole card before the cell photos are drawn
            // over it.
            canvas.drawBitmap(placeholder, null,new Rect(0, 0, size, size), null);

            // Draw every cell photo that is still usable into its slot on the card
            for(int j = 0; j < fragment.cellBitmaps.length; j++)
            {
                // Empty cells, and cells whose bitmap was already recycled, are skipped, because
                // drawing a recycled bitmap throws.
                if(fragment.cellBitmaps[j] != null && !fragment.cellBitmaps[j].isRecycled())
                {
                    canvas.drawBitmap(fragment.cellBitmaps[j], null, size == 480 ? PhotoBingoFragment.cellBoundsSmall[j] : PhotoBingoFragment.cellBoundsLarge[j], null);
                }
            }

            AnalyticsTracker.trackEvent(fragment.getActivity(), fragment.getString(StringRes.analytics_category_bingo), fragment.getString(StringRes.analytics_action_save));
            uri = Uri.parse(DateFormatter.saveBitmap(fragment.getActivity(), bitmap));
            // Recycled only after saveBitmap has written it out.
            bitmap.recycle();
        } catch (OutOfMemoryError oomerror) {
            Log.e("PhotoBingoActivity", "Error in Bingo!", oomerror);
            uri = null;
        } catch (Exception e) {
            Log.e("PhotoBingoActivity", "Error in Bingo!", e);
            uri = null;
        }

        return uri;
    }
}
