/*
 * Base screen for menu activities. It builds a sliding layout whose right drawer holds a
 * CartFragment, restores venue, counter, seat, items and cart from the launching Intent, and
 * listens for local broadcasts about account and advertising events. The fields user, cartInfo,
 * counter and seatInfo are shared with the cart fragment through its argument bundle and through
 * the CartFragmentListener callbacks. The static helpers act on an activity passed in: on login or
 * logout they rebuild the user, refresh the account menu and the cart fragment, and then call the
 * subclass hooks. onCreate must run before any handler, since it creates the user and registers
 * the receiver that onDestroy unregisters.
 */
package com.valtetro.android;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtetro.android.storage.ModeTracker;
import com.valtetro.android.storage.OfflineStore;
import com.valtetro.android.dialogs.MoneyUtils;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.TipOption;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.fragments.CartFragment;
import com.valtetro.android.fragments.CartFragmentListener;
import com.valtetro.android.rest.ApiManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.math.BigDecimal;
import java.util.ArrayList;

public abstract class MenuBaseActivity extends BaseActivity implements CartFragmentListener {
	protected User user = null;
	protected CartInfo cartInfo = null;
	/**
	 * Built once per instance so the same object can be unregistered in onDestroy; it is
	 * registered for the five actions added in onCreate.
	 */
	private BroadcastReceiver accountReceiver = new SessionBroadcastReceiver(this);
	protected Venue stadium;
	protected SeatInfo seatInfo;
	protected Counter counter;
	protected ArrayList<Item> items;
	/**
	 * Assigned only in the else branch of onCreate, so both session fields stay null when the
	 * account-menu layout is used.
	 */
	protected OfflineStore sessionConfig;
	protected ModeTracker sessionState;

	static void openSignup(MenuBaseActivity activity) {
		activity.startActivity(new Intent(activity, SignupActivity.class));
		// Passing 0 for both animations shows the new screen with no transition.
		activity.overridePendingTransition(0, 0);
	}

	static void openSupport(MenuBaseActivity activity) {
		activity.startActivity(new Intent(activity, SupportActivity.class));
		activity.overridePendingTransition(0, 0);
	}

	static void sendStopAdvertise(MenuBaseActivity activity) {
		Intent intent = new Intent("com.appetizeapp.android.stop_advertise");
		// This activity's own receiver is registered for this action, so every live instance
		// receives it as well.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	static void registerBeaconListener(MenuBaseActivity activity) {
		// The singleton advertiser is given a callback bound to this activity.
		BeaconAdvertiser.getInstance(activity).startAdvertising(new BeaconCallback(activity));
	}

	static void sendStartAdvertise(MenuBaseActivity activity) {
		Intent intent = new Intent("com.appetizeapp.android.start_advertise");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	// reload the user after login and refresh the menu and the cart
	static void handleLogin(MenuBaseActivity activity) {
		// Rebuilt from the context so it reflects the session stored by the login.
		activity.user = new User(activity);
		if (AppUtils.isAppetizeApp(activity)) {
			activity.refreshAccountMenu();
		}
		activity.onLoggedIn();
		// The tag matches the one used in onCreate's replace, so this finds the drawer's cart; it
		// is null if the fragment is not attached.
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
		if (fragment != null) {
			CartFragment cartFragment = (CartFragment) fragment;
			// The fragment gets its own fresh User, then refreshes its buttons, visibility and
			// totals from it.
			cartFragment.user = new User(cartFragment.activityContext);
			cartFragment.updateCheckoutButtons();
			cartFragment.updateCartVisibility();
			cartFragment.updateTotals();
		}
		// Runs last so the promo request uses the newly loaded user's id.
		activity.loadActivePromos();
	}

	// clear the user after logout, refresh the menu and the cart and close the drawer
	static void handleLogout(MenuBaseActivity activity) {
		new StringBuilder().append(activity.user);
		activity.user.logout(activity.getApplicationContext());
		if (AppUtils.isAppetizeApp(activity)) {
			activity.refreshAccountMenu();
		}
		activity.onLoggedOut();
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
		if (fragment != null) {
			CartFragment cartFragment = (CartFragment) fragment;
			// After logout a fresh User gives the cart the logged-out state.
			cartFragment.user = new User(cartFragment.activityContext);
			cartFragment.updateCheckoutButtons();
			cartFragment.updateCartVisibility();
			cartFragment.updateTotals();
		}
		// Closes the drawer so the logged-out content is shown.
		if (activity.slidingMenuHelper.slidingMenu.isMenuShowing()) {
			activity.slidingMenuHelper.slidingMenu.showContent();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set the Above View
		if (AppUtils.isAppetizeApp(this)) {
			// refreshAccountMenu looks up menu views by id and is only called under this same
			// check, here and in both login handlers.
			setContentLayout(R.layout.left_menu);
			// The later 50 dp call in this branch is the offset in effect.
			slidingMenuHelper.slidingMenu.setBehindOffset(AppUtils.dipToPixels(80, this));
			slidingMenuHelper.slidingMenu.setShadowWidth(10);
			slidingMenuHelper.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenuHelper.slidingMenu.setTouchModeAbove(1);
            slidingMenuHelper.slidingMenu.setBehindOffset(AppUtils.dipToPixels(50, this));
            slidingMenuHelper.slidingMenu.setShadowWidth(10);
			refreshAccountMenu();
		} else {
			this.sessionConfig = SessionManager.getInstance(this).offlineStore;
			this.sessionState = SessionManager.getInstance(this).modeTracker;
			setContentLayout(R.layout.empty_layout);
			slidingMenuHelper.slidingMenu.setTouchModeAbove(0);
			slidingMenuHelper.slidingMenu.setTouchModeAbove(2);
            slidingMenuHelper.slidingMenu.setMode(SlidingMenu.RIGHT);
            slidingMenuHelper.slidingMenu.setTouchModeAbove(1);
            slidingMenuHelper.slidingMenu.setBehindOffset(AppUtils.dipToPixels(50, this));
            slidingMenuHelper.slidingMenu.setShadowWidth(10);
		}
		// The close listener is set in both branches.
		slidingMenuHelper.slidingMenu.setOnCloseListener(new MenuDrawerListener(this));

		// set the Right View

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and set as the secondary (right) menu, which holds the
		// right_drawer_layout container for the cart.
		View rightView = inflater.inflate(R.layout.right_drawer_layout, null);
		slidingMenuHelper.slidingMenu.setSecondaryMenu(rightView);

		// restore data from intent
		Intent intent = getIntent();
		// Any missing extra leaves its field null, and CartInfo and the fragment bundle then
		// receive that null.
		counter = intent.getParcelableExtra("counter");
		stadium = intent.getParcelableExtra("stadium");
		seatInfo = intent.getParcelableExtra("seat_info");
		items = intent.getParcelableArrayListExtra("item");
		cartInfo = intent.getParcelableExtra("cart_info");

		// Created before the receiver is registered, so login and logout broadcasts find a
		// non-null user.
		user = new User(this);

		// register for broadcasts
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.appetizeapp.android.login");
		filter.addAction("com.appetizeapp.android.logout");
		filter.addAction("com.appetizeapp.android.user_updated");
		filter.addAction("com.appetizeapp.android.stop_advertise");
		filter.addAction("com.appetizeapp.android.start_advertise");
		localBroadcastManager.registerReceiver(accountReceiver, filter);

		// make sure the BeaconAdvertiser instance exists
		BeaconAdvertiser.getInstance(this);

		if (cartInfo == null) {
			// A fresh cart starts with no tip chosen and takes the venue, counter and seat
			// restored above.
			cartInfo = new CartInfo(TipOption.NOT_SELECTED, stadium, counter, seatInfo);
		} else {
			// A cart passed in (a reorder's) is for the counter and seat chosen since.
			cartInfo.counter = counter;
			cartInfo.seat = seatInfo;
		}

		Fragment fragment = new CartFragment();
		Bundle bundle = new Bundle();
		// These keys are the same names used for the Intent extras.
		bundle.putParcelableArrayList("item", items);
		bundle.putParcelable("stadium", stadium);
		bundle.putParcelable("counter", counter);
		bundle.putParcelable("seat_info", seatInfo);
		bundle.putParcelable("cart_info", cartInfo);

		if (user != null) {
			bundle.putParcelable("USER", user);
		}
		fragment.setArguments(bundle);

		// Replacing by tag keeps a single cart in the drawer; commitAllowingStateLoss does not
		// throw after state is saved, but the commit can then be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.right_drawer_layout, fragment, CartFragment.class.getSimpleName()).commitAllowingStateLoss();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregister broadcast receivers
		LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver);

		releaseResources();
	}


    protected final void refreshAccountMenu() {
        // Sign-in and sign-up views swap visibility with the account views; toggle_beacons is
        // hidden in both states, and view099 is hidden only when logged out.
        if (User.isLoggedIn(this)) { // logged in
            findViewById(R.id.sign_in).setVisibility(View.GONE);
            findViewById(R.id.sign_up).setVisibility(View.GONE);
            findViewById(R.id.view98).setVisibility(View.GONE);
            findViewById(R.id.view99).setVisibility(View.GONE);
            findViewById(R.id.recent_orders).setVisibility(View.VISIBLE);
            findViewById(R.id.view01).setVisibility(View.VISIBLE);
            findViewById(R.id.account_settings).setVisibility(View.VISIBLE);
            findViewById(R.id.view02).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
            findViewById(R.id.toggle_beacons).setVisibility(View.GONE);
        } else { // logged out
            findViewById(R.id.sign_in).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_up).setVisibility(View.VISIBLE);
            findViewById(R.id.view98).setVisibility(View.VISIBLE);
            findViewById(R.id.view99).setVisibility(View.VISIBLE);
            findViewById(R.id.recent_orders).setVisibility(View.GONE);
            findViewById(R.id.view01).setVisibility(View.GONE);
            findViewById(R.id.account_settings).setVisibility(View.GONE);
            findViewById(R.id.view02).setVisibility(View.GONE);
            findViewById(R.id.btn_logout).setVisibility(View.GONE);
            findViewById(R.id.toggle_beacons).setVisibility(View.GONE);
            findViewById(R.id.view099).setVisibility(View.GONE);
        }

        // Listeners are reassigned on every call, replacing the earlier ones, each bound to this
        // activity.
        findViewById(R.id.sign_in).setOnClickListener(new LoginClickListener2(this));
        findViewById(R.id.sign_up).setOnClickListener(new MenuBaseClickListenerAlt(this));
        findViewById(R.id.events_btn).setOnClickListener(new EventsClickListener(this));
        findViewById(R.id.venues_btn).setOnClickListener(new VenuesClickListener(this));
        findViewById(R.id.recent_orders).setOnClickListener(new RecentOrdersClickListener(this));
        findViewById(R.id.account_settings).setOnClickListener(new AccountInfoClickListener(this));
        findViewById(R.id.billing).setOnClickListener(new NoOpClickListener2(this));
        findViewById(R.id.support).setOnClickListener(new MenuBaseClickListenerB(this));
        findViewById(R.id.btn_logout).setOnClickListener(new MenuBaseClickListener(this));
        findViewById(R.id.toggle_beacons).setOnClickListener(new BeaconToggleClickListener(this));
    }


	protected final void broadcastLogout() {

		// The receiver registered in onCreate also listens for this action.
		Intent intent = new Intent("com.appetizeapp.android.logout");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	protected final void loadActivePromos() {
		// Asynchronous request; PromoCodeResponseHandler handles the reply. It needs a non-null
		// user and the API token held in the session settings.
		ApiManager.getUserApi(this).getActivePromoList(user.userId, false, SessionManager.getInstance(this).settings.apiToken, new PromoCodeResponseHandler(this));
	}
	
	@Override
	public void onMessage(String msg) {
		TextView cartButton = (TextView) findViewById(R.id.btn_actionbar_cart);
		// The cart button's label is replaced by whatever text the fragment sends.
		cartButton.setText(msg);
	}

	@Override
	public void onCartSaved(CartInfo newCart) {
		cartInfo = newCart;
		// The saved cart becomes the activity's cart, and its grand total is formatted with the
		// shared currency format for the action-bar button.
		BigDecimal amount = cartInfo.calculateGrandTotal(this, true, null);
		String fmtAmount = MoneyUtils.currencyFormat.format(amount);
		TextView cartButton = (TextView) findViewById(R.id.btn_actionbar_cart);
		cartButton.setText(fmtAmount);

		// The subclass is told only after the button shows the new total.
		onCartChanged(newCart);
	}

	@Override
    public final void onSeatSelected(SeatInfo seatInfo) {
	    this.seatInfo = seatInfo;
		// The seat is stored before the subclass hook runs, so the hook sees the new value in
		// this.seatInfo.
		onSeatChanged(seatInfo);
		new StringBuilder().append(this.seatInfo);
    }

	protected final boolean hasFoodOrDrinkItems() {
		if (items != null) {
			for (Item item : items) {
				// Returns at the first FOOD, DRINK or BUNDLE item; a null or empty list gives
				// false. For example, [MERCH, DRINK] returns true on the second item.
				if (item.type.equals("FOOD") || item.type.equals("DRINK") || item.type.equals("BUNDLE")) {
					return true;
				}
			}
		}
		return false;
	}

	

	/**
	 * Static and given a list, so it can check any list rather than only this activity's items.
	 */
	protected static boolean hasMerchItem(ArrayList<Item> items) {
		if (items != null) {
			for (Item item : items) {
				if (item.type.equals("MERCH")) {
					return true;
				}
			}
		}
		return false;
	}

	
	protected final boolean hasMixerItem() {
		if (items != null) {
			for (Item item : items) {
				// && binds tighter than ||, so this matches MIXER items with subtype 1 or any
				// MIXER_BUILT item. For example, MIXER with subtype 2 gives false, and MIXER_BUILT
				// with subtype 2 gives true.
				if (item.type.equals("MIXER") && item.subtype == 1 || item.type.equals("MIXER_BUILT")) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onUserChanged(User user) {
		this.user = user;
	}

	@Override
    public final void onCounterSelected(final Counter counter) {
	    // Only the field changes; cartInfo.counter keeps its earlier value, and no subclass hook
	    // is called.
	    this.counter = counter;
	}

	@Override
	public final void onPay() {
		// Closes the drawer so the content behind it shows when payment begins.
		if (slidingMenuHelper.slidingMenu.isMenuShowing()) {
			slidingMenuHelper.slidingMenu.showContent();
		}
	}

    /**
     * Subclass hooks, called after the cart, seat or login state changes and from onDestroy.
     */
    protected abstract void onCartChanged(final CartInfo newCart);
	protected abstract void onSeatChanged(SeatInfo newSeat);
	protected abstract void onLoggedOut();
    protected abstract void onLoggedIn();
	protected abstract void releaseResources();
}
