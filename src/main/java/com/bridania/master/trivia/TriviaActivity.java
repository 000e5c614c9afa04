/*
 * Hosts the trivia quiz. It sets the quiz title, locks the navigation drawers in slide-in menu
 * mode, builds the quit confirmation dialog and places the trivia fragment in the content frame.
 * The fragment's class is resolved from a string resource. Both the action-bar home button and the
 * back key go through exitTrivia instead of leaving directly.
 */
package com.bridania.master.trivia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.MenuMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DialogUtils;

public class TriviaActivity extends BaseActivity {

	/**
	 * Package-visible so that DismissQuitDialogListener can dismiss it; it is created in onCreate
	 * and shown by exitTrivia.
	 */
	Dialog quitDialog;
	private LinearLayout quitDialogView;
	private Button noButton, yesButton;
		
	/**
	 * Creates an intent to the TriviaActivity.
	 * @param context The context used to build the intent.
	 * @return The intent to the TriviaActivity.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, TriviaActivity.class);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set Title
	    this.setTitle(StringRes.quiz_title);
	    
	    if(PreferencesRegistry.getCorePrefs().getMenuMode() == MenuMode.SLIDEIN) {
	    	setDrawersLocked(true);
	    } else {
	    	setDrawersLocked(false);
	    }
		
		// Inflated without a parent because the view becomes dialog content rather than part of
		// the activity layout.
		quitDialogView = (LinearLayout) LayoutInflater.from(this).inflate(LayoutRes.trivia_quit_dialog, null);
		
        noButton = (Button) quitDialogView.findViewById(IdRes.trivia_quit_no_btn);
        noButton.setOnClickListener(new DismissQuitDialogListener(this));
        
        yesButton = (Button) quitDialogView.findViewById(IdRes.trivia_quit_yes_btn);
        yesButton.setOnClickListener(new FinishActivityListener(this, this));
        // quitDialog is still null on this first call; the returned dialog is the one that
        // exitTrivia shows and the "no" listener dismisses.
        quitDialog = DialogUtils.createDialog(quitDialogView, quitDialog, this);
		
		// Inject the trivia display fragment
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The fragment class name comes from the launch_trivia_fragment string resource resolved
		// through ActivityResolver, so this activity does not hard-code which fragment runs the
		// quiz.
		fragmentTransaction.replace(IdRes.content_frame, Fragment.instantiate(this, ActivityResolver.resolveClass(AppContextHolder.context, AppContextHolder.context.getString(StringRes.launch_trivia_fragment)).getName()));
		fragmentTransaction.commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			exitTrivia();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed() {
		exitTrivia();
	}
	
	/**
	 * Asks for confirmation while a question is shown, otherwise finishes the activity
	 */
	private void exitTrivia() {
		ViewFlipper viewFlipper = (ViewFlipper) findViewById(IdRes.trivia_view_flip);
		// The flipper belongs to the fragment's layout, so it may not exist yet; in that case back
		// and home do nothing.
		if(viewFlipper != null) {
			if(viewFlipper.getCurrentView().getId() == IdRes.trivia_question_id) {
				quitDialog.show();
			} else {
				// On any page other than the question page, leaving needs no confirmation.
				finish();
			}
		}
	}
}
