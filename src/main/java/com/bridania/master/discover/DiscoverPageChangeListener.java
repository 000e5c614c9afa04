/*
 * Drives two parallax effects while the discover pager scrolls, and refreshes the tab typefaces
 * when a page is selected. A boolean resource can switch off each effect. The listener reads and
 * moves views owned by the activity.
 */
package com.bridania.master.discover;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import com.bridania.master.FeatureToggleIds;

final class DiscoverPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscoverMultiActivityV3 activity;

    DiscoverPageChangeListener(DiscoverMultiActivityV3 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Resources resources;
        // Resources is fetched once here and reused by the tab-background check below.
        if(!(resources = this.activity.getResources()).getBoolean(FeatureToggleIds.discover_disable_parallax_header)) {
            // The header moves 80 pixels left for each screen width of pager scroll. With
            // screenWidth 1080 and scrollX 540, the header scrolls to -40.
            int headerOffset = (int)(-(double)this.activity.viewPager.getScrollX() / (double)this.activity.screenWidth * 80.0);
            this.activity.imageHeader.scrollTo(headerOffset, 0);
        }

        if(!resources.getBoolean(FeatureToggleIds.discover_disable_parallax_tab_background)) {
            // The tab image's width beyond the screen is split into tabCount + 4 steps. A
            // 2000-pixel image on a 1080 screen with 4 tabs gives 920 / 8 = 115.
            int step = (this.activity.scrollableTabImage.getWidth() - this.activity.screenWidth) / (this.activity.tabLayout.getTabCount() + 4);
            // Each page moves the background one step, plus a step fraction for the page being
            // scrolled. Position 1 at offset 0.5 gives 57 + 115 = 172.
            int tabOffset = (int)(step * (positionOffset * 100.0F) / 100.0F) + position * step;
            // An image narrower than the screen makes step negative; the clamp then keeps the
            // scroll at 0.
            if(tabOffset < 0) {
                tabOffset = 0;
            }

            this.activity.tabBackgroundScroll.scrollTo(tabOffset, 0);
        }

    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.applyTabTypefaces(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
