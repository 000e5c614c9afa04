/*
 * Provides the shared base for the app's screens: it installs a layout holding a navigation drawer
 * and a content frame, styles the action bar, title and status bar, and supplies click handlers
 * that take the tapped view and open other screens. onCreate must run first, because the
 * setContentView overrides place each subclass layout inside that content frame and the drawer
 * helpers use the DrawerLayout it finds. Header text comes from the selected event, or from the
 * app configuration and user prefs when no event id is stored. Each intent started through the
 * startActivity override is tagged with the caller's class name, preceded by closing all drawers
 * and shown without a transition animation. Many handlers read their settings from the view's tag,
 * and several fall back to a placeholder screen when there is no content.
 */
package com.bridania.master.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridania.master.ActivityLauncher;
import com.bridania.master.AnalyticActivity;
import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LandingActivity;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.StyleAttrs;
import com.bridania.master.StyleRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.camera.CameraActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.discover.DiscoverMultiActivity;
import com.bridania.master.discover.DiscoverMultiActivityV3;
import com.bridania.master.general.NothingHereYetActivity;
import com.bridania.master.theme.ThemeColors;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.lineup.lineup.LineupActivity;
import com.bridania.master.lineup.schedule.MyScheduleActivity;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.Event;
import com.bridania.master.model.MapPinCategoryModel;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.photobingo.PhotoBingoActivity;
import com.bridania.master.promoter.AppListActivity;
import com.bridania.master.proximity.presence.PresenceClient;
import com.bridania.master.push.gcm.PushRegistrar;
import com.bridania.master.radio.RadioActivity;
import com.bridania.master.radio.WatchAndListenTabActivity;
import com.bridania.master.retail.ConfigurableRetailTabActivity;
import com.bridania.master.retail.CustomRetailActivity;
import com.bridania.master.retail.SingleRetailActivity;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.settings3.LineupSortOption;
import com.bridania.master.settings3.MenuItemType;
import com.bridania.master.settings3.MenuMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.RadioClientMode;
import com.bridania.master.social.NewsAndSocialTabActivity;
import com.bridania.master.social.faq.FaqActivity;
import com.bridania.master.soundcloud.SoundcloudActivity;
import com.bridania.master.soundcloud.SoundcloudSourceType;
import com.bridania.master.trivia.TriviaActivity;
import com.bridania.master.util.ActivityKey;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.AppFonts;
import com.bridania.master.util.ComparisonOperator;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.DismissDialogClickListener;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.util.TypefaceSpan;
import com.bridania.master.view.FestButton;
import com.bridania.master.view.TintLayerDrawable;
import com.bridania.master.weather.WeatherActivity;
import com.bridania.master.web.DualViewWebActivity;
import com.bridania.master.web.WebActivity;

import java.util.Locale;

/**
 * Base activity with the navigation drawer, the action bar setup and the menu click methods.
 */
public abstract class BaseActivity extends AnalyticActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Root of base_activity2, set in onCreate. The drawer helpers and the setContentView overrides
     * all use it, so they throw a NullPointerException if called before onCreate has run.
     */
    private DrawerLayout drawerLayout;
    /**
     * Toggle tied to drawerLayout. It gets options item selections and configuration changes
     * first, and setDrawerSideLocked shows or hides its indicator for the left side.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Event for the stored event id, loaded in onCreate and loaded again lazily in
     * startActivityWithStage while still null. It stays null when the id is -222 or the lookup
     * throws.
     */
    private Event event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called here because this class's own setContentView overrides insert into
        // content_frame, which exists only once this base layout is inflated.
        super.setContentView(LayoutRes.base_activity2);
        drawerLayout = (DrawerLayout) findViewById(IdRes.drawer_layout);
        drawerLayout.setDrawerShadow(DrawableRes.drawer_shadow, GravityCompat.START);
        // Registered as the drawer listener so the toggle's indicator follows the drawer as it
        // slides, opens and closes.
        drawerToggle = new BaseDrawerToggle(this, this, drawerLayout, StringRes.drawer_open, StringRes.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // Both header texts start empty, and that is what the TextViews show when no event loads
        // or the configuration read fails.
        String contentStatus = "";
        String date = "";

        // Any stored event id other than -222 makes the header show the event's day key and
        // formatted start; -222 falls through to the app configuration branch.
        if (PreferencesRegistry.getNetworkPrefs().getEventId() != -222L) {
            event = null;
            try {
                // Exceptions from the model lookup are printed and swallowed, leaving event null
                // and both header texts empty.
                event = (Event) ModelManager.getInstance().getModel(Model.ModelType.EVENT, PreferencesRegistry.getNetworkPrefs().getEventId(), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (event != null) {
                contentStatus = event.getDayKey();
                date = DateFormatter.formatDate(event.getStartSeconds());
            }

        } else {  //No event selected - displays base information from app config
            try {
                // Only SQLiteException is caught here, and it resets both texts to empty; a
                // failure of any other type is not caught by this block.
                AppConfiguration details = AppConfiguration.TABLE.getByAppId(PreferencesRegistry.getCorePrefs().getAppId());
                contentStatus = PreferencesRegistry.getUserPrefs().getCityName();
                date = details.details;
            } catch (SQLiteException e) {
                contentStatus = "";
                date = "";
            }
        }

        TextView city = null;
        // Catching NoSuchFieldError lets onCreate go on when the IdRes field is missing at run
        // time; the TextView then stays null and its text is never set.
        try {
            city = (TextView) findViewById(IdRes.main_menu_city_name_txt);
        } catch (NoSuchFieldError e) {
        }
        if (city != null) {
            city.setText(contentStatus);
        }

        TextView dateTV = null;
        try {
            dateTV = (TextView) findViewById(IdRes.main_menu_date);
        } catch (NoSuchFieldError e) {
        }

        if (dateTV != null) {
            dateTV.setText(date);
        }

        // The multi-level map picker's entry shows where the festival turns the feature on.
        View multiLevelMap = findViewById(IdRes.main_menu_multi_level_map);
        // A null view means the layout has no such entry, so there is nothing to hide.
        if (multiLevelMap != null && !PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MULTI_LEVEL_MAP_ENABLED)) {
            multiLevelMap.setVisibility(View.GONE);
        }

        // In any menu mode other than SLIDEIN, false puts both drawers in LOCK_MODE_LOCKED_CLOSED
        // and hides the left indicator, as setDrawerSideLocked maps it; onResume repeats this.
        if (PreferencesRegistry.getCorePrefs().getMenuMode() != MenuMode.SLIDEIN) {
            setDrawersLocked(false);
        }

        ActionBar actionBar = this.getDelegate().getSupportActionBar();
        int themeColor = ThemeColors.getActionBarColor(this);
        if (actionBar != null) {
            // The same theme colour is reused below to derive the darker status bar colour.
            actionBar.setBackgroundDrawable(new ColorDrawable(themeColor));
            actionBar.setDisplayShowHomeEnabled(PreferencesRegistry.getCorePrefs().isActionBarLogoEnabled());
            // The logo flag and the home flag both come from the same preference, so the sponsor
            // logo appears only when it is enabled.
            this.getDelegate().getSupportActionBar().setDisplayUseLogoEnabled(PreferencesRegistry.getCorePrefs().isActionBarLogoEnabled());
            this.getDelegate().getSupportActionBar().setLogo(DrawableRes.nav_sponsor_logo);
        }

        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float[] colorArray = new float[3];
            Color.colorToHSV(themeColor, colorArray);
            // Darkens the colour by lowering its HSV value by 0.25 and clamping at 0, keeping hue
            // and saturation: a value of 0.8 becomes 0.55, while 0.2 would reach -0.05 and is set
            // to 0.
            colorArray[2] = colorArray[2] - (float) (0.25);
            if (colorArray[2] <= 0) {
                colorArray[2] = 0;
            }

            Window window = getWindow();
            window.setStatusBarColor(Color.HSVToColor(colorArray));
        }

        //Get Title
        this.setTitle(this.getTitle());

        // Called on every onCreate of each subclass screen.
        PushRegistrar.register(this);

        // The rating prompt is only consulted when app rating is enabled in core prefs.
        if (PreferencesRegistry.getCorePrefs().isAppRatingEnabled()) {
            org.apprating.prompt.SignificantEventPromptManager.showPromptIfDue(this);
        }

        // Failed presence logs are resent only while the proximity framework toggle is on.
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PROXIMITY_FRAMEWORK_ENABLED)) {
            PresenceClient.resendFailedLogs();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The back arrow is tinted with actionbar_arrow_color using SRC_ATOP, which keeps the
        // icon's shape and replaces its colour.
        Drawable backArrow = getResources().getDrawable(DrawableRes.ic_action_arrow_back);
        backArrow.setColorFilter(getResources().getColor(ColorRes.actionbar_arrow_color), PorterDuff.Mode.SRC_ATOP);

        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().setHomeAsUpIndicator(backArrow);
        }
        // syncState runs here, after the saved instance state is restored, so the toggle's
        // indicator matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on each resume, so a screen the user comes back to keeps its drawers
        // locked closed in non-SLIDEIN menu modes.
        if (PreferencesRegistry.getCorePrefs().getMenuMode() != MenuMode.SLIDEIN) {
            setDrawersLocked(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final int count = menu.size();
        for (int i = 0; i < count; i++) {
            final MenuItem item = menu.getItem(i);
            // The sponsor item is disabled, so it stays visible but cannot be selected, and its
            // icon is never tinted.
            if (item.getItemId() == IdRes.sponsor_menu_item) {
                item.setEnabled(false);
            } else {
                final Drawable icon = item.getIcon();
                // Only icons not already wrapped in a TintLayerDrawable are wrapped, so repeated
                // prepares don't nest layers; every other icon gets the theme's menu icon colour.
                if (icon != null && !(icon instanceof TintLayerDrawable)) {
                    int menuIconColor = ThemeColors.getMenuIconColor(this);
                    item.setIcon(new TintLayerDrawable(new Drawable[]{icon}, menuIconColor, menuIconColor, PorterDuff.Mode.SRC_ATOP));
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can adjust its indicator to the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(final int titleId) {
        // The resource title is turned into text first, so both setTitle overloads share
        // applyTitleStyle.
        super.setTitle(applyTitleStyle(getString(titleId)));
    }

    @Override
    public void setTitle(final CharSequence title) {
        super.setTitle(applyTitleStyle(title));
    }

    /**
     * Styles the title from the theme's actionBarTitleTextStyle. When allCaps is set it
     * upper-cases the text in the default locale, and when the typeface index maps to an AppFonts
     * value it spans that font over the whole title. A null title comes back as null.
     */
    private CharSequence applyTitleStyle(final CharSequence title) {
        CharSequence result = title;
        if (title == null) {
            return null;
        }

        boolean isAllCaps = false;
        int typeface = -1;
        final int[] styleAttrs = new int[]{StyleAttrs.allCaps, StyleAttrs.typeface};
        TypedArray titleTextStyle = null;

        try {
            // Indexes 0 and 1 read below follow the order of styleAttrs. The array is recycled in
            // finally even when a read throws.
            titleTextStyle = obtainStyledAttributes(StyleRes.actionBarTitleTextStyle, styleAttrs);
            isAllCaps = titleTextStyle.getBoolean(0, false);
            // -1 is the fallback when the style sets no typeface, and it is what goes to
            // AppFonts.fromIndex in that case.
            typeface = titleTextStyle.getInt(1, -1);
        } finally {
            if (titleTextStyle != null) {
                titleTextStyle.recycle();
            }
        }

        if (isAllCaps) {
            result = result.toString().toUpperCase(Locale.getDefault());
        }

        // isLg matches model names starting with LG plus the model VS870 4G. The span is skipped
        // only when such a device also runs API 16 (JELLY_BEAN), so its title may still be
        // upper-cased but keeps the default font.
        final boolean isLg = Build.MODEL.startsWith("LG") || "VS870 4G".equals(Build.MODEL);
        if (isLg && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            // typeface spans are skipped on LG devices running API 16
        } else {  // not an LG device on API 16
            final AppFonts font = AppFonts.fromIndex(typeface);
            if (font != null) {
                SpannableString styledTitle = new SpannableString(result);
                int length = styledTitle.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE from 0 to length covers every character; for the title
                // Lineup the span runs from 0 to 6.
                styledTitle.setSpan(new TypefaceSpan(this, font), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                result = styledTitle;
            }
        }
        return result;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts replace whatever is in content_frame, so the drawer and the rest of
        // base_activity2 stay in place; calling this before onCreate has set drawerLayout throws a
        // NullPointerException.
        FrameLayout frame = (FrameLayout) drawerLayout.findViewById(IdRes.content_frame);
        frame.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, frame);
    }

    @Override
    public void setContentView(View view) {
        // Same replacement rule as the resource overload: the given view becomes the frame's only
        // child.
        FrameLayout frame = (FrameLayout) drawerLayout.findViewById(IdRes.content_frame);
        frame.removeAllViews();
        frame.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        FrameLayout frame = (FrameLayout) drawerLayout.findViewById(IdRes.content_frame);
        frame.removeAllViews();
        frame.addView(view, params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal;
        // The drawer toggle gets first claim on the item; when it handles the item, the method
        // returns true without checking anything else.
        if ((returnVal = drawerToggle.onOptionsItemSelected(item))) {

        } else {
            // The home button finishes this screen instead of opening a parent screen.
            if (item.getItemId() == android.R.id.home) {
                finish();
                returnVal = true;
            } else {
                returnVal = super.onOptionsItemSelected(item);
            }
        }
        return returnVal;
    }

    public void hideKeyboard(final DrawerSide side) {
        // Only a focused view gives a window token to hide the keyboard from, so with no focus the
        // keyboard is left as it is.
        final View focusedView = getCurrentFocus();
        if (focusedView != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        final DrawerSide leftSide = DrawerSide.LEFT;
    }

    public static void doNothing() {
    }

    public final void openDrawer(DrawerSide side) {
        // side.gravity picks the edge, so each DrawerSide maps straight to a DrawerLayout gravity.
        drawerLayout.openDrawer(side.gravity);
    }

    public final void closeDrawer(DrawerSide side) {
        drawerLayout.closeDrawer(side.gravity);
    }

    /**
     * Returns the state after the call: true when a closed drawer is being opened, false when an
     * open one is being closed.
     */
    public final boolean toggleDrawer(DrawerSide side) {
        final boolean open;
        if (isDrawerOpen(side)) {
            closeDrawer(side);
            open = false;
        } else {
            openDrawer(side);
            open = true;
        }
        return open;
    }

    public final void closeAllDrawers() {
        // Closes every drawer. Each navigation handler below calls it, either before starting a
        // screen or instead of starting one.
        drawerLayout.closeDrawers();
    }

    public final boolean isDrawerOpen(DrawerSide side) {
        return drawerLayout.isDrawerOpen(side.gravity);
    }

    @Override
    public void startActivity(final Intent intent) {
        // Each intent started through this override carries the calling screen's simple class name
        // under this fixed key, and all drawers are closed before it starts.
        intent.putExtra("StartingActivityTag-RandomGibberish-764572", this.getClass().getSimpleName());
        closeAllDrawers();
        super.startActivity(intent);
        // Passing 0 for both the enter and exit animations turns off the screen switch animation.
        overridePendingTransition(0, 0);
    }

    public final void startActivityClass(Context context, Class<?> cls) {
        // Goes through the overridden startActivity, so the intent also gets the caller-name
        // extra; the closeAllDrawers and overridePendingTransition calls here repeat what that
        // override does.
        final Intent i = new Intent(context, cls);
        closeAllDrawers();
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    /**
     * Used by handlers that build their own intent; it behaves like startActivityClass for an
     * intent that is already prepared.
     */
    private void startActivityWithTransition(final Intent i) {
        closeAllDrawers();
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    /**
     * Applies the same setting to both sides; only the left side then changes the toggle
     * indicator.
     */
    public final void setDrawersLocked(final boolean locked) {
        setDrawerSideLocked(locked, false, DrawerSide.LEFT);
        setDrawerSideLocked(locked, false, DrawerSide.RIGHT);
    }

    public final void setDrawerSideLocked(final boolean locked, final boolean manageToggleState, final DrawerSide side) {
        if (locked) {
            // true sets LOCK_MODE_UNLOCKED and false sets LOCK_MODE_LOCKED_CLOSED. The indicator
            // changes only for the left side and only when manageToggleState is false, so callers
            // passing true keep control of the indicator themselves.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, side.gravity);
            if (side.gravity == Gravity.LEFT && !manageToggleState) {
                drawerToggle.setDrawerIndicatorEnabled(true);
            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, side.gravity);
            if (side.gravity == Gravity.LEFT && !manageToggleState) {
                drawerToggle.setDrawerIndicatorEnabled(false);
            }
        }
    }

    public void onClickMyTickets(View view) {
        // When the key resolves to no class, the tap does nothing; the same holds for each handler
        // below that checks cls for null.
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.EvertbriteActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickMap(View view) {
        // The map class comes from the activity name held in launch_map_tab_activity, resolved
        // through ActivityResolver. NEW_TASK with CLEAR_TOP brings back a running map screen and
        // closes any screens above it.
        Intent intent = new Intent(this, ActivityResolver.getActivityClass(view.getContext(), view.getContext().getString(StringRes.launch_map_tab_activity)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (view.getTag() != null) {
            // The tag names the tab to open; startActivityWithStage overwrites it with profest
            // when the event's stage has coordinates.
            intent.putExtra("initial_tab", view.getTag().toString());
        }
        startActivityWithStage(intent);
    }

    public void onClickMapHideSpinner(View view) {
        Intent intent = new Intent(this, MapTabActivity.class);
        // On the map already, only the drawers close; from elsewhere the new map screen is asked
        // to hide its spinner.
        if (this instanceof MapTabActivity) {
            this.closeAllDrawers();
        } else {
            intent.putExtra("hide_spinner", true);
            startActivityWithStage(intent);
        }
    }

    public void onClickCloseMenu(View view) {
        closeAllDrawers();
    }

    /**
     * Adds the stage of the current event to the map intent when that stage has coordinates,
     * then starts the intent.
     *
     * @param intent the map intent to start
     */
    private void startActivityWithStage(Intent intent) {
        // With an event id of -222 nothing is added, and the intent starts unchanged.
        if (PreferencesRegistry.getNetworkPrefs().getEventId() != -222) {
            if (event == null) {
                try {
                    event = (Event) ModelManager.getInstance().getModel(Model.ModelType.EVENT, PreferencesRegistry.getNetworkPrefs().getEventId(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (event != null) {

                Stage stage = null;
                try {
                    // The stage is looked up with event.getStartTime() passed as the model id;
                    // exceptions are printed and leave stage null.
                    stage = (Stage) ModelManager.getInstance().getModel(Model.ModelType.STAGE, event.getStartTime(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (stage != null) {
                    // Both coordinates must be non-zero, so a stage at latitude 0 or longitude 0
                    // is treated as having no position and the intent keeps its own extras.
                    if (stage.latitude != 0 && stage.longitude != 0) {
                        intent.putExtra("ModelType", "Stage");
                        intent.putExtra("ModelId", stage.getId());
                        intent.putExtra("initial_tab", "profest");
                    }
                }
            }
        }
        startActivity(intent);
    }

    public void onClickMapV2(View view) {
        if (this instanceof MapTabActivity) {
            this.closeAllDrawers();
        } else {
            Intent intent = new Intent(this, MapTabActivity.class);
            startActivity(intent);
        }
    }

    public void onClickLineup(View view) {
        // -3 is the filter id used when the view carries no tag.
        Long filterId = -3L;

        String viewTag = (String) view.getTag();
        if (viewTag != null) {
            // The tag must be a String holding a number; a non-numeric tag throws
            // NumberFormatException.
            filterId = Long.valueOf(viewTag);
        }

        boolean needsNewActivity = false;
        if (this instanceof LineupTabActivity) {
            long currentFilterId = ((LineupTabActivity) this).getFilterId();
            // Compares by value after unboxing. On a LineupTabActivity showing filter 5, a tag of
            // 5 only closes the drawers, while a tag of 2 starts a new lineup screen with filter
            // 2.
            if (filterId == currentFilterId) {
                closeAllDrawers();
            } else {
                needsNewActivity = true;
            }
        } else {
            needsNewActivity = true;
        }

        if (needsNewActivity) {
            // Tagged taps open the filter intent; untagged taps open the default lineup intent
            // through startActivityWithTransition.
            if (viewTag != null) {
                startActivity(LineupTabActivity.createFilterIntent(this, filterId));
            } else {
                startActivityWithTransition(LineupTabActivity.createIntent(this));
            }
        }
    }

    public void onClickSingleLineup(View view) {
        // Already on LineupActivity, only the drawers close; onClickArtists follows the same rule.
        if (this instanceof LineupActivity) {
            this.closeAllDrawers();
        } else {
            startActivityClass(this, LineupActivity.class);
        }
    }

    public void onClickLineupNoFilter(View view) {
        if (this instanceof LineupTabActivity) {
            this.closeAllDrawers();
        } else {
            Intent intent = new Intent(this, LineupTabActivity.class);
            // Unlike onClickLineup, the filter spinner is hidden, and a tag, when present, is
            // parsed as a number and passed as lineup_filter_id.
            intent.putExtra("hide_filter_spinner", true);
            if (view.getTag() != null) {
                intent.putExtra("lineup_filter_id", Long.valueOf(view.getTag().toString()));
            }
            startActivityWithTransition(intent);
        }
    }

    public void onClickLineupNoStateChecking(View view) {
        // Starts a new lineup screen every time, even from a LineupTabActivity.
        startActivityWithTransition(LineupTabActivity.createIntent(this));
    }

    public void onClickMySchedule(View view) {
        if (this instanceof MyScheduleActivity) {
            this.closeAllDrawers();
        } else {
            startActivity(MyScheduleActivity.createIntent(this));
        }
    }

    public void onClickLineupTab(View view) {
        if (this instanceof LineupTabActivity) {
            this.closeAllDrawers();
            // Already on the lineup tabs, the tab is switched through LineupTabActivity's static
            // selectTab instead of starting another screen.
            LineupTabActivity.selectTab(LineupSortOption.LINEUP);
        } else {
            startActivity(LineupTabActivity.createTabIntent(this, LineupSortOption.LINEUP));
        }
    }

    public void onClickMyScheduleTab(View view) {
        if (this instanceof LineupTabActivity) {
            this.closeAllDrawers();
            LineupTabActivity.selectTab(LineupSortOption.MY_SCHEDULE);
        } else {
            startActivity(LineupTabActivity.createTabIntent(this, LineupSortOption.MY_SCHEDULE));
        }
    }

    public void onClickArtists(View view) {
        if (this instanceof LineupActivity) {
            closeAllDrawers();
        } else {
            startActivityClass(BaseActivity.this, LineupActivity.class);
        }
    }

    public void onClickFood(View view) {
        if (this instanceof ConfigurableRetailTabActivity) {
            closeAllDrawers();
        } else {
            // An empty category table leads to the placeholder screen; otherwise the retail tabs
            // open with the view's tag, which may be null, as the selected tab.
            if (MapPinCategoryModel.TABLE.getAllCategories().size() <= 0) {
                Intent i = new Intent(this, NothingHereYetActivity.class);
                startActivityWithTransition(i);
            } else {
                startActivity(ConfigurableRetailTabActivity.createIntent(BaseActivity.this).putExtra(ConfigurableRetailTabActivity.retailSelectedTabKey,
                        (String) view.getTag()));
            }
        }
    }

    public void onClickSingleRetail(View view) {
        if (this instanceof SingleRetailActivity) {
            closeAllDrawers();
        } else {
            if (MapPinCategoryModel.TABLE.getAllCategories().size() <= 0) {
                Intent i = new Intent(this, NothingHereYetActivity.class);
                startActivityWithTransition(i);
            } else {
                Intent i = new Intent(this, SingleRetailActivity.class);
                // The tag must hold a numeric point-of-interest id; a missing tag throws
                // NullPointerException and a non-numeric one NumberFormatException.
                i.putExtra(SingleRetailActivity.EXTRA_POI_ID, Long.valueOf(view.getTag().toString()));
                startActivity(i);
            }
        }
    }

    public void onClickMultipleRetail(View view) {
        if (this instanceof CustomRetailActivity) {
            closeAllDrawers();
        } else {
            if (MapPinCategoryModel.TABLE.getAllCategories().size() <= 0) {
                Intent i = new Intent(this, NothingHereYetActivity.class);
                startActivityWithTransition(i);
            } else {
                // The view must be a FestButton: its text becomes the screen title and its tag the
                // category value passed to createIntentForCategories.
                String title = ((FestButton) view).getText().toString();
                Intent intent = CustomRetailActivity.createIntentForCategories(BaseActivity.this, view.getTag().toString(), title);
                startActivityWithTransition(intent);
            }
        }
    }

    /**
     * Opens the retail tabs at the tab given by the view's tag.
     *
     * @param view
     */
    public void onClickSelectTab(View view) {
        if (this instanceof ConfigurableRetailTabActivity) {
            closeAllDrawers();
        } else {
            if (MapPinCategoryModel.TABLE.getAllCategories().size() <= 0) {
                Intent i = new Intent(this, NothingHereYetActivity.class);
                startActivityWithTransition(i);
            } else {
                if (view.getTag() == null) {
                    startActivity(ConfigurableRetailTabActivity.createIntent(BaseActivity.this).putExtra(ConfigurableRetailTabActivity.retailSelectedTabKey,
                            (String) view.getTag()));
                } else {
                    // The tag is a category id; its sort order is its tab's index (My Menu first).
                    // A non-numeric tag throws NumberFormatException.
                    startActivity(
                            ConfigurableRetailTabActivity.createIntentForTab(BaseActivity.this,
                                    ModelQueries.getCategoryIndex(DatabaseProvider.getAppDatabase(), Integer.parseInt(view.getTag().toString()))).putExtra(
                                    ConfigurableRetailTabActivity.retailSelectedTabKey, (String) view.getTag()));
                }
            }
        }
    }

    public void onClickConfigRetail(View view) {
        if (this instanceof ConfigurableRetailTabActivity) {
            closeAllDrawers();
        } else {
            // No category count is checked here, so the tabs open even when the category table is
            // empty.
            Intent intent = ConfigurableRetailTabActivity.createIntent(this);
            startActivity(intent);
        }
    }

    public void onClickNews(View view) {
        // Always starts the news and social tabs, even from that screen.
        startActivityWithTransition(NewsAndSocialTabActivity.createIntent(this));
    }

    public void onClickFaq(View view) {
        Intent i;
        // With no FAQs in the app database, the placeholder screen opens with the FAQ title and
        // its menu disabled.
        if (ModelQueries.getFaqs(DatabaseProvider.getAppDatabase()).size() > 0) {
            i = new Intent(BaseActivity.this, FaqActivity.class);
        } else {
            i = new Intent(BaseActivity.this, NothingHereYetActivity.class);
            i.putExtra("nothing_title", getString(StringRes.AP_SOCIAL_TITLE_FAQ));
            i.putExtra("nothing_disable_menu", true);
        }
        startActivityWithTransition(i);
    }

    public void onClickSocial(View view) {
        // Opens the news and social tabs with the SOCIAL item preselected.
        Intent intent = NewsAndSocialTabActivity.createIntentForTab(BaseActivity.this, MenuItemType.SOCIAL);
        startActivityWithTransition(intent);
    }

    public void onClickTrivia(View view) {
        Intent intent = TriviaActivity.createIntent(BaseActivity.this);
        startActivity(intent);
    }

    public void onClickGroupMe(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.GroupMeActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickWhamCity(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.WhamCityActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickBracketTown(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.BracketTownTabActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickBroadwayBounce(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.BroadwayBounceTabActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickMarchMadnessMusicFest(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.MusicFestTabActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickTipoffTailgate(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.TipoffTailgateTabActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickFullSchedule(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.FullScheduleTabActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickSuperSaturday(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.SuperSaturdayTabActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickTourneyTown(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.TourneyTownTabActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickWatchAndListen(View view) {
        // currentTime is fixed at -222 for the comparison below.
        long watchAndListenTime = PreferencesRegistry.getUserPrefs().getRadioAvailableTime();
        long currentTime = -222;
        // A stored availability time of -1 skips the check. Otherwise, when TimeUtils.compareTimes
        // reports currentTime as less than it, an OK dialog with radio_unavailable is shown and no
        // screen opens.
        if (watchAndListenTime != -1 && TimeUtils.compareTimes(currentTime, ComparisonOperator.LESS_THAN, watchAndListenTime)) {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage(getString(StringRes.radio_unavailable));
            build.setPositiveButton("OK", new DismissDialogClickListener()).show();
        } else {
            Intent intent = new Intent(BaseActivity.this, WatchAndListenTabActivity.class);
            startActivity(intent);
        }
    }

    public void onClickRadio(final View view) {
        long timeToGo = PreferencesRegistry.getUserPrefs().getRadioAvailableTime();

        // Same availability gate as onClickWatchAndListen, with -222 passed directly as the
        // current time.
        if (timeToGo != -1 && TimeUtils.compareTimes(-222, ComparisonOperator.LESS_THAN, timeToGo)) {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage(getString(StringRes.radio_unavailable));
            build.setPositiveButton("OK", new DismissDialogClickListener()).show();
        } else {
            // The radio client mode picks the screen. TUNEIN opens RadioActivity, SLACKER and
            // SPOTIFY_AND_DEFAULT resolve their classes through ActivityResolver, and any other
            // mode opens the SoundcloudActivity radio intent for the AP_SOUNDCLOUD_USERNAME value.
            if (PreferencesRegistry.getCorePrefs().getRadioClientMode() == RadioClientMode.TUNEIN) {
                Intent intent = new Intent(BaseActivity.this, RadioActivity.class);
                startActivity(intent);
            } else if (PreferencesRegistry.getCorePrefs().getRadioClientMode() == RadioClientMode.SLACKER) {
                Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.SlackerActivity);
                if (cls != null) {
                    Intent intent = new Intent(BaseActivity.this, cls);
                    startActivity(intent);
                }
            } else if (PreferencesRegistry.getCorePrefs().getRadioClientMode() == RadioClientMode.SPOTIFY_AND_DEFAULT) {
                Intent intent = new Intent(this, ActivityResolver.getActivityClass(this, ActivityKey.SpotifyPlusDefaultRadioTabActivity));
                startActivity(intent);
            } else {
                SoundcloudSourceType sourceType = SoundcloudSourceType.RADIO;
                Intent i = SoundcloudActivity.createRadioIntent(this, PreferencesRegistry.getUserPrefs().getStringRes(
                        StringRes.AP_SOUNDCLOUD_USERNAME));
                startActivity(i);
            }
        }
    }

    public void onClickTickets(View view) {
        // Opens the ticket url from user prefs in WebActivity, under the tickets title.
        Intent intent = WebActivity.createIntent(BaseActivity.this, PreferencesRegistry.getUserPrefs().getTicketUrl(), getString(StringRes.tickets_title));
        startActivity(intent);
    }

    public void onClickVideo(View view) {
        Intent intent = new Intent(BaseActivity.this, DualViewWebActivity.class);
        // Pairs the two stream urls with their titles, all read as string resources from user
        // prefs, for DualViewWebActivity.
        intent.putExtra(DualViewWebActivity.urlKey1, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_USTREAM_URL));
        intent.putExtra(DualViewWebActivity.urlKey2, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_YOUTUBE_URL));
        intent.putExtra(DualViewWebActivity.titleKey1, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_USTREAM_TITLE));
        intent.putExtra(DualViewWebActivity.titleKey2, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_YOUTUBE_TITLE));
        startActivityWithTransition(intent);
        // The screen view is tracked under analytics_screen_video after the start call.
        AnalyticsTracker.trackScreen(BaseActivity.this, getResources().getString(StringRes.analytics_screen_video));
    }

    public void onClickCamera(View view) {
        if (this instanceof CameraActivity) {
            closeAllDrawers();
        } else {
            startActivityWithTransition(CameraActivity.createIntent(this));
        }
    }

    public void onClickPhotoBingo(View view) {
        startActivityClass(this, PhotoBingoActivity.class);
    }

    public void onClickSettings(View view) {
        if (this instanceof SettingsActivity) {
            closeAllDrawers();
        } else {
            startActivity(SettingsActivity.createIntent(this));
        }
    }

    public void onClickLanding(View view) {
        startActivityClass(this, LandingActivity.class);
    }

    public void onClickPOIExplore(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.PoiExploreActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivityWithTransition(intent);
        }
    }

    public void onClickWeather(View view) {
        startActivity(new Intent(this, WeatherActivity.class));
    }

    public void onClickDiscover(View view) {
        // Either discover variant counts as already being on discover, so only the drawers close.
        if (this instanceof DiscoverMultiActivity) {
            closeAllDrawers();
        } else if (this instanceof DiscoverMultiActivityV3) {
            closeAllDrawers();
        } else {
            Intent intent = null;
            // The GP_V3_DISCOVER_ENABLED toggle in core prefs chooses between the V3 class and the
            // other discover class returned by ActivityLauncher.
            if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_V3_DISCOVER_ENABLED)) {
                intent = new Intent(BaseActivity.this, ActivityLauncher.getDiscoverV3ActivityClass(this));
            } else {
                intent = new Intent(BaseActivity.this, ActivityLauncher.getDiscoverActivityClass(this));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    public void onClickEventLocation(View view) {
        Intent intent = new Intent(BaseActivity.this, AppListActivity.class);
        startActivityWithTransition(intent);
    }

    public void onClickTourList(View view) {
        startActivityClass(this, ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.EventsActivity));
    }

    public void onClickPartners(View view) {
        startActivityClass(this, ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.PartnersActivity));
    }

    public void onClickTourLineup(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.TourCoreLineupActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickJamNation(View view) {
        Class<?> cls = ActivityResolver.getActivityClass(BaseActivity.this, ActivityKey.TourWebViewTabActivity);
        if (cls != null) {
            Intent intent = new Intent(BaseActivity.this, cls);
            startActivity(intent);
        }
    }

    public void onClickUber(View view) {
        DateFormatter.launchApp(this, "com.ubercab");
    }

    /**
     * Starts the activity whose class path is given by the view's tag. Any text in front of the
     * class path is passed to it as a default extra.
     *
     * @param view
     */
    public void onClickClass(View view) {
        String viewTag = (String) view.getTag();
        // The intent has no component yet; one is set only after the class resolves.
        Intent intent = new Intent();

        // find class path
        int classStartIndex = viewTag.indexOf("com.");
        // A tag made of an extra followed by a class path is split at the first "com.". For
        // example, "lineupcom.bridania.master.Foo" gives the extra "lineup" and the class path
        // "com.bridania.master.Foo". A tag starting with "com." carries no extra and is resolved as
        // a whole.
        if (viewTag != null && !"".equalsIgnoreCase(viewTag) && viewTag.contains("com.") && classStartIndex > 0) {

            String extra = viewTag.substring(0, classStartIndex);
            String className = viewTag.substring(classStartIndex);

            String log = String.format("Passing a default extra: %s", extra);
            intent.putExtra("default_extra", extra);

            viewTag = className;
        }

        // The class path, or the whole tag when no extra was split off, is resolved by name
        // through ActivityResolver.
        Class<?> cls = ActivityResolver.getActivityClass(this, viewTag);
        if (cls != null) {
            // When the current screen is that class or a subclass of it, only the drawers close; a
            // tag that resolves to no class throws IllegalArgumentException.
            if (cls.isAssignableFrom(this.getClass())) {
                closeAllDrawers();
            } else {
                intent.setClass(BaseActivity.this, cls);
                startActivity(intent);
            }
        } else {
            throw new IllegalArgumentException("onClickClass view must have the tag defined correctly with a class path");
        }
    }

    /**
     * Opens a web view; the view's tag holds a page title followed by a url.
     *
     * @param view
     */
    public void onClickWeb(View view) {
        String viewTag = (String) view.getTag();
        // Tags that are null, empty or don't contain http lead to the placeholder screen instead
        // of a web view.
        if (viewTag != null && !"".equalsIgnoreCase(viewTag) && viewTag.contains("http")) {

            // The first piece of data will always be a title followed by a url
            int indexOfHTTP = viewTag.indexOf("http");
            // Everything before the first http is the title: the title Guide directly followed by
            // a url starting with http gives the title Guide and the url from http onward. A tag
            // that starts with http gives an empty title.
            String nameOfPage = viewTag.substring(0, indexOfHTTP);
            String urlOfPage = viewTag.substring(indexOfHTTP);

            if (TextUtils.isEmpty(urlOfPage)) {
                throw new IllegalArgumentException("onClickWeb view must have the tag defined correctly as 'titleurl'");
            }

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title_string", nameOfPage);
            intent.putExtra("webview_url", urlOfPage);
            startActivity(intent);

        } else {
            onClickNothingHereYet(view);
        }
    }

    public void onClickExternalWeb(View view) {
        String viewTag = (String) view.getTag();
        if (viewTag != null && !"".equalsIgnoreCase(viewTag) && viewTag.contains("http")) {

            // The first piece of data will always be a title followed by a url
            int indexOfHTTP = viewTag.indexOf("http");
            String nameOfPage = viewTag.substring(0, indexOfHTTP);
            String urlOfPage = viewTag.substring(indexOfHTTP);

            if (TextUtils.isEmpty(urlOfPage)) {
                throw new IllegalArgumentException("onClickWeb view must have the tag defined correctly as 'titleurl'");
            }

            // The title part is dropped; ACTION_VIEW hands the url to whichever installed app
            // handles it, outside this app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlOfPage));
            startActivity(intent);

        } else {
            onClickNothingHereYet(view);
        }
    }

    public void onClickWebWithZoom(View view) {
        String viewTag = (String) view.getTag();
        if (viewTag != null && !"".equalsIgnoreCase(viewTag) && viewTag.contains("http")) {

            // The first piece of data will always be a title followed by a url
            int indexOfHTTP = viewTag.indexOf("http");
            String nameOfPage = viewTag.substring(0, indexOfHTTP);
            String urlOfPage = viewTag.substring(indexOfHTTP);

            // Unlike onClickWeb, an empty title is rejected too, so a tag starting with http
            // throws IllegalArgumentException.
            if (TextUtils.isEmpty(nameOfPage) || TextUtils.isEmpty(urlOfPage)) {
                throw new IllegalArgumentException("onClickWeb view must have the tag defined correctly as 'titleurl'");
            }

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title_string", nameOfPage);
            intent.putExtra("webview_url", urlOfPage);
            // Sends the same extras as onClickWeb plus show_zoom set to true.
            intent.putExtra("show_zoom", true);
            startActivity(intent);

        } else {
            onClickNothingHereYet(view);
        }
    }

    public void onClickLaunchBrowser(View view) {
        // The whole tag is parsed as the uri with no format check, so the tag must be a String
        // holding a full uri.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag())));
    }

    public void onClickDualWeb(final View view) {
        Intent i = new Intent(BaseActivity.this, DualViewWebActivity.class);
        // Both pages' urls and titles come from user prefs string resources AP_WEB_URL1,
        // AP_WEB_URL2, AP_WEB_TITLE1 and AP_WEB_TITLE2.
        i.putExtra(DualViewWebActivity.urlKey1, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_WEB_URL1));
        i.putExtra(DualViewWebActivity.titleKey1, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_WEB_TITLE1));
        i.putExtra(DualViewWebActivity.urlKey2, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_WEB_URL2));
        i.putExtra(DualViewWebActivity.titleKey2, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_WEB_TITLE2));
        startActivityWithTransition(i);
    }

    /**
     * Shows the placeholder screen for content that is not available yet.
     *
     * @param view
     */
    public void onClickNothingHereYet(final View view) {
        // No extras are set, so the placeholder keeps its default title and menu, unlike the FAQ
        // fallback in onClickFaq.
        Intent i = new Intent(BaseActivity.this, NothingHereYetActivity.class);
        startActivityWithTransition(i);
    }
}
