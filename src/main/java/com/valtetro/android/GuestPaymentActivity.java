/*
 * Runs a guest checkout screen: onCreate unpacks the counter, venue, seat and cart objects from
 * the launching intent, applies session branding to the action bar, logo, inputs and continue
 * button, and wires listeners for the card number, expiry month and buttons. showCardType restyles
 * the form for a given card type and builds each input background with buildRoundedBackground.
 * submitPayment passes the card fields and detected card type to the cart's checkout. requestUser
 * shows a progress dialog, held in a field, before an anonymous sign-up. The cart, card number and
 * expiry date fields must be set before submitPayment runs.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;

public class GuestPaymentActivity extends BaseActivity {

    /**
     * Filled from the "counter" intent extra in onCreate, like venue and seatInfo below; a missing
     * extra leaves the field null.
     */
    private Counter counter;
    User user;
    private Venue venue;
    private SeatInfo seatInfo;
    /**
     * Null until onCreate copies the "cart_info" extra; submitPayment calls startCheckout on it,
     * so the launching intent must supply it.
     */
    CartInfo cartInfo = null;
    /**
     * submitPayment reads cardNumber and expiryDate as they stand and derives the card type from
     * cardNumber, so both must hold the entered values before checkout starts.
     */
    String cardNumber;
    String expiryDate;

    /**
     * Kept across calls so requestUser can tell whether a dialog is already on screen.
     */
    Dialog progressDialog;

    /**
     * Derives the card type from the stored number, then hands number, expiry, type name and a
     * CheckoutListener bound to this activity to the cart, which reports the checkout outcome
     * through that listener.
     */
    void submitPayment() {
        ((EditText) findViewById(R.id.edit_email)).getText().toString();
        String cardType = CardType.detectFromNumber(cardNumber).toString();
        cartInfo.startCheckout(this, cardNumber, expiryDate, cardType, new CheckoutListener(this));
    }

    /**
     * Starts an anonymous sign-up for the given identifier behind a please-wait dialog; the
     * LoginListener is built with the same identifier.
     */
    void requestUser(String identifier) {
        // A new dialog opens only when none exists or the last one is no longer showing; one still
        // on screen is reused, so repeated calls don't stack dialogs.
        if (progressDialog == null || progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = ProgressDialogs.showProgressDialog(this, getResources().getString(R.string.please_wait));
        }
        SessionManager.signUpAnonymous(this, identifier, null, new LoginListener(this, identifier));
    }

    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_payment);

        // Extras are read by these exact keys, with the venue under "stadium"; the launching
        // intent must use the same keys.
        counter = getIntent().getParcelableExtra("counter");
        venue = getIntent().getParcelableExtra("stadium");
        seatInfo = getIntent().getParcelableExtra("seat_info");
        cartInfo = getIntent().getParcelableExtra("cart_info");


        // The toolbar must be installed as the support action bar first, or the
        // getSupportActionBar calls below have no bar to act on.
        Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(actionBar);
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        // Colors and logo settings come from the session's branding, so SessionManager's session
        // store must be populated before this screen opens.
        findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.branding.backgroundColor);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
        findViewById(R.id.btn_back_action_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
        findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
        String logoUrl = SessionManager.getInstance(this).sessionStore.branding.logoUrl;

        // Logo choice has three cases: the bundled default logo, dark or light by the darkLogo
        // flag; otherwise a non-empty logoUrl handed to the image loader; otherwise no image and
        // the text title in the branded title color.
        if (SessionManager.getInstance(this).sessionStore.branding.useDefaultLogo) {
            if (SessionManager.getInstance(this).sessionStore.branding.darkLogo) {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_black_small);
            } else {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_white_small);
            }
        } else if (!SessionManager.getInstance(this).sessionStore.branding.useDefaultLogo && logoUrl != null && logoUrl.length() > 0) {
            // The loaded image is delivered to GuestPaymentImageListener rather than set on the
            // button here.
            ImageLoaderHelper.loadImageWithListener(this, logoUrl, new GuestPaymentImageListener(this));
        } else {
            ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(android.R.color.transparent);
            ((Button) findViewById(R.id.blacklogo)).setText("Eat/Shop");
            ((Button) findViewById(R.id.blacklogo)).setTextColor(SessionManager.getInstance(this).sessionStore.branding.titleTextColor);
        }


        findViewById(R.id.btn_back_action_bar).setOnClickListener(new GuestPaymentCloseListener(this));
        applyActionBarColors();

        EditText editCardNumber = (EditText) findViewById(R.id.edit_card_number);
        EditText editExpMon = (EditText) findViewById(R.id.edit_exp_month);
        EditText editExpYear = (EditText) findViewById(R.id.edit_exp_year);

        editCardNumber.addTextChangedListener(new CardNumberWatcher(this, editCardNumber, editExpMon));
        SessionManager.getInstance(this);
        // The email field is prefilled only when stored contact info is non-null and non-empty;
        // otherwise it keeps whatever the layout gives it.
        String contactInfo = SessionManager.getContactInfo(this, ContactStorageType.UserEmailStoringType);
        if (contactInfo != null && contactInfo.length() > 0) {
            ((EditText) findViewById(R.id.edit_email)).setText(contactInfo);
        }

        editExpMon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus jumps to the year field once the month holds exactly two characters, e.g.
                // typing 0 then 7 gives "07" and moves on; it fires on any edit that leaves two
                // characters.
                if (s.length() == 2)
                    editExpYear.requestFocus();
            }
        });

        // Banner visibility follows the session setting each time the screen is created.
        if (SessionManager.getInstance(this).settings.showChaseBanners)
            findViewById(R.id.banner_logo).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.banner_logo).setVisibility(View.GONE);

        findViewById(R.id.btn_continue).setOnClickListener(new GuestPaymentSubmitListener(this));

		((EditText) findViewById(R.id.edit_email)).setTextColor(SessionManager.getInstance(this).sessionStore.inputStyle.textColor);
		((EditText) findViewById(R.id.edit_card_number)).setTextColor(SessionManager.getInstance(this).sessionStore.inputStyle.textColor);
		((EditText) findViewById(R.id.edit_exp_month)).setTextColor(SessionManager.getInstance(this).sessionStore.inputStyle.textColor);
		((EditText) findViewById(R.id.edit_exp_year)).setTextColor(SessionManager.getInstance(this).sessionStore.inputStyle.textColor);
		AppUtils.setViewThemeBackground((Button) findViewById(R.id.btn_continue), this);
        ((Button) findViewById(R.id.btn_continue)).setTextColor(SessionManager.getInstance(this).sessionStore.branding.buttonTextColor);
    }

    /**
     * Returns a new filled drawable in the given color with 4 dp corners converted to pixels by
     * AppUtils; each call gives the caller its own instance.
     */
    private GradientDrawable buildRoundedBackground(int color) {

        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(AppUtils.dipToPixelsByDensity(4, this));
        return background;
    }

    // Styles the payment form for the detected card type
    void showCardType(CardType cardType) {
        // Each recognized card type gives all four inputs a translucent gray rounded background,
        // fills the form container with that type's colored drawable, shows the matching white
        // card image and hides the generic payment label.
        if (CardType.VISA.equals(cardType)) {
            ((EditText) findViewById(R.id.edit_email))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_card_number))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_exp_month))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_exp_year))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_filled_visa_blue);
            ((ImageView) findViewById(R.id.image_payment_type)).setImageResource(R.drawable.visa_white);
            findViewById(R.id.image_payment_type).setVisibility(View.VISIBLE);
            findViewById(R.id.label_payment_details).setVisibility(View.GONE);
        } else if (CardType.MASTERCARD.equals(cardType)) {
            ((EditText) findViewById(R.id.edit_email))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_card_number))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_exp_month))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_exp_year))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_filled_master_yellow);
            ((ImageView) findViewById(R.id.image_payment_type)).setImageResource(R.drawable.mastercard_white);
            findViewById(R.id.image_payment_type).setVisibility(View.VISIBLE);
            findViewById(R.id.label_payment_details).setVisibility(View.GONE);
        } else if (CardType.AMEX.equals(cardType)) {
            ((EditText) findViewById(R.id.edit_email))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_card_number))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_exp_month))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_exp_year))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_filled_amex_blue);
            ((ImageView) findViewById(R.id.image_payment_type)).setImageResource(R.drawable.amex_white);
            findViewById(R.id.image_payment_type).setVisibility(View.VISIBLE);
            findViewById(R.id.label_payment_details).setVisibility(View.GONE);
        } else if (CardType.DISCOVER.equals(cardType)) {
            ((EditText) findViewById(R.id.edit_email))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_card_number))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_exp_month))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            ((EditText) findViewById(R.id.edit_exp_year))
                    .setBackgroundDrawable(buildRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
            findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_filled_discover_orange);
            ((ImageView) findViewById(R.id.image_payment_type)).setImageResource(R.drawable.discover_white);
            findViewById(R.id.image_payment_type).setVisibility(View.VISIBLE);
            findViewById(R.id.label_payment_details).setVisibility(View.GONE);
        } else {
            // Any other value, including null since equals(null) is false, restores the gray
            // container, hides the card image, shows the label and returns the inputs to the
            // session's input background color.
            findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_gray_bg);
            findViewById(R.id.image_payment_type).setVisibility(View.GONE);
            findViewById(R.id.label_payment_details).setVisibility(View.VISIBLE);
            ((EditText) findViewById(R.id.edit_email))
                    .setBackgroundDrawable(buildRoundedBackground(SessionManager.getInstance(this).sessionStore.inputStyle.backgroundColor));
            ((EditText) findViewById(R.id.edit_card_number))
                    .setBackgroundDrawable(buildRoundedBackground(SessionManager.getInstance(this).sessionStore.inputStyle.backgroundColor));
            ((EditText) findViewById(R.id.edit_exp_month))
                    .setBackgroundDrawable(buildRoundedBackground(SessionManager.getInstance(this).sessionStore.inputStyle.backgroundColor));
            ((EditText) findViewById(R.id.edit_exp_year))
                    .setBackgroundDrawable(buildRoundedBackground(SessionManager.getInstance(this).sessionStore.inputStyle.backgroundColor));
        }
        // Evaluated after the styling branches on every call, so the label is hidden again
        // whenever the type moves off CardType.AMEX or shouldAmexCardReduceFee is off; it shows
        // only when both hold.
        TextView amexThanksLabel = (TextView) findViewById(R.id.amex_thanks_label);
        if (CardType.AMEX.equals(cardType) && SessionManager.getInstance(this).settings.shouldAmexCardReduceFee) {
            amexThanksLabel.setVisibility(View.VISIBLE);
        } else {
            amexThanksLabel.setVisibility(View.GONE);
        }
    }
}
