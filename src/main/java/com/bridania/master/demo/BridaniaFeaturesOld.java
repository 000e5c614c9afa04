/*
 * Steps through ten feature images with horizontal swipes on the parent layout, wrapping around at
 * both ends, and shows them in one ImageView. onTouch turns a down/up pair into a one-page step,
 * and showFeature then swaps the image and updates the row of ten indicator views. The page index
 * is a static field, so it survives the activity being recreated and is shared by every instance.
 */
package com.bridania.master.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;

public class BridaniaFeaturesOld extends Activity implements View.OnTouchListener {
    private static final String TAG = BridaniaFeaturesOld.class.getSimpleName();
    /**
     * Hosts the touch listener, so only touches delivered to this layout drive page changes.
     */
    private LinearLayout parentLayout;

    private ImageView featureView0;
    private ImageView featureView1;
    private ImageView featureView2;
    private ImageView featureView3;
    private ImageView featureView4;
    private ImageView featureView5;
    private ImageView featureView6;
    private ImageView featureView7;
    private ImageView featureView8;
    private ImageView featureView9;
    /**
     * An ImageView whose image showFeature replaces for each page.
     */
    private ImageView viewFlipper;

    /**
     * Static, so after a rotation onCreate shows the page last reached instead of page 0.
     */
    private static int currentPage = 0;
    /**
     * X coordinates from the latest ACTION_DOWN and ACTION_UP, compared in onTouch to measure the
     * swipe.
     */
    private float downX, upX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.bridania_features_old);

        TextView titleBar = (TextView)findViewById(IdRes.title_bar);
        titleBar.setText("Features");


        parentLayout     = (LinearLayout) findViewById(IdRes.parent_layout);
        parentLayout.setOnTouchListener(this);

        featureView0     = (ImageView)    findViewById(IdRes.features_view0);
        featureView1     = (ImageView)    findViewById(IdRes.features_view1);
        featureView2     = (ImageView)    findViewById(IdRes.features_view2);
        featureView3     = (ImageView)    findViewById(IdRes.features_view3);
        featureView4     = (ImageView)    findViewById(IdRes.features_view4);
        featureView5     = (ImageView)    findViewById(IdRes.features_view5);
        featureView6     = (ImageView)    findViewById(IdRes.features_view6);
        featureView7     = (ImageView)    findViewById(IdRes.features_view7);
        featureView8     = (ImageView)    findViewById(IdRes.features_view8);
        featureView9     = (ImageView)    findViewById(IdRes.features_view9);
        viewFlipper      = (ImageView)    findViewById(IdRes.view_flipper);

        // Redraws the current page, which is 0 only the first time in the process.
        showFeature(currentPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The parameter shadows the static field of the same name. Each case lights the page's
     * indicator and turns off only its two neighbours, which is enough because swipes move one
     * page at a time; page 0 treats 9 as its left neighbour and page 9 treats 0 as its right,
     * matching the wraparound in onTouch. After recreation at page 5, only indicators 4, 5 and 6
     * are set. A value outside 0 to 9 matches no case and changes nothing.
     */
    private void showFeature(int currentPage) {
        switch(currentPage) {
            case 0:
                featureView9.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView0.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView1.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image0);
                break;
            case 1:
                featureView0.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView1.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView2.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image1);
                break;
            case 2:
                featureView1.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView2.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView3.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image2);
                break;
            case 3:
                featureView2.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView3.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView4.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image3);
                break;
            case 4:
                featureView3.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView4.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView5.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image4);
                break;
            case 5:
                featureView4.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView5.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView6.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image5);
                break;
            case 6:
                featureView5.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView6.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView7.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image6);
                break;
            case 7:
                featureView6.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView7.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView8.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image7);
                break;
            case 8:
                featureView7.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView8.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView9.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image8);
                break;
            case 9:
                featureView8.setBackgroundResource(DrawableRes.feat_btn_off);
                featureView9.setBackgroundResource(DrawableRes.feat_btn_on);
                featureView0.setBackgroundResource(DrawableRes.feat_btn_off);
                viewFlipper.setImageResource(DrawableRes.features_image9);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent touchevent) {
        // Returning true after ACTION_DOWN is what makes Android deliver the matching ACTION_UP to
        // this listener; other actions, such as moves, return false.
        switch (touchevent.getAction()) {
            // when user first touches the screen we get the x coordinate
            case MotionEvent.ACTION_DOWN: {
                downX = touchevent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = touchevent.getX();

                // Positive when the finger moved left. Down at 300 and up at 500 gives -200, a
                // rightward swipe that goes back one page; down at 300 and up at 250 gives 50,
                // which is too short.
                float deltaX = downX - upX;

                // only swipes longer than 100 pixels change the page
                if (Math.abs(deltaX) > 100.0f) {
                    // LEFT TO RIGHT SWIPE
                    if (deltaX < 0) {
                        // Going back from page 0 wraps to the last page, 9.
                        if (currentPage <= 0) {
                            currentPage = 9;
                        } else {
                            currentPage--;
                        }

                        showFeature(currentPage);
                    }

                    // RIGHT TO LEFT SWIPE
                    else if (deltaX > 0) {
                        // Going forward from page 9 wraps to page 0.
                        if (currentPage >= 9) {
                            currentPage = 0;
                        } else {
                            currentPage++;
                        }

                        showFeature(currentPage);
                    }
                } else {
                    new StringBuilder("Swipe was only ").append(Math.abs(deltaX)).append(" long, need at least 100");
                    // A short swipe returns false. A distance of exactly 100 also counts as short,
                    // because the test is strictly greater than.
                    return false;
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }
}
