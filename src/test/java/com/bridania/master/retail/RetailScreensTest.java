package com.bridania.master.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.modelcore.DataLayer;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.scavenger.ScavengerDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The POI menu's add button, the My Menu review view and the scavenger hunt's post dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailScreensTest {

    private Application app;
    private FragmentActivity activity;

    @Before
    public void startDataLayer() throws Exception {
        app = DataLayer.start();
        ModelManager.getInstance().importData(app.getAssets().open("pkgs/1/package.json"),
                DatabaseProvider.getAppDatabase(), false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private View menuRow(long itemId) throws Exception {
        MapPinItem item = (MapPinItem) ModelManager.getInstance().getModel(ModelType.MAP_PIN_ITEM, itemId, true);
        MenuItemAdapter adapter = new MenuItemAdapter(activity, Arrays.asList(item), null, true);
        return adapter.getView(0, null, new FrameLayout(activity));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void menuItemAddButtonTogglesMyMenuAndTheAddedCount() throws Exception {
        View row = menuRow(1);
        assertEquals("Added 0 Times", text(row, IdRes.poi_detail_menu_add_lbl));
        assertEquals("Add to My Menu", text(row, IdRes.poi_detail_menu_add_btn_txt));

        row.findViewById(IdRes.poi_detail_menu_add_btn).performClick();
        assertEquals("Added 1 Time", text(row, IdRes.poi_detail_menu_add_lbl));
        assertEquals("Remove", text(row, IdRes.poi_detail_menu_add_btn_txt));
        assertTrue(new MapPinSavesSchema(1).saved);

        row.findViewById(IdRes.poi_detail_menu_add_btn).performClick();
        assertEquals("Added 0 Times", text(row, IdRes.poi_detail_menu_add_lbl));
        assertFalse(new MapPinSavesSchema(1).saved);
    }

    @Test
    public void anItemAlreadyTriedIsAddedOnlyAfterTheUserConfirms() throws Exception {
        ContentValues tried = new ContentValues();
        tried.put("MapPinId", 2);
        tried.put("IsTried", 1);
        DatabaseProvider.getUserDatabase().insert("MapPinSaves", tried);
        View row = menuRow(2);

        row.findViewById(IdRes.poi_detail_menu_add_btn).performClick();
        assertFalse(new MapPinSavesSchema(2).saved);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new MapPinSavesSchema(2).saved);
        assertEquals("Remove", text(row, IdRes.poi_detail_menu_add_btn_txt));
    }

    @Test
    public void myReviewShowsTheSavedTextAndStars() {
        ContentValues review = new ContentValues();
        review.put("MapPinId", 1);
        review.put("IsTried", 1);
        review.put("KeyAdd1", "Best chili in town");
        review.put("KeyAdd2", "3");
        DatabaseProvider.getUserDatabase().insert("MapPinSaves", review);

        ViewMyReviewDialog dialog = ViewMyReviewDialog.newInstance(1, ModelType.MAP_PIN_ITEM);
        dialog.show(activity.getSupportFragmentManager(), "review");
        activity.getSupportFragmentManager().executePendingTransactions();

        View root = dialog.getView();
        assertEquals("Best chili in town", text(root, IdRes.review_text));
        ViewGroup stars = (ViewGroup) ((ViewGroup) root.findViewById(IdRes.rating_box)).getChildAt(0);
        int[] expected = {DrawableRes.rating_full_star_detail, DrawableRes.rating_full_star_detail,
                DrawableRes.rating_full_star_detail, DrawableRes.rating_full_star_detail_u};
        for (int i = 0; i < expected.length; i++) {
            ImageView star = (ImageView) stars.getChildAt(i);
            assertEquals(expected[i], shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void scavengerPostNeedsAServiceAndSomeText() {
        Bundle args = new Bundle();
        args.putString("include_at_reply", "fest");
        args.putString("message", "Found the Three-Way");
        ScavengerDialogFragment post = new ScavengerDialogFragment();
        post.setArguments(args);
        post.show(activity.getSupportFragmentManager(), "post");
        activity.getSupportFragmentManager().executePendingTransactions();

        View root = post.getView();
        assertEquals("@fest Found the Three-Way", text(root, IdRes.post_status_activity_edit_box));
        assertEquals(String.valueOf(140 - "@fest Found the Three-Way".length()),
                text(root, IdRes.post_status_activity_char_limit));

        // No service is signed in, so posting asks for one.
        root.findViewById(IdRes.post_button).performClick();
        assertEquals("Select a Service", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // With a service chosen, an empty post is refused.
        root.findViewById(IdRes.post_status_activity_toggle_facebook).performClick();
        ((TextView) root.findViewById(IdRes.post_status_activity_edit_box)).setText("   ");
        root.findViewById(IdRes.post_button).performClick();
        assertEquals("Please write something to post.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
