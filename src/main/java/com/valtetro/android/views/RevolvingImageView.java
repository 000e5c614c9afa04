package com.valtetro.android.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.Item;

import java.util.ArrayList;

/**
 * The menu screen's banner: one page per promoted item, showing its image.
 */
public class RevolvingImageView extends ViewPager {
    public ArrayList<Item> items = new ArrayList<Item>();

    public RevolvingImageView(Context context) {
        super(context);
    }

    public RevolvingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the pages of the current items, from the first.
     */
    public void refresh() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderHelper.displayImage(getContext(), items.get(position).imageUrl, image, 0);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
