/*
 * Shows a three-by-three bingo card of nine buttons and keeps it in general preferences. The flag
 * BINGO_01 marks that a card was built, BINGO_02 to BINGO_10 hold the nine captions, and BINGO_11
 * to BINGO_19 hold the matching photo paths. On first view creation the card is built from
 * BingoCardStore and written to those keys; afterwards it is restored from them. Tapping a cell
 * opens a take or retake dialog that can launch CameraActivity with request code 1 to 9. Results
 * are handed to CardImageSelectRunnable on a new thread, and images reach the buttons through
 * SlotImageRunnable on the UI thread. The complete button runs CardSaveTask once storage
 * permission is held.
 */
package com.bridania.master.photobingo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.StyleRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.camera.CameraActivity;
import com.bridania.master.settings3.GeneralPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.PermissionUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Fragment assumed to be hosted by {@link com.bridania.master.photobingo.PhotoBingoActivity}. The captions and
 * photo paths of the card are saved in {@link com.bridania.master.settings3.GeneralPreferences}.
 * <p/>
 * The card contents come from {@link com.bridania.master.photobingo.BingoCardStore}.
 * <p/>
 * The actual taking of a photo relies on {@link com.bridania.master.camera.CameraActivity} so we have to
 * handle onActivityResult.
 */
public class PhotoBingoFragment extends BaseFragment implements View.OnClickListener {

    private final static String LOG_TAG = PhotoBingoFragment.class.getSimpleName();

    /**
     * Captured from the first button before any photo is applied, so a freshly built card can
     * reset every cell to the plain look.
     */
    protected Drawable defaultCellBackground;
    /**
     * The three cell arrays run in parallel: index i is the button tagged "pos" i+1 and the
     * preference keys BINGO_(02+i) for the caption and BINGO_(11+i) for the photo path.
     */
    protected Button[] cellButtons;
    protected Bitmap[] cellBitmaps;
    protected String[] cellCaptions;
    /**
     * At most one dialog is tracked; showDialog dismisses the previous one before creating
     * another, and onDestroy dismisses whatever is left.
     */
    protected Dialog activeDialog;
    /**
     * Set in onAttach from the host; onClick calls it when the rules text is tapped.
     */
    protected BingoViewCallbacks navigator;
    /**
     * 0 is the official card and 1 the generated card; read from the arguments in onViewCreated,
     * defaulting to 0.
     */
    protected int cardMode;

    /**
     * While true, taps on the complete button are ignored.
     */
    protected boolean busy;

    // bounds of the photo cells
    public static final Rect[] cellBoundsSmall = new Rect[]{
            new Rect(18, 18, 163, 163),
            new Rect(167, 18, 312, 163),
            new Rect(316, 18, 461, 163),
            new Rect(18, 167, 163, 312),
            new Rect(167, 167, 312, 312),
            new Rect(316, 167, 461, 312),
            new Rect(18, 316, 163, 461),
            new Rect(167, 316, 312, 461),
            new Rect(316, 316, 461, 461)
    };

    /**
     * Both tables list nine cells in the same order, three per row. In the small table each cell
     * is 145 px square, starting at 18 with 4 px gaps (163 to 167), and ending at 461. In the
     * large table each cell is 294 px square, starting at 24 across and 25 down, with 15 px gaps
     * (318 to 333), and ending at 936.
     */
    public static final Rect[] cellBoundsLarge = new Rect[]{
            new Rect(24, 25, 318, 319),
            new Rect(333, 25, 627, 319),
            new Rect(642, 25, 936, 319),
            new Rect(24, 333, 318, 627),
            new Rect(333, 333, 627, 627),
            new Rect(642, 333, 936, 627),
            new Rect(24, 642, 318, 936),
            new Rect(333, 642, 627, 936),
            new Rect(642, 642, 936, 936)
    };

    /**
     * Generates a new instance of {@link com.bridania.master.photobingo.PhotoBingoFragment} without arguments,
     * so card mode 0 (the official card) is assumed.
     *
     * @return PhotoBingoFragment with the official card assumed as the initial card source.
     */
    public static PhotoBingoFragment newInstance() {
        // Without arguments, the getOrDefault read in onViewCreated falls back to mode 0.
        return new PhotoBingoFragment();
    }

    /**
     * Generates a new instance of {@link com.bridania.master.photobingo.PhotoBingoFragment} with a {@link Bundle} containing
     * the card mode under "Bingo_Card_Mode".
     *
     * @param mode 0 for the official card, 1 for the generated card.
     * @return PhotoBingoFragment for the given card mode.
     */
    public static PhotoBingoFragment newInstanceForMode(final int mode) {
        // The key must match the one read in onViewCreated or the mode silently falls back to 0.
        PhotoBingoFragment resultFragment = new PhotoBingoFragment();

        Bundle args = new Bundle();
        args.putInt("Bingo_Card_Mode", mode);
        resultFragment.setArguments(args);

        return resultFragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        navigator = getHostActivity(BingoViewCallbacks.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the options menu callbacks below to be called at all.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.photo_bingo_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read on every view creation, but it only matters when the card is first built; a
        // restored card ignores the mode.
        cardMode = ArgumentUtils.getOrDefault("Bingo_Card_Mode", 0, this.getArguments());

        cellButtons = new Button[]{
                (Button) view.findViewById(IdRes.btn_pos1),
                (Button) view.findViewById(IdRes.btn_pos2),
                (Button) view.findViewById(IdRes.btn_pos3),
                (Button) view.findViewById(IdRes.btn_pos4),
                (Button) view.findViewById(IdRes.btn_pos5),
                (Button) view.findViewById(IdRes.btn_pos6),
                (Button) view.findViewById(IdRes.btn_pos7),
                (Button) view.findViewById(IdRes.btn_pos8),
                (Button) view.findViewById(IdRes.btn_pos9)
        };
        defaultCellBackground = cellButtons[0].getBackground();
        // Sized from the buttons, so there are nine slots, all empty until photos or the card
        // image load.
        cellBitmaps = new Bitmap[cellButtons.length];

        int[] clickableIds = new int[]{IdRes.complete_btn};
        setClickListeners(clickableIds);

        try {
            View text = view.findViewById(IdRes.photo_bingo_official_rules_text);
            FragmentHelper.setClickListeners(this, new View[]{text});
        } catch (NoSuchFieldError e) {
            // the id field may be missing from the resources
        }

        /*
         * set the board notice text
         *
         * wrapped in try/catch in case the layout doesn't have the text field
         */
        try {
            // Only a visible notice is filled. LinkMovementMethod makes links in the HTML string
            // tappable; without it they would show but not respond.
            View notice = getView().findViewById(IdRes.photo_bingo_board_notice_txt);
            if (notice != null && notice.getVisibility() == View.VISIBLE) {
                TextView t = (TextView) notice;
                t.setMovementMethod(LinkMovementMethod.getInstance());
                t.setText(Html.fromHtml(getString(StringRes.photo_bingo_board_notice)));
            }
        } catch (Exception e) {
            // missing field or wrong view type; the notice is skipped
        }

        setClickListeners(new int[]{IdRes.photobingo_btn_complete});

        /*
         * BINGO_01 is set once a card has been generated and saved,
         * after that the board is restored from the preferences
         */
        boolean hasGeneratedCard = PreferencesRegistry.getGeneralPrefs().getFlag("BINGO_01");

        // First-time path: build a new card, show it, then persist it.
        if (!hasGeneratedCard) {
            boolean useOfficialUrlInCenter = false;

            /*
             * try/catch in case the card url is missing
             */
            try {
                // The card URL for the current mode decides whether cell 5 shows the card image. A
                // URL equal to the text "null" turns that off, and an exception from the store
                // leaves it off.
                if (cardMode == 0) {
                    if (!BingoCardStore.getOfficialCardUrl().contentEquals("null")) {
                        useOfficialUrlInCenter = true;

                    } else {
                        useOfficialUrlInCenter = false;
                    }
                } else {
                    /* generated card mode */
                    String cardUrl = BingoCardStore.getGeneratedCardUrl();
                    if (!cardUrl.contentEquals("null")) {
                        useOfficialUrlInCenter = true;
                    } else {
                        useOfficialUrlInCenter = false;
                    }
                }
            } catch (Exception ignore) {
            }

            // Fresh captions array; the restore path builds its own from preferences instead.
            cellCaptions = new String[cellButtons.length];
            ArrayList<String> cardSaveOrder = new ArrayList<String>();

            try {
                if (cardMode == 0) {
                    // Copied into a new ArrayList so the insert below can add to it.
                    cardSaveOrder = new ArrayList<String>(BingoCardStore.getOfficialCards(useOfficialUrlInCenter));
                } else {
                    cardSaveOrder = new ArrayList<String>(BingoCardStore.getRandomCards(useOfficialUrlInCenter));
                }

                if (useOfficialUrlInCenter) {
                    String cardUrl = cardMode == 0 ? BingoCardStore.getOfficialCardUrl() : BingoCardStore.getGeneratedCardUrl();
                    // Inserting at index 4 shifts later captions right, putting the URL in the
                    // centre cell. For example, eight store captions plus the URL fill all nine
                    // cells, with captions 5 to 8 moving to cells 6 to 9.
                    cardSaveOrder.add(4, cardUrl);
                }

                // Needs at least nine entries in the list by now; a shorter list throws
                // IndexOutOfBoundsException, which the NullPointerException handler does not
                // catch.
                for (int ii = 0; ii < cellButtons.length; ii++) {
                    cellCaptions[ii] = cardSaveOrder.get(ii);
                    cellButtons[ii].setText(cardSaveOrder.get(ii));
                    cellButtons[ii].setBackgroundDrawable(null != defaultCellBackground ? defaultCellBackground : null);
                }
                if (useOfficialUrlInCenter) {
                    // The centre caption is the URL itself; its image is fetched in the background
                    // and applied when ready.
                    loadCardImage(cardSaveOrder.get(4), 4);
                }

                // Each caption is stored with its photo path cleared to null, so the new card
                // starts with no photos on any cell.
                GeneralPreferences gen = PreferencesRegistry.getGeneralPrefs();
                gen.setString("BINGO_02", cardSaveOrder.get(0));
                gen.setString("BINGO_11", null);
                gen.setString("BINGO_03", cardSaveOrder.get(1));
                gen.setString("BINGO_12", null);
                gen.setString("BINGO_04", cardSaveOrder.get(2));
                gen.setString("BINGO_13", null);
                gen.setString("BINGO_05", cardSaveOrder.get(3));
                gen.setString("BINGO_14", null);
                gen.setString("BINGO_06", cardSaveOrder.get(4));
                gen.setString("BINGO_15", null);
                gen.setString("BINGO_07", cardSaveOrder.get(5));
                gen.setString("BINGO_16", null);
                gen.setString("BINGO_08", cardSaveOrder.get(6));
                gen.setString("BINGO_17", null);
                gen.setString("BINGO_09", cardSaveOrder.get(7));
                gen.setString("BINGO_18", null);
                gen.setString("BINGO_10", cardSaveOrder.get(8));
                gen.setString("BINGO_19", null);

                // Set last, so a failure in the steps above leaves the flag off and the card is
                // rebuilt on the next view creation.
                gen.setFlag("BINGO_01", true);

            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

        } else {
            // A card already exists: rebuild captions and images from the saved keys, ignoring
            // cardMode.
            restoreBoardFromPrefs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cell listeners are attached here, so cells only respond once the fragment is resumed.
        for (Button button : cellButtons) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open dialog, then frees every decoded cell bitmap not already recycled before
        // asking for a garbage collection.
        dismissDialog();
        for (Bitmap bmp : cellBitmaps) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item, so menu selections never reach the host or other handlers.
        return true;
    }

    // ---
    // region ---- ---- ---- ---- Photo Taking/Viewing/Sharing ---- ---- ---- ----
    // ---

    @Override
    public void onClick(final View view) {
        // The rules text goes to the host's onCardReset. Any other view is matched by its tag
        // "pos1" to "pos9", case-insensitively. Cell n uses index n-1, request code n and path key
        // BINGO_(10+n); for example, pos3 gives index 2, code 3 and BINGO_13.
        int viewId = view.getId();
        if (viewId == IdRes.photo_bingo_official_rules_text) {
            navigator.onCardReset();
        } else {

            // the request code will be set later based on the selected button
            final Intent intent = new Intent(getActivity(), CameraActivity.class);
            intent.putExtra("start_for_result", true);
            intent.putExtra("AutoSave", true);

            final GeneralPreferences gen = PreferencesRegistry.getGeneralPrefs();

            int index = -1;
            int requestCode = -1;
            String imagePath = null;
            // A view with a null tag matches no cell, so index stays -1 and no dialog opens.
            final String tag = (String) view.getTag();

            if ("pos1".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_11", null);
                index = 0;
                requestCode = 1;

            } else if ("pos2".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_12", null);
                index = 1;
                requestCode = 2;

            } else if ("pos3".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_13", null);
                index = 2;
                requestCode = 3;

            } else if ("pos4".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_14", null);
                index = 3;
                requestCode = 4;

            } else if ("pos5".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_15", null);
                index = 4;
                requestCode = 5;

            } else if ("pos6".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_16", null);
                index = 5;
                requestCode = 6;

            } else if ("pos7".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_17", null);
                index = 6;
                requestCode = 7;

            } else if ("pos8".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_18", null);
                index = 7;
                requestCode = 8;

            } else if ("pos9".equalsIgnoreCase(tag)) {
                imagePath = gen.getString("BINGO_19", null);
                index = 8;
                requestCode = 9;
            }

            // Both values are set together in each branch, so this is true only for a matched
            // cell.
            if (index != -1 && requestCode != -1) {
                // prompt to take, or retake, the photo of this cell
                final View photoDialog = LayoutInflater.from(getActivity()).inflate(LayoutRes.photo_bingo_take_photo_dialog, null);
                ((TextView) photoDialog.findViewById(IdRes.photo_bingo_prompt)).setText(cellCaptions[index]);

                // "No" gets a GenerateCardClickListener; "yes" gets the camera intent and this
                // cell's request code, which onActivityResult later receives.
                photoDialog.findViewById(IdRes.photo_bingo_retake_btn_no).setOnClickListener(new GenerateCardClickListener(this));
                photoDialog.findViewById(IdRes.photo_bingo_retake_btn_yes).setOnClickListener(new ActivityResultClickListener(this, intent, requestCode));

                // A stored path means the cell has a photo: offer retake or keep, and preview the
                // cell's current background. Otherwise offer take or cancel and hide the preview.
                if (null != imagePath) {
                    ((Button) photoDialog.findViewById(IdRes.photo_bingo_retake_btn_yes)).setText(StringRes.photo_bingo_retake_btn_retake);
                    photoDialog.findViewById(IdRes.photo_bingo_retake_photo_holder).setVisibility(View.VISIBLE);
                    ((Button) photoDialog.findViewById(IdRes.photo_bingo_retake_btn_no)).setText(StringRes.photo_bingo_retake_btn_keep);
                    photoDialog.findViewById(IdRes.photo_bingo_retake_photo).setBackgroundDrawable(cellButtons[index].getBackground());
                } else {
                    ((Button) photoDialog.findViewById(IdRes.photo_bingo_retake_btn_yes)).setText(StringRes.photo_bingo_retake_btn_take);
                    ((Button) photoDialog.findViewById(IdRes.photo_bingo_retake_btn_no)).setText(StringRes.photo_bingo_retake_btn_cancel);
                    ((TextView) photoDialog.findViewById(IdRes.photo_bingo_prompt)).setText(cellButtons[index].getText());
                    photoDialog.findViewById(IdRes.photo_bingo_retake_photo_holder).setVisibility(View.GONE);
                }

                // Replaces any dialog already tracked in activeDialog.
                showDialog(photoDialog);
            }

            // Checked separately from the cell branch; the complete button carries no cell tag, so
            // only this part acts on it.
            if (viewId == IdRes.complete_btn && !busy) {
                if (PermissionUtils.hasStoragePermission(this.getActivity())) {
                    startCameraFlow();
                } else {
                    // Request code 134 is matched in onRequestPermissionsResult, which starts the
                    // same flow once permission is granted.
                    this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 134);
                }
            }
        }
    }

    protected final void dismissDialog() {
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
    }

    /**
     * Dismisses any current dialog first so only one is tracked. The dialog is not cancelable, so
     * its own buttons must close it.
     */
    protected final void showDialog(final View view) {
        dismissDialog();

        activeDialog = new Dialog(getActivity(), StyleRes.Theme_Dialog_Backgroundless);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setContentView(view);
        activeDialog.setCancelable(false);

        activeDialog.show();
    }

    private void startCameraFlow() {
        Object[] params = {};
        // Runs CardSaveTask for this fragment through DateFormatter.executeTask with no
        // parameters.
        DateFormatter.executeTask(new CardSaveTask(this), params);
    }


    /**
     * Records the share event and closes the dialog first. With the share-only toggle off, a
     * general chooser is offered for the JPEG and message. With it on, the share is pinned to the
     * Twitter app, or its store page opens when the app isn't installed.
     */
    protected final void shareToTwitter(final Uri uri) {
        AnalyticsTracker.trackEventWithLabel(getActivity(),
                getString(StringRes.analytics_category_bingo),
                getString(StringRes.analytics_action_share),
                getString(StringRes.analytics_label_social));

        dismissDialog();

        if (!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PHOTOBINGO_TWITTER_SHARE_ONLY)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(StringRes.photo_bingo_share_msg));
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getString(StringRes.photo_bingo_share_card)));
        } else {
            // Twitter-only sharing: use the Twitter app, or open its store page when it isn't installed
            if (isPackageInstalled("com.twitter.android")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(StringRes.photo_bingo_share_msg));
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setPackage("com.twitter.android");
                startActivity(Intent.createChooser(intent, getString(StringRes.photo_bingo_share_card)));
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")));
                } catch (ActivityNotFoundException e) {
                    // No handler for the market scheme, so fall back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.twitter.android")));
                }
            }
        }
    }

    /**
     * Same pattern as shareToTwitter, pinned to the Instagram app, with no toggle. The event is
     * tracked and the dialog closed only when the app is installed; otherwise just its store page
     * opens.
     */
    protected final void shareToInstagram(final Uri uri) {
        if (isPackageInstalled("com.instagram.android")) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_bingo), getString(StringRes.analytics_action_share), getString(StringRes.analytics_label_instagram));

            dismissDialog();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(StringRes.photo_bingo_share_msg));
            intent.setType("image/jpeg");

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setPackage("com.instagram.android");

            startActivity(Intent.createChooser(intent, getString(StringRes.photo_bingo_share_card)));

        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.android")));
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that
     * exception is the only false result.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    // ---
    // region ---- ---- ---- ---- Event Callbacks ---- ---- ---- ----
    // ---

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and results without a data URI. The image is handled off the
        // UI thread, with the request code (1 to 9) identifying the cell.
        if ((data != null) && (data.getData() != null)) {
            if (resultCode == Activity.RESULT_OK) {
                new Thread(new CardImageSelectRunnable(PhotoBingoFragment.this, data, requestCode)).start();
            }
        }
    }

    /**
     * Does nothing when no file exists at the path. An OutOfMemoryError while decoding leaves the
     * slot's bitmap null, but the UI update is still posted. Any other exception is logged, and
     * the cell keeps its current look.
     */
    protected final void loadPhoto(final String imagePath, final int index) {
        boolean fileExists = new File(imagePath).exists();
        try {
            if (fileExists) {
                AnalyticsTracker.trackEventWithLabel(getActivity(),
                        getString(StringRes.analytics_category_bingo),
                        getString(StringRes.analytics_action_picture),
                        cellCaptions[index]);
                try {
                    cellBitmaps[index] = BitmapFactory.decodeFile(imagePath, DateFormatter.getBitmapOptions());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // update UI State
                getActivity().runOnUiThread(new SlotImageRunnable(this, index));
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Adding photo to photo hunt failed", e);
        }
    }

    /**
     * The card's own image in the cell whose caption is the card URL, fetched off the UI thread.
     */
    protected final void loadCardImage(final String url, final int index) {
        // The stream is closed in finally even if decoding throws. The UI update is posted only
        // when a bitmap was decoded and the fragment is still attached to an activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = DateFormatter.openStream(url);
                try {
                    cellBitmaps[index] = DateFormatter.decodeBitmap(in);
                } finally {
                    DateFormatter.closeQuietly(in);
                }
                if (cellBitmaps[index] != null && getActivity() != null) {
                    getActivity().runOnUiThread(new SlotImageRunnable(PhotoBingoFragment.this, index));
                }
            }
        }).start();
    }

    // endregion
    // ---

    // ---
    // region ---- ---- ---- ---- Screen Loading ---- ---- ---- ----
    // ---

    private void restoreBoardFromPrefs() {
        // Missing keys read as empty strings, so a cell without a saved caption shows blank text
        // rather than failing.
        final GeneralPreferences preferences = PreferencesRegistry.getGeneralPrefs();

        cellCaptions = new String[]{
                preferences.getString("BINGO_02", ""),
                preferences.getString("BINGO_03", ""),
                preferences.getString("BINGO_04", ""),
                preferences.getString("BINGO_05", ""),
                preferences.getString("BINGO_06", ""),
                preferences.getString("BINGO_07", ""),
                preferences.getString("BINGO_08", ""),
                preferences.getString("BINGO_09", ""),
                preferences.getString("BINGO_10", "")
        };

        String[] imagePaths = new String[]{
                preferences.getString("BINGO_11", ""),
                preferences.getString("BINGO_12", ""),
                preferences.getString("BINGO_13", ""),
                preferences.getString("BINGO_14", ""),
                preferences.getString("BINGO_15", ""),
                preferences.getString("BINGO_16", ""),
                preferences.getString("BINGO_17", ""),
                preferences.getString("BINGO_18", ""),
                preferences.getString("BINGO_19", "")
        };

        for (int ii = 0; ii < cellButtons.length; ii++) {
            cellButtons[ii].setText(cellCaptions[ii]);
            // A cell with no photo path whose caption is an http or https URL is the card-image
            // cell, so its image is fetched from that URL. Every other cell tries its saved photo
            // path.
            if (imagePaths[ii].isEmpty() && URLUtil.isNetworkUrl(cellCaptions[ii])) {
                loadCardImage(cellCaptions[ii], ii);
            } else {
                loadPhoto(imagePaths[ii], ii);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // 134 is the storage request made from onClick. A grant starts the save flow, a denial
        // shows a short toast, and any other code goes to the superclass.
        switch (requestCode) {
            case 134: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraFlow();
                    break;
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // endregion
    // ---
}
