/*
 * Counts down to a target time with a one-second tick, writing zero-padded days, hours, minutes
 * and seconds into four text views found inside the given flipper. The flipper is shown only while
 * time remains; on finish it is hidden and then the listener is told.
 */
package com.bridania.master.discover.countdown;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.IdRes;

public class CountdownTimerView extends CountDownTimer {

	public static final String TAG = CountdownTimerView.class.getSimpleName();
	
	private ViewFlipper flipper;
	private TextView daysView;
	private TextView hoursView;
	private TextView minutesView;
	private TextView secondsView;
	private CountdownListener listener;

	public CountdownTimerView(Long millisInFuture, ViewFlipper flipper, CountdownListener listener) {
		
		super(millisInFuture, 1000);

		new StringBuilder("Countdown start time = ").append(millisInFuture);
		
		this.flipper = flipper;
		this.listener = listener;
		// findViewById searches the flipper's descendants, so these views are null unless the
		// countdown layout was added before construction.
		this.daysView = (TextView) this.flipper.findViewById(IdRes.countdown_days_text_view);
		this.hoursView = (TextView) this.flipper.findViewById(IdRes.countdown_hours_text_view);
		this.minutesView = (TextView) this.flipper.findViewById(IdRes.countdown_min_text_view);
		this.secondsView = (TextView) this.flipper.findViewById(IdRes.countdown_sec_text_view);

        // A target of zero or less hides the flipper at once, overriding the visibility the
        // fragment set.
        setFlipperVisible(millisInFuture > 0);
	}

	@Override
	public void onFinish() {

        setFlipperVisible(false);
        listener.onFinish();
	}
	
	@Override
	public void onTick(long millisUntilFinished) {

		if (daysView == null || hoursView == null || minutesView == null || secondsView == null) {
			// Views were not initialized correctly, don't tick i.e. update views
		} else {
			long seconds = millisUntilFinished / 1000;

			// Each unit subtracts the larger units already taken, e.g. 90,061,000 ms is 90,061 s:
			// 1 day, 25 - 24 = 1 hour, 1,501 - 1,440 - 60 = 1 minute and 90,061 % 60 = 1 second,
			// shown as 01 01 01 01.
			long days = seconds / (60 * 60 * 24);
			long hours = seconds / (60 * 60) - days * 24;
			long minutes = seconds / (60) - days * 24 * 60 - hours * 60;
			seconds = seconds % 60;
			
			if (days < 10) { 
				daysView.setText("0" + days);
			} else {
				daysView.setText(String.valueOf(days));
			}
			
			if (hours < 10) { 
				hoursView.setText("0" + hours);
			} else {
				hoursView.setText(String.valueOf(hours));
			}
			
			if (minutes < 10) { 
				minutesView.setText("0" + minutes);
			} else {
				minutesView.setText(String.valueOf(minutes));
			}
			
			if (seconds < 10) { 
				secondsView.setText("0" + seconds);
			} else {
				secondsView.setText(String.valueOf(seconds));
			}
		}
	}
	
	private void setFlipperVisible(boolean visible) {

		if (flipper != null) {
			flipper.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
