/*
 * Support screen that sets up the toolbar with a back button and logo, shows a version label, and
 * attaches listeners to the call, email, Facebook, Twitter and legal privacy buttons. Everything
 * is done once in onCreate; no other method or state is involved.
 */
package com.valtetro.android;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class SupportActivity extends BaseActivity {
	private boolean started = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_screen);

		setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
		getSupportActionBar().getCustomView();
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().show();
		findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
		findViewById(R.id.btn_back_action_bar).setVisibility(View.VISIBLE);
		// The toolbar area uses the theme accent color and the back button closes this screen
		// through SupportCloseClickListener.
		findViewById(R.id.main_root).setBackgroundColor(
				SessionManager.getInstance(this).sessionStore.mainTheme.accentColor);
		findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back_action_bar).setOnClickListener(
				new SupportCloseClickListener(this));

		// The version text is the fixed string 2.3, shown as v2.3.
		if ("2.3".length() > 0 ) {
			findViewById(R.id.label_version_info).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.label_version_info))
			.setText("v" + "2.3");
		}

		applyActionBarColors();
		findViewById(R.id.btn_call_now).setOnClickListener(
				new CallNowClickListener(this));

		findViewById(R.id.btn_email_us).setOnClickListener(
				new EmailUsClickListener(this));

		findViewById(R.id.btn_fb).setOnClickListener(new SupportFacebookClickListener(this));

		findViewById(R.id.btn_twitter).setOnClickListener(
				new TwitterLinkClickListener(this));
		findViewById(R.id.btn_legal_privacy).setOnClickListener(
				new LegalPolicyClickListener(this));

	}

	
}
