/*
 * Shows one feature image, which can optionally open an email compose screen when tapped.
 * newInstance stores the image resource and the click flag both in fields and in the argument
 * bundle. onCreate reloads them from the bundle, so a fragment the system recreates without going
 * through newInstance still gets the same values.
 */
package com.bridania.master.demo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;

public class BridaniaFeaturesFragment extends Fragment {
    /**
     * -1 means there is no image; onCreateView then leaves the inflated layout as it is.
     */
    private int imageResId = -1;
    private boolean contactOnClick = false;
    private ImageView featureImage;

    /**
     * Values are kept in fragment arguments, so a fragment recreated by the system restores
     * them in onCreate.
     */
    public static BridaniaFeaturesFragment newInstance(int imageResId, boolean contactOnClick) {
        BridaniaFeaturesFragment fragment = new BridaniaFeaturesFragment();
        fragment.imageResId = imageResId;
        fragment.contactOnClick = contactOnClick;
        Bundle args = new Bundle();
        args.putInt("imageResId", imageResId);
        args.putBoolean("contactOnClick", contactOnClick);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.imageResId = args.getInt("imageResId", -1);
            this.contactOnClick = args.getBoolean("contactOnClick", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View v = inflater.inflate(LayoutRes.bridania_features_item, container, false);


    	// With the -1 default, for example in a fragment created without arguments, neither the
    	// image nor the click listener is set.
    	if (this.imageResId != -1) {
            this.featureImage = (ImageView) v.findViewById(IdRes.feature_image);
            this.featureImage.setImageResource(this.imageResId);
    		
    		if (this.contactOnClick) {
                // Only a page created with contactOnClick true gets this listener, and
                // FeaturesPagerAdapter passes true only for its last page.
                this.featureImage.setOnClickListener(new EmailClickListener(this));
    		}
    	}

        return v;
    }
}
