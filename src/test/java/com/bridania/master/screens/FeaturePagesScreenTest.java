package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.demo.BridaniaContactActivity;
import com.bridania.master.demo.BridaniaFeaturesActivity;
import com.bridania.master.demo.BridaniaFeaturesOld;
import com.bridania.master.general.NothingHereYetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The feature pages page through their images (the carousel by tab, the classic one by a
 * swipe), the contact tab replaces the carousel, and the nothing-here-yet screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturePagesScreenTest {

    @Test
    public void featurePagesPageTheirImagesAndTheContactTabTakesOver() throws Exception {
        AppData.load();
        BridaniaFeaturesActivity features = Robolectric.buildActivity(BridaniaFeaturesActivity.class).setup().get();
        ViewPager pager = (ViewPager) features.findViewById(IdRes.bridania_view_pager);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("Join Us Today!", pager.getAdapter().getPageTitle(8).toString());
        ((ViewGroup) pager.getParent()).getChildAt(1).performClick();
        assertEquals(BridaniaContactActivity.class.getName(), AppData.next(features).getComponent().getClassName());
        assertTrue(features.isFinishing());

        BridaniaFeaturesOld classic = Robolectric.buildActivity(BridaniaFeaturesOld.class).setup().get();
        ImageView shown = (ImageView) classic.findViewById(IdRes.view_flipper);
        int before = shadowOf(shown.getDrawable()).getCreatedFromResId() - DrawableRes.features_image0;
        View page = classic.findViewById(IdRes.parent_layout);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(DrawableRes.features_image0 + (before + 1) % 10, shadowOf(shown.getDrawable()).getCreatedFromResId());

        NothingHereYetActivity nothing = Robolectric.buildActivity(NothingHereYetActivity.class,
                new Intent().putExtra("nothing_title", "FAQ")).setup().get();
        ViewGroup frame = (ViewGroup) nothing.findViewById(IdRes.content_frame);
        assertEquals("Nothing here yet", ((TextView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
