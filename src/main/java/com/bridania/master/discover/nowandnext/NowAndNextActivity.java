/*
 * Screen that hosts NowAndNextListFragment in the content frame under the now-and-next title.
 */
package com.bridania.master.discover.nowandnext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;

public class NowAndNextActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setDrawersLocked(false);

		setTitle(StringRes.nowandnext_title);

		// After recreation the fragment manager restores the fragment that was already added, so
		// adding it only on a fresh start avoids a second copy.
		if (savedInstanceState == null) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		Fragment nowAndNextFragment = Fragment.instantiate(this, NowAndNextListFragment.class.getName());

		transaction.add(IdRes.content_frame, nowAndNextFragment);
		transaction.commit();
		}
	}
}
