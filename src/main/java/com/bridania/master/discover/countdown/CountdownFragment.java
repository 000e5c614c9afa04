/*
 * Builds a rotating banner in a ViewFlipper that can hold a countdown panel, a buy-tickets panel
 * and a hashtag panel, and shows it only while DiscoverExpiry.isExpired() is true. onViewCreated
 * fills the flipper from preferences. onResume starts a CountdownTimerView over the countdown
 * panel, and onPause cancels and drops it, so each resume counts from the current time.
 */
package com.bridania.master.discover.countdown;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.discover.DiscoverExpiry;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.view.SpinnerStyler;

public class CountdownFragment extends Fragment {

    private static final String TAG = CountdownFragment.class.getSimpleName();

	protected ViewFlipper flipper;
	protected CountdownTimerView countdownTimer;
	protected View countdownView;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.countdown_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.flipper = ((ViewFlipper) view.findViewById(IdRes.countdown_view_flipper));
		if (!DiscoverExpiry.isExpired()) {
			flipper.setVisibility(View.GONE);
		} else {
			flipper.setVisibility(View.VISIBLE);
		}

		addCountdownView();

		// show the buy tickets view based on settings
		View mBuyTicketsView = getLayoutInflater(getArguments()).inflate(LayoutRes.buy_tickets_layout, null, false);
		// only show if applicable
		String ticketsUrl = PreferencesRegistry.getUserPrefs().getTicketUrl();
		// All four conditions must hold: a non-null ticket URL, a non-empty one, the inflated view
		// not hidden by SpinnerStyler, and the hide-tickets toggle off.
		boolean isEnabled = ((ticketsUrl != null)
				&& (!ticketsUrl.isEmpty())
				&& (!SpinnerStyler.isHidden(mBuyTicketsView))
				&& (!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HIDE_TICKETS_IN_COUNTDOWN)));
		if (isEnabled) {
			mBuyTicketsView.setOnClickListener(new TicketsClickListener(this));

			flipper.addView(mBuyTicketsView);
		}

		// show the hash tag view based on settings
		String twitterHash = PreferencesRegistry.getSocialPrefs().getTwitterHash();
		View twitterView = getLayoutInflater(getArguments()).inflate(LayoutRes.twitter_hash_layout, null, false);
		if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SHOW_TWITTER_HASH_IN_COUNTDOWN)) {
			if (twitterHash.length() != 0) {
				// The prefix is added only when no '#' appears anywhere, so "fest" becomes "#fest"
				// while "a#b" is left as is.
				if (!twitterHash.contains("#")) {
					twitterHash = "#" + twitterHash;
				}
				TextView twitterhashView = (TextView) twitterView.findViewById(IdRes.landing_twitter_hash);
				twitterhashView.setText(twitterHash);

				flipper.addView(twitterView);
			}
		}

		// A single panel has nothing to rotate to, so flipping starts only with two or more
		// children.
		if ((this.flipper != null) && (this.flipper.getChildCount() > 1)){
			this.flipper.startFlipping();	
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (!DiscoverExpiry.isExpired()) {
			this.flipper.setVisibility(View.GONE);
		} else {	
			this.flipper.setVisibility(View.VISIBLE);

			// make sure the countdown view is in place before starting timer
			if (countdownView == null) {
				addCountdownView();
			}
			if (countdownTimer == null) {
				// Milliseconds left: user time is scaled by 1000 before the subtraction, e.g.
				// expiry 10,000,000 ms and user time 9,000 give 1,000,000 ms. The timer looks up
				// its digit views inside the flipper, so the countdown panel must be added before
				// this.
				countdownTimer = new CountdownTimerView(
						DiscoverExpiry.getExpiryMillis() - TimeUtils.getUserTime() * 1000L, 
						this.flipper,
						new CountdownFinishHandler(this));
			}
			countdownTimer.start();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}	
	
	private void addCountdownView() {
		if (DiscoverExpiry.isExpired()) {
			countdownView = getLayoutInflater(getArguments()).inflate(LayoutRes.count_down_layout, null, false);

			flipper.addView(countdownView);
		}
	}
	
	protected static void onCountdownFinished() {
		// nothing by default
	}
}
