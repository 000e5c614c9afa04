/*
 * Shows the feature tour as swipeable pages. A FeaturesPagerAdapter supplies one
 * BridaniaFeaturesFragment per feature image, and a PagerTabStrip shows each page's title.
 * onClickTab2 replaces this screen with the contact screen.
 */
package com.bridania.master.demo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.view.View;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.ViewPagerExtDuration;

public class BridaniaFeaturesActivity extends BaseActivity {

	private FeaturesPagerAdapter pagerAdapter;
	private ViewPagerExtDuration viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.bridania_features_activity);
        
        pagerAdapter = new FeaturesPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPagerExtDuration) findViewById(IdRes.bridania_view_pager);
		// Keeps one page on each side of the current page alive; the state pager adapter releases
		// pages further away and rebuilds them from their arguments.
		viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        PagerTabStrip tabStrip = (PagerTabStrip) findViewById(IdRes.bridania_pager_tab_strip);
        tabStrip.setTabIndicatorColor(Color.parseColor("#333333"));

        viewPager.setScrollDurationFactor(1.5);
        
        this.setTitle( "Brightwave" );
    }
    
	public void onClickTab2( View view ) {
		Intent intent = new Intent( this, BridaniaContactActivity.class );
		startActivity( intent );
		// Passing zero resources turns off the transition animation, and finish drops this
		// activity so that Back does not return to it.
		overridePendingTransition(0, 0);
		finish();
	}
}
