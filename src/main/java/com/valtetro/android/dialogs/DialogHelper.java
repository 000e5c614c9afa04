/*
 * Static builders for the app's dialogs: warnings, drink limits, notices, retry, error and OK
 * prompts, phone number entry, saved-card choice, free-text editing and password entry. Each
 * method builds one dialog, wires small listener classes from this package to its buttons, and
 * shows it at once; results reach the caller only through the callback objects passed in. Several
 * dialogs read texts and colors from the shared SessionManager instance, so its settings and
 * session store must be loaded first. The phone flow may show its dialog later, after an outside
 * requester supplies a number.
 */
package com.valtetro.android.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetro.android.AppUtils;
import com.valtetro.android.ContactStorageType;
import com.valtetro.android.callbacks.ActionCallback;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;

public final class DialogHelper
{
	/**
	 * Support-library alert whose message is the configured alcohol-limit text; OK runs the
	 * caller's listener and Cancel only cancels the dialog.
	 */
	public static void showWarning(Context context, DialogInterface.OnClickListener callback)
	{
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(builder.getContext().getText(R.string.warning));
        builder.setMessage(SessionManager.getInstance(context).settings.alcoholLimitReachedDialogText);
        builder.setPositiveButton(R.string.okay, callback).setNegativeButton(R.string.cancel, new DialogCancelClickListener()).create().show();
	}
    
	/**
	 * Shows the drink-limit notice for the cart, using the limits in counter.drinkLimits.
	 */
	public static void showDrinkLimitDialog(Context context, Counter counter, CartInfo cartInfo)
	{
		final Dialog dialog = new Dialog(context);
		// The no-title feature has to be requested before setContentView, because Android throws
		// if a window feature is requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full width and content height, so the message text decides the dialog's height.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.dialog_drink_limit_reached);
		boolean reachedDrinks = false, reachedItemCount = false;

		// A limit is checked only when drinkLimits is present and its enable flag is exactly 1.
		// Both checks count the alcoholic drinks in the cart.
		if(counter.drinkLimits != null){
			if(counter.drinkLimits.drinkCountLimitEnabled == 1){
				reachedDrinks = AppUtils.isDrinkLimitReached(context, counter.drinkLimits.drinkCountLimit, cartInfo.countAlcoholDrinks());
			}
			if(counter.drinkLimits.perItemDrinkCountLimitEnabled == 1){
				reachedItemCount = AppUtils.isAtOrAbove(counter.drinkLimits.perItemDrinkCountLimit, cartInfo.countAlcoholDrinks());
			}
		}
		
		// The per-item limit takes priority: when both limits are hit only its text is shown, and
		// when neither is hit the layout's default title and message stay in place.
		if(reachedItemCount)
		{
			// Configured texts use "%@" as the number slot; switching it to "%d" lets
			// String.format insert the limit, e.g. "Only %@ drinks" with a limit of 2 becomes
			// "Only 2 drinks".
			String message = SessionManager.getInstance(context).settings.alcoholPerOrderLimitReachedDialogText.replace("%@","%d");
			((TextView)dialog.findViewById(R.id.title)).setText(String.format("%d Drink Limit Hit", counter.drinkLimits.perItemDrinkCountLimit));
			((TextView)dialog.findViewById(R.id.msg)).setText(String.format(message, counter.drinkLimits.perItemDrinkCountLimit));
		}
		else if(reachedDrinks)
		{
			String message = SessionManager.getInstance(context).settings.alcoholPerEventLimitReachedDialogText.replace("%@","%d");
			((TextView)dialog.findViewById(R.id.title)).setText(String.format("%d Drink Limit Hit", counter.drinkLimits.drinkCountLimit));
			((TextView)dialog.findViewById(R.id.msg)).setText(String.format(message, counter.drinkLimits.drinkCountLimit));
		}
		
		// OK only dismisses; nothing is reported back to the caller.
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new DrinkLimitOkListener(dialog));
		dialog.show();
	}
	
	/**
	 * Reuses the drink-limit layout as a generic notice: the OK button gets a transparent
	 * background and the session button text color, the caller's title and message fill the texts,
	 * and OK dismisses.
	 */
	public static void showInfoDialog(Context context, String title, String message)
	{
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_drink_limit_reached);
		((Button)dialog.findViewById(R.id.btn_ok)).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		((Button)dialog.findViewById(R.id.btn_ok)).setTextColor(SessionManager.getInstance(context).sessionStore.buttonStyle.textColor);
		((TextView)dialog.findViewById(R.id.title)).setText(title);
		((TextView)dialog.findViewById(R.id.msg)).setText(message);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new ErrorOkListener(dialog));
		dialog.show();		
	}
	
	/**
	 * Retry runs the caller's listener; the Cancel button and a back press both cancel the dialog,
	 * so the caller's cancel listener handles both cases.
	 */
	public static void showRetryDialog(Context context, String message, DialogInterface.OnClickListener retry, DialogInterface.OnCancelListener cancel)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.error);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.retry, retry);
		builder.setNegativeButton(R.string.cancel, new NegativeCancelListener());
		builder.setOnCancelListener(cancel);
		builder.show();
	}
	
	/**
	 * Shown under the error title with one OK button that runs the caller's listener.
	 */
	public static void showOkDialog(Context context, String msg, DialogInterface.OnClickListener ok)
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.error);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.okay, ok);
        builder.show();
    }
    
	/**
	 * Error notice whose only button sits in the negative slot and cancels the dialog.
	 */
	public static void showErrorDialog(Context context, String msg)
    {        
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.error);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.okay, new CancelButtonListener());
        builder.show();        
    }
    
    /**
     * Uses the stored mobile number when there is one; otherwise reads the device line number if
     * READ_PHONE_STATE is granted. Without that permission it hands off to the requester and
     * returns, and the dialog opens later through PhoneNumberCallback2.
     */
    public static void requestPhoneNumber(final Activity act, MobileNumberListener errCallback, PhoneNumberRequester phoneRequester)
    {
    	act.getSharedPreferences("AppetizePrefs", Context.MODE_PRIVATE);
    	String mobileNumber = SessionManager.getInstance(act).getContactInfo(act, ContactStorageType.UserMobileStoringType);

        // A null or empty stored number both lead to the device lookup.
        if(mobileNumber == null || mobileNumber.length() == 0)
        {
        	if (ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) 
        	{ 
        		// Without the permission, the requester supplies the number and reopens the dialog
        		if (phoneRequester != null) 
        		{
        			phoneRequester.requestPhoneNumber(new PhoneNumberCallback2(act, errCallback));
				}
    			// With a null requester nothing further happens on this path.
    			return; 
    		}
        	TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        	// Whatever the device returns, including an empty value, becomes the dialog's default
        	// text.
        	mobileNumber = tm.getLine1Number();
        }
        
        showPhoneNumberDialog(act, errCallback, mobileNumber);
    } 
    
    /**
     * OK hands the field and an adapter over errCallback to PhoneNumberOkListener; cancelling the
     * dialog reports an empty string to errCallback through ErrorCancelListener.
     */
    static void showPhoneNumberDialog(final Activity act, final MobileNumberListener errCallback, String defaultPhone)
    {
    	final PhoneNumberEntryCallback callback = new ErrorCallbackAdapter(errCallback);
    	String msg = act.getResources().getString(R.string.customer_phone_number_at_checkout_ask);
    	DialogInterface.OnCancelListener errorCancelListener = new ErrorCancelListener(errCallback);
        AlertDialog.Builder alert = new AlertDialog.Builder(act);
        
        LayoutInflater factory = LayoutInflater.from(act);
        // Inflated with no parent because the alert dialog supplies the container once the view is
        // set.
        final View textEntryView = factory.inflate(R.layout.phone_dialog, null);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        final EditText editText = ((EditText)textEntryView.findViewById(R.id.phone_edit_text));
        // Phone input type brings up the numeric keypad for this field.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setText(defaultPhone);
        ((TextView)textEntryView.findViewById(R.id.dialog_message)).setText(msg);
        alert.setView(textEntryView);
        alert.setPositiveButton(R.string.okay, new PhoneNumberOkListener(callback, editText));
        alert.setNegativeButton(R.string.cancel, new PhoneNumberCancelListener());
        alert.setOnCancelListener(errorCancelListener);
        alert.show();
    }
    
    /**
     * Yes calls onPrimaryAction and No calls onSecondaryAction. payTxt fills the placeholder in
     * R.string.use_saved_card.
     */
    public static void showUseSavedCardDialog(Context context, String payTxt, final ActionCallback cardCallback)
    { 
        new AlertDialog.Builder(context)
        	.setTitle(R.string.use_saved_title)
        	.setMessage(context.getString(R.string.use_saved_card, payTxt))
        	.setPositiveButton(R.string.yes, new PositiveCardListener(cardCallback))
        	.setNegativeButton(R.string.no, new NegativeCardListener(cardCallback))        	
            .show();
    }

    /**
     * The save button returns the field text to editCallback without dismissing, and back only
     * dismisses; NonEmptyTextWatcher turns save on and off as the text changes.
     */
    public static void showEditDialog(Context context, String title, String hint, String saveTxt, int inputType, String currentText, final DialogResultListener editCallback)
    {
    	final Dialog dialog = new Dialog(context, R.style.DialogAnimTheme);
		dialog.setContentView(R.layout.edit_dialog);
		((TextView)dialog.findViewById(R.id.title)).setText(title);
		((EditText)dialog.findViewById(R.id.edit_value)).setText(currentText);
		((EditText)dialog.findViewById(R.id.edit_value)).setHint(hint);
		((EditText)dialog.findViewById(R.id.edit_value)).setInputType(inputType);
		((EditText)dialog.findViewById(R.id.edit_value)).addTextChangedListener(new NonEmptyTextWatcher(dialog));
		((Button)dialog.findViewById(R.id.btn_save)).setText(saveTxt);
		AppUtils.setViewThemeBackground(((Button)dialog.findViewById(R.id.btn_save)), context);		
		((Button)dialog.findViewById(R.id.btn_save)).setTextColor(SessionManager.getInstance(context).sessionStore.buttonStyle.textColor);
		dialog.findViewById(R.id.btn_save).setOnClickListener(new EditSaveListener(dialog, editCallback));
		dialog.findViewById(R.id.btn_back).setOnClickListener(new EditDismissListener(dialog));
		dialog.show();
    }
    
    /**
     * Password prompt: OK sends the typed password to the callback and then dismisses; Cancel only
     * dismisses.
     */
    public static void showPasswordDialog(Context context, final PasswordCallback callback) 
    { 
    	final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ask_password_dialog);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new PasswordSaveListener(dialog, callback));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new PasswordCancelListener(dialog));
		dialog.show();
    }
}
