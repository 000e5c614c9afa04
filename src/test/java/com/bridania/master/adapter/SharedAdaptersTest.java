package com.bridania.master.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedAdaptersTest {

    /** A spinner with a second line only for its first row. */
    private static final class TwoRowAdapter extends BaseSpinnerAdapter {
        @Override public CharSequence getDropDownText(int i) { return "Stage " + i; }
        @Override public CharSequence getSecondaryText(int i) { return i == 0 ? "Main" : null; }
        @Override public CharSequence getText(int i) { return getDropDownText(i); }
        @Override public int getCount() { return 2; }
        @Override public Object getItem(int i) { return i; }
        @Override public long getItemId(int i) { return i; }
    }

    @Test
    public void dropDownRowHidesTheSecondLineWhenThereIsNone() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TwoRowAdapter adapter = new TwoRowAdapter();

        View first = adapter.getDropDownView(0, null, parent);
        assertEquals("Main", ((TextView) first.findViewById(IdRes.text2)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(IdRes.text2).getVisibility());

        // The recycled row of a position without secondary text loses its second line.
        View second = adapter.getDropDownView(1, first, parent);
        assertEquals("Stage 1", ((TextView) second.findViewById(IdRes.text1)).getText().toString());
        assertEquals(View.GONE, second.findViewById(IdRes.text2).getVisibility());
    }

    public static final class PageFragment extends Fragment {
    }

    @Test
    public void tabsAreOrderedByPriorityAndFoundByTag() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabInfo news = new TabInfo(PageFragment.class, "News", "news", 2);
        TabInfo lineup = new TabInfo(PageFragment.class, "Lineup", "lineup", 0);
        TabInfo map = new TabInfo(PageFragment.class, "Map", "map", 2);

        TabPagerAdapter adapter = new TabPagerAdapter(activity, new ArrayList<>(Arrays.asList(news, lineup, map)));

        assertEquals("Lineup", adapter.getPageTitle(0));
        // Equal priorities keep their given order.
        assertEquals("News", adapter.getPageTitle(1));
        assertEquals(2, adapter.findTabPosition("map"));
        assertEquals(-1, adapter.findTabPosition("weather"));
        assertEquals(-1, adapter.findTabPosition(null));
        // A page's fragment is made once and then reused.
        assertEquals(adapter.getItem(1), adapter.getItem(1));
    }
}
