/*
 * Hosts the prizes list fragment in the content frame with the drawers unlocked. The home action
 * closes the screen.
 */
package com.bridania.master.photobingo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

public class PhotoBingoPrizesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setDrawersLocked( false );

        // On recreation the fragment manager restores the fragment it had, so adding it again
        // would show two copies.
        if ( savedInstanceState == null ) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add( IdRes.content_frame, Fragment.instantiate( this, PhotoBingoPrizesFragment.class.getName() ) );
            ft.commit();
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		// The home button finishes this activity instead of doing the base class's default
		// handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
}
