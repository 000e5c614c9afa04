/*
 * Supplies the pages of the feature tour: nine image resources with nine titles at matching
 * positions. getItem builds a new BridaniaFeaturesFragment for a position, and only the last page
 * is made clickable to open email.
 */
package com.bridania.master.demo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bridania.master.DrawableRes;

import java.util.ArrayList;

public final class FeaturesPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Integer> imageResIds = new ArrayList<Integer>();
    /**
     * Has to stay the same length as imageResIds: getCount comes from the image list, so a missing
     * title makes getPageTitle throw for that position.
     */
    private ArrayList<String> titles;

    public FeaturesPagerAdapter(FragmentManager fm) {
        super(fm);

        this.imageResIds.add(DrawableRes.features_image0);
        this.imageResIds.add(DrawableRes.features_image1);
        this.imageResIds.add(DrawableRes.features_image2);
        this.imageResIds.add(DrawableRes.features_image3);
        this.imageResIds.add(DrawableRes.features_image4);
        this.imageResIds.add(DrawableRes.features_image5);
        this.imageResIds.add(DrawableRes.features_image6);
        this.imageResIds.add(DrawableRes.features_image7);
        this.imageResIds.add(DrawableRes.features_image8);

        this.titles = new ArrayList<String>();
        this.titles.add("Introduction");
        this.titles.add("Cross-Platform Support");
        this.titles.add("Consistent Event Branding");
        this.titles.add("API Integration");
        this.titles.add("No Service?  No problem.");
        this.titles.add("Comprehensive Map Services");
        this.titles.add("Extensive Sharing Options");
        this.titles.add("Official News Support");
        this.titles.add("Join Us Today!");
    }

    @Override
    public final Fragment getItem(int position) {
        // With nine images, position 8 equals size minus one and gets contactOnClick true, while
        // positions 0 to 7 get false. Adding an image moves the clickable page to the new last
        // position.
        return position == this.imageResIds.size() - 1 ? BridaniaFeaturesFragment.newInstance(this.imageResIds.get(position), true) : BridaniaFeaturesFragment.newInstance(this.imageResIds.get(position), false);
    }

    @Override
    public final int getCount() {
        return this.imageResIds.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
