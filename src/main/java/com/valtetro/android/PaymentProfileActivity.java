/*
 * Shows a card entry form to a signed-in user and saves the card to the server, or reopens a
 * stored card in read-only modify mode. onCreate builds the themed action bar, wires the
 * card-field watchers and save button, then either fetches the stored payment profile or shows the
 * card already held on the user object. submitCard turns the fields into a card number and an
 * "MM/YY"-style expiry, then picks a path: fetch the venue, request a Braintree token, or save
 * directly. Each network step stores its dialog in the shared progressDialog field. applyCardTheme
 * restyles the form and subtitle for the detected card brand.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.CreditCardDetail;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.dialogs.MoneyUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.math.BigDecimal;

/**
 * Card entry screen for a signed-in user. The card is saved directly, or through a Braintree token
 * when the venue's useBraintree is 1. With an existing stored card the screen opens in read-only
 * modify mode.
 */
public class PaymentProfileActivity extends MenuBaseActivity {

	CreditCardDetail accountState;
	/**
	 * Read from the "checkout" intent extra, default false. When true, the save button reads
	 * "place order", the banner may show, and showSavedPaymentMethod is skipped when no card fetch
	 * is requested.
	 */
	boolean checkout;
	/**
	 * Holds the most recent progress dialog. onCreate, submitCard, setupBraintree,
	 * requestBraintreeToken and savePaymentMethod each assign it, and each new assignment replaces
	 * the earlier reference.
	 */
	Dialog progressDialog;
	/**
	 * Read from the intent in onCreate, default true. True fetches the payment profile from the
	 * server; false shows the card fields already stored on the user.
	 */
	private boolean getCard = true;

	/**
	 * Gives same-package code outside this class a way to reach the private applyCardTheme on a
	 * given activity.
	 */
	static void updateCardTheme(PaymentProfileActivity activity, CardType cardType) {
		activity.applyCardTheme(cardType);
	}

	/**
	 * Returns true only when the card number (after removing spaces) and both expiry fields are
	 * non-empty. For example, a number field of "   " becomes "" and the result is false.
	 */
	static boolean hasCardDetails(PaymentProfileActivity activity) {
		String cardNumber = ((EditText) activity.findViewById(R.id.edit_card_number)).getText().toString().replaceAll(" ", "");
		String expiryMonth = ((EditText) activity.findViewById(R.id.edit_exp_month)).getText().toString();
		String expiryYear = ((EditText) activity.findViewById(R.id.edit_exp_year)).getText().toString();
		return cardNumber != null && cardNumber.length() > 0 && expiryMonth != null && expiryMonth.length() > 0
				&& expiryYear != null && expiryYear.length() > 0;
	}

	/**
	 * The progress dialog is stored in progressDialog before the client token is handed on.
	 * PaymentTokenCallback carries the card number, expiry and venue id with it.
	 */
	static void setupBraintree(PaymentProfileActivity activity, String venueId, String cardNumber, String expiry, String clientToken) {
		activity.progressDialog = ProgressDialogs.showProgressDialog(activity, "Please wait.");
		com.braintreepayments.api.Braintree.setup(activity, clientToken, new PaymentTokenCallback(activity, cardNumber, expiry, venueId));
	}

	/**
	 * Builds its values from the fields as they stand and does no emptiness check of its own. For
	 * example, "4111 1111 1111 1111", month "08" and year "27" become "4111111111111111" and
	 * "08/27".
	 */
	static void submitCard(PaymentProfileActivity activity) {
		String cardNumber = ((EditText) activity.findViewById(R.id.edit_card_number)).getText().toString().replaceAll(" ", "");
		String expiry = ((EditText) activity.findViewById(R.id.edit_exp_month)).getText().toString() + "/"
				+ ((EditText) activity.findViewById(R.id.edit_exp_year)).getText().toString();
		// The venue id comes from the loaded venue first, then from settings.timestamp if it is
		// positive, else 0.
		long venueId;
		if (activity.stadium != null) {
			venueId = activity.stadium.identifier;
		} else if (SessionManager.getInstance(activity).settings.timestamp > 0L) {
			venueId = SessionManager.getInstance(activity).settings.timestamp;
		} else {
			venueId = 0L;
		}
		// A known venue id without a loaded venue fetches the venue first, and
		// VenueResponseHandler gets the card data. A loaded venue with useBraintree 1 takes the
		// Braintree token path. Any other case saves the card directly. A venue id of 0 is sent as
		// null.
		if (venueId > 0L && activity.stadium == null) {
			activity.progressDialog = ProgressDialogs.showProgressDialog(activity, activity.getString(R.string.loading));
			// The handler is given the card number, expiry and venue id, so the choice between the
			// Braintree and direct paths can be made once the venue arrives.
			ApiManager.getVenueApi(activity)
					.getVenue(String.valueOf(venueId), SessionManager.getInstance(activity).settings.apiToken,
							new VenueResponseHandlerB(activity, cardNumber, expiry, venueId));
		} else if (activity.stadium != null && activity.stadium.useBraintree == 1) {
			activity.requestBraintreeToken(String.valueOf(activity.stadium.identifier), cardNumber, expiry);
		} else if (venueId > 0L) {
			// Reached only with a loaded venue whose useBraintree is not 1, because a positive id
			// with no loaded venue takes the first branch. venueId here is that venue's
			// identifier.
			activity.savePaymentMethod(String.valueOf(venueId), cardNumber, expiry, null);
		} else {
			// Reached when no venue is loaded and the settings value is not positive, or when a
			// loaded non-Braintree venue has an identifier of 0 or less.
			activity.savePaymentMethod(null, cardNumber, expiry, null);
		}
	}

	/**
	 * Sends a local broadcast with the user_updated action. Only receivers registered with
	 * LocalBroadcastManager in this process receive it.
	 */
	static void notifyUserUpdated(PaymentProfileActivity activity) {
		Intent intent = new Intent("com.appetizeapp.android.user_updated");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView runs with the add_payment layout in both cases.
        if (!AppUtils.isAppetizeApp(PaymentProfileActivity.this)&& sessionConfig !=null){
            int layoutId = R.layout.add_payment;
            setContentView(layoutId);
        }else {
            setContentView(R.layout.add_payment);
        }

		// Both extras are read before any view wiring, because later branches depend on them.
		getCard = getIntent().getBooleanExtra("com.appetizeapp.android.intent_get_card" ,true);
		checkout = getIntent().getBooleanExtra("checkout", false);

		Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(actionBar);
		getSupportActionBar().getCustomView();
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().show();
		// Set up the SlidingMenu
		slidingMenuHelper.slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenuHelper.slidingMenu.setTouchModeAbove(2);
		if (AppUtils.isAppetizeApp(this)){
			slidingMenuHelper.slidingMenu.setMode(SlidingMenu.LEFT);
			slidingMenuHelper.slidingMenu.setTouchModeAbove(1);
		}


		// The screen colours and logo come from the session's appStyle, so SessionManager must
		// have a loaded sessionStore by this point.
		findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.appStyle.backgroundColor);
		findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
		String logoUrl = SessionManager.getInstance(this).sessionStore.appStyle.logoUrl;
		// Three logo cases. With the default logo, a black or white drawable is chosen by
		// darkLogo. With a non-empty custom URL, the image loads asynchronously through
		// ImageLoadingAdapter. Otherwise, which includes a custom logo with a null or empty URL,
		// the button shows plain text in the theme text colour.
		if (SessionManager.getInstance(PaymentProfileActivity.this).sessionStore.appStyle.useDefaultLogo == true) {
            if (SessionManager.getInstance(PaymentProfileActivity.this).sessionStore.appStyle.darkLogo) {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_black_small);
            } else {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_white_small);
            }
        }
		else if (SessionManager.getInstance(PaymentProfileActivity.this).sessionStore.appStyle.useDefaultLogo == false &&
				logoUrl != null && logoUrl.length() > 0){
			ImageLoaderHelper.loadImageWithListener(this, logoUrl, new ImageLoadingAdapter(this));
		}
		else{
			((Button)findViewById(R.id.blacklogo)).setBackgroundResource(android.R.color.transparent);
			((Button)findViewById(R.id.blacklogo)).setText("Eat/Shop");
			((Button)findViewById(R.id.blacklogo)).setTextColor(SessionManager.getInstance(this).sessionStore.appStyle.textColor);
		}
		findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_actionbar_cart).setVisibility(View.GONE);
		findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
		// This back listener can be replaced by the embedded-mode block below, because
		// setOnClickListener keeps only the last listener set.
		findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new PaymentProfileBackClickListener(this));
		findViewById(R.id.btn_actionbar_cart).setOnClickListener(new PaymentProfileRefreshClickListener(this));

		// The grand total comes from calculateGrandTotal(this, true, null) and is formatted with
		// the shared currency format. It is written to the cart button even though that button was
		// just hidden.
		if (cartInfo != null){
			BigDecimal grandTotal = cartInfo.calculateGrandTotal(this, true, null);
			String amount = MoneyUtils.currencyFormat.format(grandTotal);
			((TextView)findViewById(R.id.btn_actionbar_cart)).setText(amount);
		}
		// The embedded-mode checks run after the generic action bar setup so that their visibility
		// and listeners override it. When the AppUtils app check is true, none of these branches
		// runs.
		if (!AppUtils.isAppetizeApp(PaymentProfileActivity.this)&& sessionConfig !=null){
			findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_custom_close).setVisibility(View.GONE);
			findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new PaymentProfileNoOpClickListener(PaymentProfileActivity.this));
		}else if (!AppUtils.isAppetizeApp(PaymentProfileActivity.this)&& sessionState !=null){
			findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.GONE);
			findViewById(R.id.btn_custom_close).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_custom_close).setOnClickListener(new PaymentProfileNoOpClickListener2(PaymentProfileActivity.this));
		}else if (!AppUtils.isAppetizeApp(PaymentProfileActivity.this)){
			((Toolbar)findViewById(R.id.actionBar)).setVisibility(View.GONE);

		}
		// Colours are applied after the visibility changes above.
		applyActionBarColors();

		// The user counts as signed in only when userId parses as a long greater than 0. A userId
		// of "0" or a negative value leads to the sign-in alert in the else branch.
		if (user != null && user.userId != null && Long.valueOf(user.userId) > 0L) {
			((EditText)findViewById(R.id.edit_card_number)).setTextColor(SessionManager.getInstance(this).sessionStore.inputStyle.textColor);
			((EditText)findViewById(R.id.edit_exp_month)).setTextColor(SessionManager.getInstance(this).sessionStore.inputStyle.textColor);
			((EditText)findViewById(R.id.edit_exp_year)).setTextColor(SessionManager.getInstance(this).sessionStore.inputStyle.textColor);
			AppUtils.setViewThemeBackground((Button)findViewById(R.id.btn_modify), this);
			((Button)findViewById(R.id.btn_modify)).setTextColor(SessionManager.getInstance(this).sessionStore.appStyle.buttonTextColor);
			AppUtils.setViewThemeBackground((Button)findViewById(R.id.btn_save), this);
			((Button)findViewById(R.id.btn_save)).setTextColor(SessionManager.getInstance(this).sessionStore.appStyle.buttonTextColor);
			findViewById(R.id.btn_back).setOnClickListener(new PaymentProfileCloseClickListener(this));
			final EditText cardNumberText = (EditText)findViewById(R.id.edit_card_number);
			final EditText expiryMonthText = (EditText)findViewById(R.id.edit_exp_month);
			final EditText expiryYearText = (EditText)findViewById(R.id.edit_exp_year);
			cardNumberText.addTextChangedListener(new CardNumberTextWatcher(this, cardNumberText, expiryMonthText));
			expiryMonthText.addTextChangedListener(new CardNumberTextWatcher2(this, expiryYearText));

			// The banner needs both checkout mode and the matching settings flag. In every other
			// case it is explicitly hidden.
			if (checkout && (SessionManager.getInstance(PaymentProfileActivity.this).settings.showChaseBanners)){
				findViewById(R.id.banner_logo).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.banner_logo).setVisibility(View.GONE);
			}

			if (cartInfo != null) {
				BigDecimal grandTotal = cartInfo.calculateGrandTotal(this, true, null);
				String amount = MoneyUtils.currencyFormat.format(grandTotal);
				((TextView)findViewById(R.id.btn_actionbar_cart)).setText(amount);
			}
			if (checkout) {
				((Button)findViewById(R.id.btn_save)).setText(R.string.place_order);
			} else {
				((Button)findViewById(R.id.btn_save)).setText(R.string.save);
			}
			findViewById(R.id.btn_save).setOnClickListener(new PaymentProfileSubmitClickListener(this));

			if (getCard) {
				if (User.isLoggedIn(this)) {
					// A new dialog is created only when none exists or the existing one is not
					// showing, so a second dialog is not stacked over a visible one.
					if (progressDialog == null || (progressDialog != null && progressDialog.isShowing() == false)) {
						progressDialog = ProgressDialogs.showProgressDialog(this, "Please wait");
					}
					// settings.timestamp is sent as the venue id string, the same value submitCard
					// falls back to when no venue is loaded.
					ApiManager.getUserApi(this)
							.getPaymentProfile(user.userId, String.valueOf(SessionManager.getInstance(this).settings.timestamp),
									SessionManager.getInstance(this).settings.apiToken, new PaymentProfileResponseHandler(this));
				}
			} else {
				// With getCard false during checkout, the form is left empty for a new card.
				if (!checkout)
					showSavedPaymentMethod();
			}
		} else {
			// A user who is not signed in gets a blocking alert, and PaymentExitHandler receives
			// its result.
			AppUtils.showBlockingAlert(getString(R.string.please_sign_in_to_edit_profile_settings), this, new PaymentExitHandler(this));
		}
	}

	
	/**
	 * Switches the form to modify mode only when the user is logged in and the stored card type,
	 * number and expiry are all non-empty; otherwise the form is left untouched. Card type
	 * matching is case-insensitive and also accepts "MASTER". DINERS_CLUB and JCB match here but
	 * fall into applyCardTheme's default styling. An unknown type leaves the theme unchanged.
	 */
	final void showSavedPaymentMethod() {
		if (User.isLoggedIn(this) && user.cardType != null && user.cardType.length() > 0 && user.cardNumber != null && user.cardNumber.length() > 0 &&
				user.expirationDate != null && user.expirationDate.length() > 0) {
			((TextView)findViewById(R.id.sub_title)).setText(getString(R.string.modify_payment_method));			
			findViewById(R.id.layout_btn).setVisibility(View.VISIBLE);
			// Hiding the save button leaves the modify button in layout_btn as the only action.
			findViewById(R.id.btn_save).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edit_card_number)).setText(user.cardNumber);
			((EditText)findViewById(R.id.edit_card_number)).setEnabled(false);
			final String cardType = user.cardType;
			// applyCardTheme rewrites the sub_title text, so for any matched type the "modify
			// payment method" subtitle set above is replaced.
			if (cardType != null) {
				if (cardType.toUpperCase().equals(CardType.MASTERCARD.toString()) || cardType.toUpperCase().equals("MASTER")) {
					applyCardTheme(CardType.MASTERCARD);
				} else if (cardType.toUpperCase().equals(CardType.VISA.toString())) {
					applyCardTheme(CardType.VISA);
				} else if (CardType.isAmex(cardType)) {
					applyCardTheme(CardType.AMEX);
				} else if (cardType.toUpperCase().equals(CardType.DINERS_CLUB.toString())) {
					applyCardTheme(CardType.DINERS_CLUB);
				} else if (cardType.toUpperCase().equals(CardType.DISCOVER.toString())) {
					applyCardTheme(CardType.DISCOVER);
				} else if (cardType.toUpperCase().equals(CardType.JCB.toString())) {
					applyCardTheme(CardType.JCB);
				}
			}
			// Expects an expiry containing "/". For example, "08/2027" splits into "08" and
			// "2027", and the year field shows the last two characters, "27".
			String[] tokens = user.expirationDate.split("/");
			((EditText)findViewById(R.id.edit_exp_month)).setEnabled(false);
			((EditText)findViewById(R.id.edit_exp_month)).setText(tokens[0]);
			((EditText)findViewById(R.id.edit_exp_year)).setEnabled(false);
			((EditText)findViewById(R.id.edit_exp_year)).setText(tokens[1].substring(tokens[1].length() - 2));
			
			findViewById(R.id.btn_modify).setOnClickListener(new EditCardClickListener(this));
		}
	}



	/**
	 * Shows a loading dialog and asks the server for a Braintree token for this user and venue.
	 * The handler receives the card data so the next step does not read the fields again.
	 */
	final void requestBraintreeToken(String venueId, String cardNumber, String expiry) {
		progressDialog = ProgressDialogs.showProgressDialog(PaymentProfileActivity.this, getString(R.string.loading));
		ApiManager.getUserApi(PaymentProfileActivity.this).getBraintreeToken(user.userId, venueId,
				SessionManager.getInstance(PaymentProfileActivity.this).settings.apiToken,
				new PaymentTokenResponseHandler(this, venueId, cardNumber, expiry));
	}

	/**
	 * The provider string "braintree" is sent only when a nonce is present; a direct save sends
	 * null for both provider and nonce. Every call from submitCard passes a null nonce.
	 */
	final void savePaymentMethod(String venueId, String cardNumber, String expiry, String nonce) {
		progressDialog = ProgressDialogs.showProgressDialog(PaymentProfileActivity.this, getString(R.string.loading));
		ApiManager.getUserApi(PaymentProfileActivity.this).savePaymentMethod(user.userId, venueId,
				nonce != null ? "braintree" : null, nonce,
				cardNumber, expiry, SessionManager.getInstance(PaymentProfileActivity.this).settings.apiToken,
				new CardUpdateResponseHandler(this));
	}

	/**
	 * A new drawable is created for each call, so fields never share one drawable's state. The 4dp
	 * corner radius is converted to pixels by AppUtils.dipToPixelsByDensity.
	 */
	private GradientDrawable createRoundedBackground(int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(AppUtils.dipToPixelsByDensity(4, this));
		return shape;
	}

	/**
	 * VISA, MASTERCARD, AMEX and DISCOVER get gray fields, a branded background and a brand logo,
	 * and the "payment details" label is hidden. Any other value, including null, DINERS_CLUB and
	 * JCB, restores the gray layout and the input-style field colours. equals is called on the
	 * constant, so a null cardType does not throw.
	 */
	private void applyCardTheme(CardType cardType) {
		if (CardType.VISA.equals(cardType)) {
			((EditText)findViewById(R.id.edit_card_number)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			((EditText)findViewById(R.id.edit_exp_month)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			((EditText)findViewById(R.id.edit_exp_year)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_filled_visa_blue);
			((ImageView)findViewById(R.id.image_payment_type)).setImageResource(R.drawable.visa_white);
			findViewById(R.id.image_payment_type).setVisibility(View.VISIBLE);
			findViewById(R.id.label_payment_details).setVisibility(View.GONE);
		}

		else if (CardType.MASTERCARD.equals(cardType)) {
			((EditText)findViewById(R.id.edit_card_number)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			((EditText)findViewById(R.id.edit_exp_month)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			((EditText)findViewById(R.id.edit_exp_year)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_filled_master_yellow);
			((ImageView)findViewById(R.id.image_payment_type)).setImageResource(R.drawable.mastercard_white);
			findViewById(R.id.image_payment_type).setVisibility(View.VISIBLE);
			findViewById(R.id.label_payment_details).setVisibility(View.GONE);
		}

		else if (CardType.AMEX.equals(cardType)) {
			((EditText)findViewById(R.id.edit_card_number)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			((EditText)findViewById(R.id.edit_exp_month)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			((EditText)findViewById(R.id.edit_exp_year)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_filled_amex_blue);
			((ImageView)findViewById(R.id.image_payment_type)).setImageResource(R.drawable.amex_white);
			findViewById(R.id.image_payment_type).setVisibility(View.VISIBLE);
			findViewById(R.id.label_payment_details).setVisibility(View.GONE);
		}
		else if (CardType.DISCOVER.equals(cardType)) {
			((EditText)findViewById(R.id.edit_card_number)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			((EditText)findViewById(R.id.edit_exp_month)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			((EditText)findViewById(R.id.edit_exp_year)).setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.transaprent_gray)));
			findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_filled_discover_orange);
			((ImageView)findViewById(R.id.image_payment_type)).setImageResource(R.drawable.discover_white);
			findViewById(R.id.image_payment_type).setVisibility(View.VISIBLE);
			findViewById(R.id.label_payment_details).setVisibility(View.GONE);
		}

		else {
			findViewById(R.id.layout_main).setBackgroundResource(R.drawable.rounded_gray_bg);
			findViewById(R.id.image_payment_type).setVisibility(View.GONE);
			findViewById(R.id.label_payment_details).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edit_card_number)).setBackgroundDrawable(createRoundedBackground(SessionManager.getInstance(this).sessionStore.inputStyle.backgroundColor));
			((EditText)findViewById(R.id.edit_exp_month)).setBackgroundDrawable(createRoundedBackground(SessionManager.getInstance(this).sessionStore.inputStyle.backgroundColor));
			((EditText)findViewById(R.id.edit_exp_year)).setBackgroundDrawable(createRoundedBackground(SessionManager.getInstance(this).sessionStore.inputStyle.backgroundColor));
		}
		TextView conveniencelabel = (TextView)findViewById(R.id.sub_title);
		// The bold thank-you text appears only when the reduced-fee setting is on and the card is
		// AMEX. Every other combination resets the subtitle to "add payment method" in gray with
		// the default typeface.
		if (SessionManager.getInstance(PaymentProfileActivity.this).settings.shouldAmexCardReduceFee) {
            if (CardType.AMEX.equals(cardType)) {
                conveniencelabel.setText(R.string.amex_card_thanks_string);
                conveniencelabel.setTextColor(getResources().getColor(R.color.amex_thank_text_color_payment_profile));
                conveniencelabel.setTypeface(Typeface.DEFAULT_BOLD);
            }
            else{
            	conveniencelabel.setText(R.string.add_payment_method);
                conveniencelabel.setTextColor(getResources().getColor(R.color.transaprent_gray));
                conveniencelabel.setTypeface(Typeface.DEFAULT);
			}
        }
		else{
			conveniencelabel.setText(R.string.add_payment_method);
            conveniencelabel.setTextColor(getResources().getColor(R.color.transaprent_gray));
            conveniencelabel.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	protected final void onLoggedOut() {
		// Finishes at once, and the zero transition arguments suppress the exit animation.
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected final void onLoggedIn() {
		// Do nothing.
	}

	@Override
	protected final void releaseResources() {
		// Do nothing.
	}

	@Override
	protected final void onCartChanged(final CartInfo cartInfo) {
		// The cart is only stored here; the action bar total is computed in onCreate and is not
		// refreshed.
		this.cartInfo = cartInfo;
	}

	@Override
	public final void onCartUpdated(final CartInfo cartInfo) {
		this.cartInfo = cartInfo;
	}

	@Override
	protected final void onSeatChanged(final SeatInfo seat) {
		seatInfo = seat;
	}

	@Override
	public final void onConfirm() {
		// Closes the sliding menu only if it is open; otherwise does nothing.
		if (slidingMenuHelper.slidingMenu.isMenuShowing()) {
			slidingMenuHelper.slidingMenu.showContent();
		}
	}

}
