/*
 * Shows and edits the signed-in user's account: name, email, photo, payment card, password and
 * promo codes. onCreate themes the toolbar and sliding menu, then, if the user is logged in,
 * starts a payment-profile fetch and fills the fields. Each field gets a click listener that leads
 * back into the static helpers here, which take the activity as a parameter and reach its fields.
 * A photo picked from the image chooser is kept in imagePath until saveProfile encodes it. The
 * progressDialog field is replaced by the most recent loading dialog, so callbacks dismiss
 * whichever one was shown last.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.PromoItem;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.dialogs.MoneyUtils;
import com.kbeanie.imagechooser.api.ImageChooserActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

public class AccountInfoActivity extends MenuBaseActivity {
    /**
     * Holds the latest loading dialog, written by onCreate and loadActivePromos; saveProfile and
     * changePassword use local dialogs instead.
     */
    Dialog progressDialog;
    /**
     * Set from a deep link's promocode parameter in onCreate, or assigned elsewhere before
     * applyPromoCode reads it.
     */
    String promoCode;
    /**
     * Path to the chosen photo thumbnail; while it is non-null, saveProfile uploads the image with
     * the profile.
     */
    String imagePath = null;

    /**
     * Sends promoCode for the current user with the session token; PromoCodeCallback gets the
     * dialog so it can act on it when the result comes back.
     */
    static void addPromoCode(AccountInfoActivity activity, Dialog dialog) {
        ApiManager.getUserApi(activity)
                .addPromoCode(String.valueOf(activity.user.userId), activity.promoCode,
                        SessionManager.getInstance(activity).settings.apiToken,
                        new PromoCodeCallback(activity, dialog));
    }

    /**
     * Asks for the password again before a profile change, carrying the pending name and email to
     * the retry listener.
     */
    static void confirmPasswordForProfile(AccountInfoActivity activity, Dialog dialog, String name, String email) {
        DialogHelper.showPasswordDialog(activity, new AccountPasswordRetryListener(activity, dialog, name, email));
    }

    /**
     * Saves the profile with no follow-up listener, so ProfileUpdateCallback receives null for it.
     */
    static void submitProfile(AccountInfoActivity activity, Dialog dialog, String name, String email, String password) {
        activity.saveProfile(dialog, name, email, password, null);
    }

    /**
     * Redeems only the first promo in the list, so the caller must pass a non-empty list of
     * PromoItem, or get(0) throws.
     */
    static void redeemFirstPromo(AccountInfoActivity activity, ArrayList promos) {
        ApiManager.getUserApi(activity)
                .redeemActivePromo(activity.user.userId, String.valueOf(((PromoItem) promos.get(0)).id),
                        SessionManager.getInstance(activity).settings.apiToken,
                        new AccountStatusCallback(activity));
    }

    /**
     * Request code 1001 is the one onActivityResult checks to read the chosen thumbnail path.
     */
    static void openImageChooser(AccountInfoActivity activity) {
        activity.startActivityForResult(new Intent(activity, ImageChooserActivity.class), 1001);
    }

    static void applyPromoCode(AccountInfoActivity activity, Dialog dialog) {
        // A null or empty code shows a toast and makes no network call; otherwise the active promo
        // list is fetched first.
        if (activity.promoCode != null && activity.promoCode.length() > 0) {
            activity.loadActivePromos(dialog);
        } else {
            Toast.makeText(activity, "Promo code can not be empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A separate wait dialog is shown here; the callback gets both it and the calling dialog, plus
     * both passwords.
     */
    static void changePassword(AccountInfoActivity activity, Dialog dialog, String oldPassword, String newPassword) {
        Dialog waitDialog = ProgressDialogs.showProgressDialog(activity, activity.getString(R.string.please_wait));
        ApiManager.getUserApi(activity)
                .changePassword(activity.user.userId, oldPassword, newPassword,
                        SessionManager.getInstance(activity).settings.apiToken,
                        new PasswordChangeCallback(activity, waitDialog, dialog, oldPassword, newPassword));
    }

    /**
     * Always returns null, so a caller can reset the path and use the result in one expression.
     */
    static String clearImagePath(AccountInfoActivity activity) {
        activity.imagePath = null;
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches set the same account_info layout.
        if (!AppUtils.isAppetizeApp(this) && sessionConfig != null) {
            // the layout is held in a local before being set in this case
            int layoutId = R.layout.account_info;
            setContentView(layoutId);
        } else {
            setContentView(R.layout.account_info);
        }
        Toolbar toolBar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolBar);
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        // Menu opens from the right by default; the app check below switches it to the left.
        this.slidingMenuHelper.slidingMenu.setMode(SlidingMenu.RIGHT);
        this.slidingMenuHelper.slidingMenu.setTouchModeAbove(2);
        if (AppUtils.isAppetizeApp(this)) {
            this.slidingMenuHelper.slidingMenu.setMode(SlidingMenu.LEFT);
            this.slidingMenuHelper.slidingMenu.setTouchModeAbove(1);
        }
        this.findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.theme.backgroundColor);
        this.findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
        
        String restLogoUrl = SessionManager.getInstance(this).sessionStore.theme.logoUrl;
        // Logo choice: the built-in small logo (black or white per theme), else a remote logo when
        // logoUrl is non-empty, else a transparent button showing text in the theme's logo colour.
        if (SessionManager.getInstance(this).sessionStore.theme.useAppetizeLogo) {
            if (SessionManager.getInstance(this).sessionStore.theme.blackLogo)
                ((Button) this.findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_black_small);
            else
                ((Button) this.findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_white_small);
        } else if (!SessionManager.getInstance(this).sessionStore.theme.useAppetizeLogo && restLogoUrl != null && restLogoUrl.length() > 0) {
            ImageLoaderHelper.loadImageWithListener(this, restLogoUrl, new AccountEmptyImageListener(this));
        } else {
            ((Button) this.findViewById(R.id.blacklogo)).setBackgroundResource(android.R.color.transparent);
            ((Button) this.findViewById(R.id.blacklogo)).setText("Eat/Shop");
            ((Button) this.findViewById(R.id.blacklogo)).setTextColor(SessionManager.getInstance(this).sessionStore.theme.logoTextColor);
        }

        this.findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
        this.findViewById(R.id.btn_actionbar_cart).setVisibility(View.GONE);
        this.findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
        this.findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new InfoClickListener(this));
        this.findViewById(R.id.btn_actionbar_cart).setOnClickListener(new ToggleClickListener(this));
        // The cart button shows the grand total in the shared currency format, e.g. a total of
        // 12.5 rendered by MoneyUtils.currencyFormat; it stays empty when there is no cart.
        if (this.cartInfo != null) {
            BigDecimal grandTotal = this.cartInfo.calculateGrandTotal(this, true, null);
            String amount = MoneyUtils.currencyFormat.format(grandTotal);
            ((TextView) this.findViewById(R.id.btn_actionbar_cart)).setText(amount);
        }
        // Outside the appetize app the toolbar is chosen by session state: the menu button with
        // sessionConfig, the close button with sessionState, else no toolbar.
        if (!AppUtils.isAppetizeApp(this)) {
            if (sessionConfig != null) {
                this.findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
                this.findViewById(R.id.btn_custom_close).setVisibility(View.GONE);
                this.findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new EmptyClickListener(this));
            } else if (sessionState != null) {
                this.findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.GONE);
                this.findViewById(R.id.btn_custom_close).setVisibility(View.VISIBLE);
                this.findViewById(R.id.btn_custom_close).setOnClickListener(new PlaceholderClickListener(this));
            } else {
                toolBar.setVisibility(View.GONE);
            }
        }

        if (User.isLoggedIn(this)) {
            // A new wait dialog is only shown when none is already showing, so repeated onCreate
            // calls don't stack dialogs.
            if (progressDialog == null || (progressDialog != null && !progressDialog.isShowing()))
                progressDialog = ProgressDialogs.showProgressDialog(this, "Please wait");
            // The settings timestamp goes with the request as a string; AccountProfileCallback
            // handles the result.
            ApiManager.getUserApi(this).getPaymentProfile(user.userId, String.valueOf(SessionManager.getInstance(this).settings.timestamp),
                    SessionManager.getInstance(this).settings.apiToken, new AccountProfileCallback(this));
        }
        if (User.isLoggedIn(this)) {
            ((TextView) this.findViewById(R.id.name)).setText(user.name);
            ((TextView) this.findViewById(R.id.email)).setText(user.email);
            // A stored card number shows the card icon and number; otherwise the button offers to
            // add one.
            if (User.isLoggedIn(this) && user.cardNumber != null && user.cardNumber.length() > 0) {
                ((Button) findViewById(R.id.btn_add_card)).setText(user.cardNumber);
                ((Button) findViewById(R.id.btn_add_card)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.credit_card, 0, 0, 0);
            } else {
                ((Button) findViewById(R.id.btn_add_card)).setText(R.string.add_new);
                ((Button) findViewById(R.id.btn_add_card)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_user_info, 0, 0, 0);
            }
            ((TextView) this.findViewById(R.id.name)).setOnClickListener(new NameEditClickListener(this));
            ((TextView) this.findViewById(R.id.email)).setOnClickListener(new AccountInfoEditEmailClickListener(this));
            ((Button) this.findViewById(R.id.promo_code)).setOnClickListener(new PromoCodeClickListener(this));
            ((Button) this.findViewById(R.id.btn_change_password)).setOnClickListener(new ChangePasswordClickListener(this));
            ((ImageView) this.findViewById(R.id.user_image)).setOnClickListener(new AccountRefreshClickListener(this));
            ((Button) this.findViewById(R.id.btn_logout)).setOnClickListener(new AccountCloseClickListener(this));
            ((Button) this.findViewById(R.id.btn_add_card)).setOnClickListener(new PaymentProfileClickListener(this));
            String photoUrl = user.photoUrl;
            ImageView imageView = ((ImageView) this.findViewById(R.id.user_image));
            // An empty or null photo URL shows the placeholder directly; otherwise the placeholder
            // is shown while the image loads.
            if (photoUrl != null && photoUrl.length() > 0) {
                ImageLoaderHelper.displayImageWithListener(this, photoUrl, imageView, R.drawable.profile_image_placeholder, new AccountImageLoadListener(this, imageView));
            } else {
                ((ImageView) this.findViewById(R.id.user_image)).setImageResource(R.drawable.profile_image_placeholder);
            }
            final Intent intent = getIntent();
            // A VIEW intent is a deep link; its promocode query parameter is the code to apply.
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    promoCode = data.getQueryParameter("promocode");
                    if (promoCode != null && promoCode.length() > 0) {
                        // A missing or non-positive user id blocks with a sign-in alert whose
                        // listener ends the flow; otherwise active promos are loaded with no
                        // previous dialog.
                        if (user == null || user.userId == null || Long.valueOf(user.userId) <= 0)
                            AppUtils.showBlockingAlert(getString(R.string.please_sign_in_for_promo), this, new AccountFinishListener(this));
                        else {
                            loadActivePromos(null);
                        }
                    } else {
                        Toast.makeText(this, "Promo not found in link!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            // Not logged in: a blocking alert is shown instead of the account screen.
            AppUtils.showBlockingAlert(getString(R.string.please_sign_in_to_edit_settings), this, new FinishListener(this));
        }
    }

    private void loadActivePromos(Dialog previousDialog) {
        // Overwrites the field, so a dialog shown earlier and still open is no longer held here;
        // previousDialog goes to the callback instead.
        progressDialog = ProgressDialogs.showProgressDialog(this, getString(R.string.loading));
        ApiManager.getUserApi(AccountInfoActivity.this)
                .getActivePromoList(
                        user.userId,
                        false,
                        SessionManager.getInstance(AccountInfoActivity.this).settings.apiToken,
                        new AccountListCallback(this, previousDialog));
    }

    /**
     * Asks for the password before the profile update; the listener gets the given name and
     * email.
     */
    final void signIn(final String name, final String email, final Callback2 listener) {
        DialogHelper.showPasswordDialog(this, new AccountUpdateRetryListener(
                this,
                name,
                email,
                listener));
    }

    /**
     * The local progressDialog shadows the field, so this save never replaces the activity's
     * loading dialog.
     */
    final void saveProfile(Dialog dialog, final String name, final String email, final String password, final Callback2 listener) {
        Dialog progressDialog = ProgressDialogs.showProgressDialog(
                this,
                getString(R.string.please_wait));
        ImageView imageView = ((ImageView) this.findViewById(R.id.user_image));
        String base64 = null;

        // Only a pending chosen photo is uploaded; if decoding fails, base64 stays null and the
        // profile is sent without an image.
        if (imagePath != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = decodeSampledBitmap(new File(imagePath));
            if (bitmap != null) {
                // Re-encodes as JPEG at quality 75, then as Base64 text for the request body.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            }
        }
        // The callback gets the submitted values and the image view so it can update the screen or
        // retry after the response.
        ApiManager.getUserApi(this).editProfile(
                user.userId,
                name,
                email,
                password,
                base64,
                SessionManager.getInstance(this).settings.apiToken,
                new ProfileUpdateCallback(this, progressDialog, listener, dialog, name, email, password, imageView));
    }

    /**
     * Decodes the file downsampled by a power of two so each side stays at least about 200 pixels;
     * an IOException leaves the result null.
     */
    private static Bitmap decodeSampledBitmap(final File f) {
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // The first pass reads only the width and height, without allocating pixels.
            boundsOptions.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(in, null, boundsOptions);
            } finally {
                in.close();
            }
            int scale = 1;
            // Doubles scale while both sides would still be at least 200 after another halving,
            // e.g. 1000x800: 500x400 gives 2, 250x200 gives 4, then 125 fails, so 4 and about
            // 250x200.
            while (boundsOptions.outWidth / scale / 2 >= 200 && boundsOptions.outHeight / scale / 2 >= 200) {
                scale *= 2;
            }
            final BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = scale;
            in = new FileInputStream(f);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, sampleOptions);
            } finally {
                in.close();
            }
        } catch (IOException e) {
        }
        return bitmap;
    }

    @Override
    protected final void onLoggedOut() {
        // Logging out closes this screen with no exit animation.
        this.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected final void onLoggedIn() {
    }

    @Override
    protected final void releaseResources() {
    }

    @Override
    protected final void onCartChanged(final CartInfo cartInfo) {
        // Only the cart reference is stored; the toolbar total set in onCreate is not refreshed
        // here.
        this.cartInfo = cartInfo;
    }

    @Override
    public final void onCartUpdated(final CartInfo cartInfo) {
        this.cartInfo = cartInfo;
    }

    @Override
    protected final void onSeatChanged(final SeatInfo seatInfo) {
        this.seatInfo = seatInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the image chooser; on success the thumbnail path is kept and a password prompt
        // leads to a profile save that uploads it.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                imagePath = data.getStringExtra("intent_image_thumbnail_path");
                signIn(user.name, user.email, new AccountReloadAction(this));
            }
        }
        // 1043 returns with a possibly changed card, so the user is rebuilt and the card button
        // refreshed.
        if (requestCode == 1043) {
            if (resultCode == RESULT_OK) {
                user = new User(this);
                if (User.isLoggedIn(this) && user.cardNumber != null && user.cardNumber.length() > 0) {
                    ((Button) findViewById(R.id.btn_add_card)).setText(user.cardNumber);
                    ((Button) findViewById(R.id.btn_add_card)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.credit_card, 0, 0, 0);
                } else {
                    ((Button) findViewById(R.id.btn_add_card)).setText(R.string.add_new);
                    ((Button) findViewById(R.id.btn_add_card)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_user_info, 0, 0, 0);
                }
            }
        }
        // The super call runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onConfirm() {
        // Closes the sliding menu only if it is open.
        if (slidingMenuHelper.slidingMenu.isMenuShowing()) {
            slidingMenuHelper.slidingMenu.showContent();
        }
    }
}
