/*
 * Static helpers shared across the app's screens, reading styles and the staging-server flag from
 * the SessionManager singleton and keeping small state in preferences. buildCartJson flattens
 * ItemCart entries, with their mixers and add-on ids, into BasicCartItem rows and serializes them
 * to snake_case JSON. The save and load pairs store a venue, counter, seat, event or offline item
 * list as Jackson JSON in preferences, each with a staging flag and save time. The view helpers
 * build state-list backgrounds and text colors, where the first matching state wins. The dialog
 * helpers route button presses through small listener classes to a ResultListener or Refreshable,
 * and isOverCartLimit checks a cart against a counter's drink limits using a running total kept in
 * preferences.
 */
package com.valtetro.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.BasicCartItem;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Event;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.PropertyNamingStrategy;

import retrofit.client.Response;

public final class AppUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * True only when the running package name equals one fixed id, compared without regard to
     * case.
     */
    public static boolean isAppetizeApp(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.appetizeapp.android");
    }

    /**
     * Points the adapter at the R.id.text view and takes its normal and selected text colors from
     * the session's dialog style; both text sizes are fixed at 20.
     */
    public static void applyTextStyle(Context context, ui.list.text.adapter.AbstractTextAdapter style) {
        style.setItemTextResource(R.id.text);
        style.textColor = SessionManager.getInstance(context).sessionStore.dialogStyle.primaryColor;
        style.selectedTextColor = SessionManager.getInstance(context).sessionStore.dialogStyle.secondaryColor;
        style.textSize = 20;
        style.selectedTextSize = 20;
    }

    /**
     * Sets the boolean under key "21" in the default preferences to true; commit writes
     * synchronously and returns whether the write succeeded. isSavedFlagSet reads this flag and
     * clearSavedFlag resets it.
     */
    public static boolean enableSavedFlag(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean("21", true);
        return spEditor.commit();
    }

    /**
     * Returns a JSON array with one row per cart entry plus one row per mixer; item rows carry
     * DELIVERY or PICKUP, while mixer rows get no order type. For each entry the mixer rows are
     * appended before the entry's own row, so an entry with two mixers yields three rows in the
     * order mixer, mixer, item. Returns null for an empty cart or when serialization fails, and a
     * null venueID is written as the text "null".
     */
    public static String buildCartJson(boolean isDelivery, String venueID, ArrayList<ItemCart> itemCart) {
        ArrayList<BasicCartItem> cartForService = new ArrayList<BasicCartItem>();
        BasicCartItem tempCart = null;

        for (int i = 0; i < itemCart.size(); i++) {
            tempCart = new BasicCartItem();
            tempCart.venueId = String.valueOf(venueID);
            tempCart.quantity = String.valueOf(itemCart.get(i).quantity);
            tempCart.orderType = isDelivery ? "DELIVERY" : "PICKUP";
            tempCart.cost = String.valueOf(itemCart.get(i).item.price);
            tempCart.itemName = itemCart.get(i).item.name;
            tempCart.foodId = String.valueOf(itemCart.get(i).item.id);

            // A groupId of -1 marks an ungrouped entry, and the row's groupId is then left unset.
            if (itemCart.get(i).groupId != -1) tempCart.groupId = String.valueOf(itemCart.get(i).groupId);

            // Only the value 1 counts as alcoholic; any other number gives false.
            tempCart.alcohol = itemCart.get(i).item.alcohol == 1;

            // Mixing information
            addMixerItems(itemCart.get(i), String.valueOf(venueID), cartForService);

            // Additions information
            ArrayList<String> additions = collectItemNames(itemCart.get(i));
            // additionalItems is set only when at least one id was found, so entries without
            // add-ons keep the field's default.
            if (additions.size() > 0) {
                tempCart.additionalItems = additions;
            }

            new StringBuilder("Adding CartItem to Array : ").append(tempCart.toString());
            cartForService.add(tempCart);
        }

        // An empty cart has nothing to send, so null is returned without building a mapper.
        if (!cartForService.isEmpty()) {
            ObjectMapper mapper = new ObjectMapper(); //Generate JSON
            try {
                // Field names are written in snake_case, so venueId becomes venue_id and foodId
                // becomes food_id.
                mapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
                return mapper.writeValueAsString(cartForService);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached for an empty cart or after any Jackson failure, which is only printed.
        return null;
    }

    /**
     * Builds a filter that paints every pixel with the given RGB while keeping the pixel's alpha.
     * The first three matrix rows zero the source channels and use the extracted values as
     * offsets, and the fourth row passes alpha through; the color's own alpha byte is ignored.
     */
    public static ColorFilter createColorFilter(int color) {
        // Channels are pulled out by masking and dividing instead of shifting. For 0x336699: r =
        // 0x330000 / 0xFFFF = 51, g = 0x6600 / 0xFF = 102, b = 0x99 = 153.
        int r = (0x00FF0000 & color) / 0xFFFF;
        int g = (0x0000FF00 & color) / 0xFF;
        int b = 0x000000FF & color;
        float[] matrix = new float[]{
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1, 0,
        };
        return new ColorMatrixColorFilter(new ColorMatrix(matrix));
    }

    /**
     * Appends one row per mixer of the entry, each with quantity 1 and the mixer's own price,
     * name, id and alcohol flag, sharing the entry's venue and group. A null or empty mixer list
     * adds nothing.
     */
    private static void addMixerItems(ItemCart itemCart, String venueID, ArrayList<BasicCartItem> cartForservice) {
        BasicCartItem tempCart = null;
        if (itemCart.mixers != null && itemCart.mixers.size() > 0) {
            for (int j = 0; j < itemCart.mixers.size(); j++) {
                tempCart = new BasicCartItem();
                tempCart.venueId = venueID;
                tempCart.quantity = "1";
                tempCart.cost = String.valueOf(itemCart.mixers.get(j).price);
                tempCart.itemName = itemCart.mixers.get(j).name;
                tempCart.foodId = String.valueOf(itemCart.mixers.get(j).id);
                if (itemCart.groupId != -1) tempCart.groupId = String.valueOf(itemCart.groupId);
                tempCart.alcohol = itemCart.mixers.get(j).alcohol == 1;

                new StringBuilder("Mixer cart : Adding CartItem to Array : ").append(tempCart.toString());
                cartForservice.add(tempCart);
            }
        }
    }

    /**
     * Width in pixels of the default display.
     */
    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Writes the venue as JSON, plus a 1/0 staging flag from the current settings and the save
     * time in epoch milliseconds; the counter, seat and event savers below follow the same key
     * pattern. If serialization throws, result stays null and is still passed to PrefsHelper.
     */
    public static void saveVenue(Context ctxt, Venue venue) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String result = null;
        try {
            result = mapper.writeValueAsString(venue);
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrefsHelper.putString(ctxt, "stored_venue_json", result);
        PrefsHelper.putInt(ctxt, "stored_venue_is_stage", SessionManager.getInstance(ctxt).settings.useStagingServer ? 1 : 0);
        PrefsHelper.putLong(ctxt, "stored_venue_last_saved", (new Date()).getTime());
    }

    /**
     * Returns null when nothing is stored and also when the stored text cannot be parsed, so
     * callers cannot tell the two cases apart. Unknown JSON fields are skipped, so text with
     * properties that Venue lacks still loads; the counter and seat loaders behave the same way.
     */
    public static Venue loadVenue(Context ctxt) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String json = PrefsHelper.getString(ctxt, "stored_venue_json", null);
        if (json != null) {
            Venue venue = null;
            try {
                venue = mapper.readValue(json, Venue.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return venue;
        }
        return null;
    }

    /**
     * Same layout as saveVenue, under the stored_counter_ keys.
     */
    public static void saveCounter(Context ctxt, Counter counter) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String result = null;
        try {
            result = mapper.writeValueAsString(counter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrefsHelper.putString(ctxt, "stored_counter_json", result);
        PrefsHelper.putInt(ctxt, "stored_counter_is_stage", SessionManager.getInstance(ctxt).settings.useStagingServer ? 1 : 0);
        PrefsHelper.putLong(ctxt, "stored_counter_last_saved", (new Date()).getTime());
    }

    /**
     * Reads back what saveCounter wrote; returns null when it is absent or unreadable.
     */
    public static Counter loadCounter(Context ctxt) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String json = PrefsHelper.getString(ctxt, "stored_counter_json", null);
        if (json != null) {
            Counter counter = null;
            try {
                counter = mapper.readValue(json, Counter.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return counter;
        }
        return null;
    }

    /**
     * Same layout as saveVenue, under the stored_seat_ keys.
     */
    public static void saveSeat(Context ctxt, SeatInfo seat) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String result = null;

        try {
            result = mapper.writeValueAsString(seat);
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrefsHelper.putString(ctxt, "stored_seat_json", result);
        PrefsHelper.putInt(ctxt, "stored_seat_is_stage", SessionManager.getInstance(ctxt).settings.useStagingServer ? 1 : 0);
        PrefsHelper.putLong(ctxt, "stored_seat_last_saved", (new Date()).getTime());
    }

    public static SeatInfo loadSeat(Context ctxt) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String json = PrefsHelper.getString(ctxt, "stored_seat_json", null);
        if (json != null) {
            SeatInfo seat = null;
            try {
                seat = mapper.readValue(json, SeatInfo.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return seat;
        }
        return null;
    }

    /**
     * Same layout as saveVenue, under the stored_event_ keys.
     */
    public static void saveEvent(Context ctxt, Event event) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String result = null;

        try {
            result = mapper.writeValueAsString(event);
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrefsHelper.putString(ctxt, "stored_event_json", result);
        PrefsHelper.putInt(ctxt, "stored_event_is_stage", SessionManager.getInstance(ctxt).settings.useStagingServer ? 1 : 0);
        PrefsHelper.putLong(ctxt, "stored_event_last_saved", (new Date()).getTime());
    }

    /**
     * Stores the item list as one JSON array, together with the venue, counter and seat ids it was
     * saved for, the staging flag and the save time. A reader can use these to check which venue,
     * counter and seat the list belongs to and how old it is.
     */
    public static void saveOfflineItems(Context ctxt, ArrayList<Item> items, long venue_id, long counter_id, long seat_id) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String result = null;
        try {
            result = mapper.writeValueAsString(items);
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrefsHelper.putLong(ctxt, "offline_items_venue_id", venue_id);
        PrefsHelper.putLong(ctxt, "offline_items_counter_id", counter_id);
        PrefsHelper.putLong(ctxt, "offline_items_seat_id", seat_id);
        PrefsHelper.putString(ctxt, "offline_items_json_list", result);
        PrefsHelper.putInt(ctxt, "offline_items_is_stage", SessionManager.getInstance(ctxt).settings.useStagingServer ? 1 : 0);
        PrefsHelper.putLong(ctxt, "offline_items_last_saved", (new Date()).getTime());
    }

    /**
     * Returns the list that saveOfflineItems wrote, or null when none is stored or it fails to
     * parse.
     */
    public static ArrayList<Item> loadOfflineItems(Context ctxt) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String json = PrefsHelper.getString(ctxt, "offline_items_json_list", null);
        if (json != null) {
            ArrayList<Item> items = null;
            try {
                // The TypeReference subclass keeps the element type, so entries come back as Item
                // objects rather than generic maps.
                items = mapper.readValue(json, new ItemListTypeReference());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return items;
        }
        return null;
    }

    /**
     * Returns ids as strings: first the id of each additions entry, then the itemId of each
     * additionalItems entry, in list order. Duplicates are kept, and the list is empty when both
     * sources are null or empty.
     */
    private static ArrayList<String> collectItemNames(ItemCart itemCart) {
        ArrayList<String> additions = new ArrayList<String>();

        if (itemCart.additions != null && itemCart.additions.size() > 0) {
            for (int k = 0; k < itemCart.additions.size(); k++) {
                additions.add(String.valueOf(itemCart.additions.get(k).id));
            }
        }
        if (itemCart.additionalItems != null) {
            for (AdditionalItem addOn : itemCart.additionalItems) {
                additions.add(String.valueOf(addOn.itemId));
            }
        }
        return additions;
    }

    /**
     * Resolves a theme attribute, following references, and returns the raw data field, which for
     * a color attribute is the ARGB value.
     */
    public static int resolveThemeColor(Context ctxt, int attr) {
        TypedValue typedValue = new TypedValue();
        ctxt.getTheme().resolveAttribute(attr, typedValue, true);

        int theme_color = typedValue.data;
        String hexColor = String.format("#%06X", 0xFFFFFF & theme_color);

        return theme_color;
    }

    /**
     * Gives the button a rounded, bordered background: the pressed color while selected or
     * pressed, and the normal color otherwise, each with a 1dp border and 4dp corners.
     */
    public static void setButtonBackground(Context ctxt, ImageButton button, int currentNormalColor, int currentPressedColor, int borderColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable gDPressed = new GradientDrawable();
        GradientDrawable gDNormal = new GradientDrawable();

        gDPressed.setColor(currentPressedColor);
        // Sizes go through dipToPixelsByDensity, so on a screen with xdpi 320 the stroke is 2 px
        // and the radius 8 px.
        gDPressed.setStroke(AppUtils.dipToPixelsByDensity(1, ctxt), borderColor);
        gDPressed.setCornerRadius(AppUtils.dipToPixelsByDensity(4, ctxt));

        gDNormal.setColor(currentNormalColor);
        gDNormal.setStroke(AppUtils.dipToPixelsByDensity(1, ctxt), borderColor);
        gDNormal.setCornerRadius(AppUtils.dipToPixelsByDensity(4, ctxt));

        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gDPressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gDPressed);
        // The empty state set matches everything, so it must stay last, because StateListDrawable
        // uses the first matching entry.
        stateListDrawable.addState(new int[]{}, gDNormal);

        button.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * Flat-color version of the same pattern: newBackgroundColor while selected or pressed, and
     * currentColor in every other state.
     */
    public static void setButtonColors(Button button, int newBackgroundColor, int currentColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable myColorPressed = new ColorDrawable(newBackgroundColor);
        ColorDrawable myColorNormal = new ColorDrawable(currentColor);

        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, myColorPressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, myColorPressed);
        stateListDrawable.addState(new int[]{}, myColorNormal);

        button.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * Same as setButtonColors, but for any View.
     */
    public static void setViewColors(View view, int newBackgroundColor, int currentColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable myColorPressed = new ColorDrawable(newBackgroundColor);
        ColorDrawable myColorNormal = new ColorDrawable(currentColor);

        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, myColorPressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, myColorPressed);
        stateListDrawable.addState(new int[]{}, myColorNormal);

        view.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * Rounded theme background built from the session's button style. Entries are checked in
     * order, so a selected view shows the normal color, a pressed one the pressed color and an
     * enabled one the normal color, while a view that is none of these falls through to the
     * pressed color.
     */
    public static void setViewThemeBackground(View view, Context ctxt) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, createRoundedDrawable((SessionManager.getInstance(ctxt).sessionStore.buttonStyle.normalColor)));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedDrawable((SessionManager.getInstance(ctxt).sessionStore.buttonStyle.pressedColor)));
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, createRoundedDrawable((SessionManager.getInstance(ctxt).sessionStore.buttonStyle.normalColor)));
        stateListDrawable.addState(new int[]{}, createRoundedDrawable((SessionManager.getInstance(ctxt).sessionStore.buttonStyle.pressedColor)));
        view.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * The corner radius of 8 is in raw pixels, not converted from dp as it is in
     * setButtonBackground.
     */
    private static Drawable createRoundedDrawable(int color) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setCornerRadius(8);
        gradient.setColor(color);
        return gradient;
    }

    /**
     * Text colors are chosen by first match: textColor when selected or pressed, and
     * disabledTextColor in every other state, including plain enabled.
     */
    public static void setButtonTextColors(Button button, int textColor, int disabledTextColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] color = new int[]{
                textColor,
                textColor,
                disabledTextColor
        };
        ColorStateList myList = new ColorStateList(states, color);
        button.setTextColor(myList);
    }

    /**
     * Selected or pressed text uses selectedTextColor; otherwise an enabled button uses
     * normalTextColor and a disabled one disabledTextColor. Entry order matters because the first
     * matching state set wins.
     */
    public static void setButtonTextStates(Button button, int selectedTextColor, int normalTextColor, int disabledTextColor, int checkedTextColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        int[] color = new int[]{
                selectedTextColor,
                selectedTextColor,
                normalTextColor,
                disabledTextColor,
                checkedTextColor
        };
        ColorStateList myList = new ColorStateList(states, color);
        button.setTextColor(myList);
    }

    /**
     * Error dialog whose outcome reaches the callback: Retry dismisses it and calls onSuccess,
     * while Cancel, or cancelling the dialog with back, calls onFailure.
     */
    public static void showErrorDialog(String errorMsg, Context ctx, final ResultListener callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(R.string.error);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(errorMsg);
        builder.setPositiveButton(R.string.retry, new RetryClickListener(callback));
        builder.setNeutralButton(R.string.cancel, new CancelNeutralListener(callback));
        builder.setOnCancelListener(new DialogCancelListener(callback));
        builder.show();
    }

    /**
     * Yes/No dialog: Yes dismisses it and calls onSuccess, while No or cancelling the dialog calls
     * onFailure.
     */
    public static void showWarningDialog(String errorMsg, Context ctx, final ResultListener callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(R.string.warning);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(errorMsg);
        builder.setPositiveButton(R.string.yes, new YesClickListener(callback));
        builder.setNeutralButton(R.string.no, new NoClickListener(callback));
        builder.setOnCancelListener(new WarningCancelListener(callback));
        builder.show();
    }

    /**
     * Informational error dialog; OK only dismisses it, and nothing is reported back.
     */
    public static void showAlert(String msg, Context ctx) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(R.string.error);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DismissClickListener());
        builder.show();
    }

    /**
     * Error dialog the user can leave only through OK, which cancels it and then calls
     * callback.refresh().
     */
    public static void showBlockingAlert(String msg, Context ctx, final Refreshable callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(R.string.error);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new AlertOkListener(callback));
        // Without this, the back key could close the dialog without refresh being called.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Returns false when there is no active network, and also when one exists but is not
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnected();
    }

    /**
     * Compares the smallest screen width in dp with 600: a 360dp phone gives true, and a tablet of
     * 600dp or wider gives false. The annotation silences lint's API-level check for this field.
     */
    @SuppressLint("NewApi")
    public static boolean isSmallScreen(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp < 600;
    }

    /**
     * Converts using the display density and truncates: 3 dp at density 1.5 gives 4.5, which is
     * returned as 4.
     */
    public static int dipToPixels(int dipValue, Context ctx) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Uses the physical horizontal dpi instead of the density bucket and rounds: xdpi 240 gives
     * 1.5 px per dp, so 3 dp becomes 4.5 and rounds to 5. Results can differ from dipToPixels on
     * the same screen.
     */
    public static int dipToPixelsByDensity(int dip, Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        float px = dm.xdpi / 160f * dip;
        return Math.round(px);
    }

    /**
     * Looks up a drawable resource named after a file name with its last four characters, such as
     * ".png", removed, so "burger.png" finds drawable/burger. A null name, or one of four
     * characters or fewer, uses icon_default. Returns null when the resource does not exist,
     * because getIdentifier then yields 0 and getDrawable throws NotFoundException, which is
     * caught.
     */
    public static Drawable loadDrawableByName(String fName, Context ctx) {
        String filename = "";
        if (fName != null && fName.length() > 4) {
            filename = "drawable/" + fName.substring(0, fName.length() - 4);
        } else { //icon name empty. Use the default.
            filename = "drawable/" + "icon_default";
        }
        Resources resources = ctx.getResources();
        Drawable drawable = null;
        try {
            drawable = resources.getDrawable(resources.getIdentifier(filename, null, ctx.getPackageName()));
        } catch (Resources.NotFoundException e) {
            // filename not found
        }
        return drawable;
    }

    /**
     * Reads the boolean set by enableSavedFlag; returns false when it was never written.
     */
    public static boolean isSavedFlagSet(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("21", false);
    }

    /**
     * Stores false under key "21" instead of removing the key, and returns whether the commit
     * succeeded.
     */
    public static boolean clearSavedFlag(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean("21", false);
        return spEditor.commit();
    }

    /**
     * Reads the whole response body as text. readLine drops line breaks, so a body of "a\nb" comes
     * back as "ab". On a read error the lines read so far are returned, and the reader is closed
     * whenever it was opened.
     */
    public static String readResponseBody(Response response) {
        StringBuilder responseStrBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            String line;
            while ((line = reader.readLine()) != null) {
                responseStrBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responseStrBuilder.toString();
    }


    /**
     * Shows an untitled dialog with msg and a themed OK button. The context must be an Activity,
     * because OK finishes it and then dismisses the dialog.
     */
    public static void showCustomDialog(Context context, String msg) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_msg);
        setViewThemeBackground((Button) dialog.findViewById(R.id.btn_ok), context);
        ((Button) dialog.findViewById(R.id.btn_ok)).setTextColor(SessionManager.getInstance(context).sessionStore.buttonStyle.textColor);
        ((TextView) dialog.findViewById(R.id.msg)).setText(msg);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new FinishDialogClickListener(context, dialog));

        dialog.show();
    }

    /**
     * True when any item has type MERCH; false for a null or empty list. Each item's type must be
     * non-null, since equals is called on it.
     */
    public static boolean containsMerch(ArrayList<Item> items) {
        if (items != null) {
            for (Item item : items) {
                if (item.type.equals("MERCH")) return true;
            }
        }
        return false;
    }

    /**
     * Counts MIXER items only when alcohol is 1, while MIXER_BUILT items count whatever their
     * flag.
     */
    public static boolean containsMixer(ArrayList<Item> items) {
        if (items != null) {
            for (Item item : items) {
                if ((item.type.equals("MIXER") && item.alcohol == 1) ||
                        (item.type.equals("MIXER_BUILT"))) return true;
            }
        }
        return false;
    }

    /**
     * True when any item is FOOD, DRINK or BUNDLE; the same null rules apply as in containsMerch.
     */
    public static boolean containsFoodOrDrink(ArrayList<Item> items) {
        if (items != null) {
            for (Item item : items) {
                if ((item.type.equals("FOOD")) ||
                        (item.type.equals("DRINK")) ||
                        (item.type.equals("BUNDLE"))) return true;
            }
        }
        return false;
    }

    /**
     * True when the cart's alcohol count reaches either of the counter's enabled drink limits; a
     * limit whose enabled flag is not 1, or a null drinkLimits, is ignored. The overall limit also
     * adds the stored running total, while the per-item limit compares the cart count alone, so
     * with perItemDrinkCountLimit 4 a cart of 4 drinks already returns true.
     */
    public static boolean isOverCartLimit(Context context, Counter counter, CartInfo cart) {
        int cart_alcohol_quantity = cart.countAlcoholDrinks();

        boolean is_over_drink_count_limit = false;
        boolean is_over_per_item_drink_count_limit = false;

        if (counter.drinkLimits != null) {
            if (counter.drinkLimits.drinkCountLimitEnabled == 1)
                is_over_drink_count_limit = isDrinkLimitReached(context, counter.drinkLimits.drinkCountLimit, cart_alcohol_quantity);
            if (counter.drinkLimits.perItemDrinkCountLimitEnabled == 1)
                is_over_per_item_drink_count_limit = isAtOrAbove(counter.drinkLimits.perItemDrinkCountLimit, cart_alcohol_quantity);
        }

        if (is_over_drink_count_limit || is_over_per_item_drink_count_limit) {
            return true;
        }
        return false;
    }

    /**
     * Inclusive check: a quantity equal to limit counts as reached.
     */
    public static boolean isAtOrAbove(int limit, int quantity) {
        return quantity >= limit;
    }

    /**
     * Compares the stored drink total plus quantity against limit. Before that, it expires the
     * total when the last alcohol order is older than a window of 15 minutes on the staging
     * server, or 5 hours otherwise.
     */
    public static boolean isDrinkLimitReached(Context ctx, int limit, int quantity) {
        long current_time = (new Date()).getTime();
        long prev_time = PrefsHelper.getLong(ctx, "per_event_drink_limit_last_alcohol_order");

        long drink_expire_time = 0;
        if (SessionManager.getInstance(ctx).settings.useStagingServer) {
            drink_expire_time = 900000; // 15 minutes in millis
        } else {
            drink_expire_time = 60 * 60 * 5 * 1000; // 5 hours in millis
        }

        // A positive stored time older than the window clears the total and sets the time to -1,
        // and the check then passes without looking at quantity. A time of 0 or below, as after
        // this reset, never expires.
        if (prev_time > 0 && current_time - prev_time > drink_expire_time) {
            PrefsHelper.putInt(ctx, "per_event_drink_limit_quantity", 0);
            PrefsHelper.putLong(ctx, "per_event_drink_limit_last_alcohol_order", -1L);
            return false;
        }

        // Example: limit 6, a stored total of 4 and a cart of 2 give 6 >= 6, so the limit counts
        // as reached. This method never adds to the stored total.
        int prev_quantity = PrefsHelper.getInt(ctx, "per_event_drink_limit_quantity", 0);

        if ((prev_quantity + quantity) >= limit) {
            return true;
        }
        return false;
    }
}
