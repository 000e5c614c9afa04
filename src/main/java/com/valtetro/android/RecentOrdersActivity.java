/*
 * Shows a user's orders under two action bar tabs, "current" and "past", each loaded as a fragment
 * into the simple_fragment container. The venue from the "stadium" intent extra is passed to each
 * tab fragment in its arguments bundle. Selecting an order adds a detail fragment on top of the
 * list and records it on the back stack. The fragments report back through the OrdersListener and
 * OrderSelectionListener callbacks, which store the loaded order lists and the selected tab index
 * in fields.
 */
package com.valtetro.android;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Order;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;
import com.valtetro.android.fragments.CurrentOrdersFragment;
import com.valtetro.android.fragments.OrderSelectionListener;
import com.valtetro.android.fragments.OrdersListener;
import com.valtetro.android.fragments.PastOrdersFragment;
import com.valtetro.android.fragments.ShowPastOrderDetailFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class RecentOrdersActivity extends MenuBaseActivity implements OrdersListener,
                                                                          OrderSelectionListener {
	
	/**
	 * Set only by onIndexChanged.
	 */
	private int selectedTab = 0;
	/**
	 * Set by onOrdersLoaded.
	 */
	private ArrayList<Order> currentOrders;
	/**
	 * Set by onOrdersUpdated.
	 */
	private ArrayList<Order> pastOrders;
	private boolean pendingRefresh = false;
	Venue venue;

	/**
	 * replace removes every fragment in the container, including a detail fragment added by
	 * onOrderSelected. commit throws if called after the activity's state has been saved.
	 */
	static void showPastOrders(RecentOrdersActivity activity) {
		PastOrdersFragment fragment = new PastOrdersFragment();
		Bundle args = new Bundle();
		args.putParcelable("stadium", activity.venue);
		fragment.setArguments(args);
		final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.simple_fragment, fragment);
		ft.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView uses the same layout whether or not the screen is embedded.
        if (!AppUtils.isAppetizeApp(RecentOrdersActivity.this)&& sessionConfig !=null){
            int layoutId = R.layout.recent_orders_screen;
            setContentView(layoutId);
        }else {
            setContentView(R.layout.recent_orders_screen);
        }
        // venue is null if the intent has no "stadium" extra. It is passed on to the fragments
        // unchanged.
        venue = getIntent().getParcelableExtra("stadium");
	       Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
			setSupportActionBar(actionBar);
	        
	        // Set up action bar.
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


		// Both tab buttons and both separators take normal and selected colours from the session
		// tabStyle. The selected state set below then picks which colour shows.
		int textColor = SessionManager.getInstance(RecentOrdersActivity.this).sessionStore.tabStyle.textColor;
		int highlightTextColor = SessionManager.getInstance(RecentOrdersActivity.this).sessionStore.tabStyle.selectedTextColor;
		AppUtils.setButtonTextColors((Button) findViewById(R.id.btn_first), textColor, highlightTextColor);
		AppUtils.setButtonTextColors((Button) findViewById(R.id.btn_second), textColor, highlightTextColor);
		View seperator1 = findViewById(R.id.sep01);
		View seperator2 = findViewById(R.id.sep02);
		AppUtils.setViewColors(seperator1, SessionManager.getInstance(RecentOrdersActivity.this).sessionStore.tabStyle.textColor, SessionManager.getInstance(RecentOrdersActivity.this).sessionStore.tabStyle.selectedTextColor);
		AppUtils.setViewColors(seperator2, SessionManager.getInstance(RecentOrdersActivity.this).sessionStore.tabStyle.textColor, SessionManager.getInstance(RecentOrdersActivity.this).sessionStore.tabStyle.selectedTextColor);

		findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.appStyle.backgroundColor);
			
		findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_actionbar_cart).setVisibility(View.GONE);
		findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
		findViewById(R.id.actionbar_tabs_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new RecentOrdersRefreshClickListener(this));

		((Button) findViewById(R.id.btn_first)).setText(getString(R.string.current_orders));
		((Button) findViewById(R.id.btn_second)).setText(getString(R.string.past_orders));
		
		// The first tab and its separator start selected to match the current-orders fragment
		// loaded by showCurrentOrders below.
		findViewById(R.id.btn_first).setSelected(true);
		findViewById(R.id.sep01).setSelected(true);
		findViewById(R.id.btn_first_layout).setOnClickListener(new RecentOrdersFirstTabClickListener(this));
		findViewById(R.id.btn_second_layout).setOnClickListener(new RecentOrdersSecondTabClickListener(this));

		showCurrentOrders();
		// Runs after the generic setup, so the embedded-mode listener and visibility override the
		// refresh listener and visible menu button set above.
		if (!AppUtils.isAppetizeApp(RecentOrdersActivity.this)&& sessionConfig !=null){
			findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_custom_close).setVisibility(View.GONE);
			findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new RecentOrdersNoOpClickListener(RecentOrdersActivity.this));
		}else if (!AppUtils.isAppetizeApp(RecentOrdersActivity.this)&& sessionState !=null){
			findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.GONE);
			findViewById(R.id.btn_custom_close).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_custom_close).setOnClickListener(new RecentOrdersNoOpClickListener2(RecentOrdersActivity.this));
		}else if (!AppUtils.isAppetizeApp(RecentOrdersActivity.this)){
			((Toolbar)findViewById(R.id.actionBar)).setVisibility(View.GONE);

		}
		applyActionBarColors();
	}
	

	/**
	 * Loads the current-orders fragment in the same way showPastOrders loads the past-orders one,
	 * with the venue in its arguments.
	 */
	final void showCurrentOrders() {
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		CurrentOrdersFragment fragment = new CurrentOrdersFragment();
		Bundle args = new Bundle();
		args.putParcelable("stadium", venue);
		fragment.setArguments(args);
		ft.replace(R.id.simple_fragment, fragment);
		ft.commit();

	}

	@Override
	protected final void onLoggedOut() {
		// Do nothing.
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
	public final void onCartUpdated(final CartInfo cartInfo) {
		this.cartInfo = cartInfo;
	}

	@Override
	protected final void onCartChanged(final CartInfo cartInfo) {
		// Do nothing.
	}

	@Override
	protected final void onSeatChanged(final SeatInfo seat) {
		// Do nothing.
	}

	@Override
	public final void onOrdersLoaded(ArrayList<Order> orders) {
		currentOrders = orders;
	}

	@Override
	public final void onIndexChanged(final int index) {
		selectedTab = index;
	}

	@Override
	public final void onOrdersUpdated(final ArrayList<Order> orders) {
		pastOrders = orders ;
	}

	/**
	 * add is used instead of replace, so the list stays under the detail view, and the back stack
	 * entry lets Back remove the detail. commitAllowingStateLoss does not throw after the state is
	 * saved, but then the transaction can be lost if the activity is recreated.
	 */
	@Override
	public final void onOrderSelected(final ArrayList<Order> orders, final int pos) {
		final ShowPastOrderDetailFragment fragment = new ShowPastOrderDetailFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("past_order_list", orders);
		args.putInt("pos", pos);
		fragment.setArguments(args);
		final FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.simple_fragment, fragment, ShowPastOrderDetailFragment.class.getSimpleName());
		transaction.addToBackStack(ShowPastOrderDetailFragment.class.getSimpleName());
		transaction.commitAllowingStateLoss();
	}

	@Override
	public final void onConfirm() {
		// Closes the sliding menu only when it is open.
		if (slidingMenuHelper.slidingMenu.isMenuShowing()) {
			slidingMenuHelper.slidingMenu.showContent();
		}
	}
	
}
