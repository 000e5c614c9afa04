/*
 * Displays a saved photo from the Uri in its arguments in a square view as wide as the display,
 * and offers two buttons whose clicks go to the host activity's FilterActionListener. The square
 * sizing is applied from ShareLayoutListener once layout passes occur. The Uri is read and shown
 * in onViewCreated, and the clicks are dispatched in onClick.
 */
package com.bridania.master.camera;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.util.ArgumentUtils;

public class PhotoShareFragment extends BaseFragment {

    private static final String TAG = PhotoShareFragment.class.getSimpleName();

    ImageView imageView;

    private Uri imageUri;

    /**
     * The Uri is stored under "image_uri", the key that onViewCreated reads back.
     */
    public static PhotoShareFragment newInstance(Uri uri) {
        PhotoShareFragment fragment = new PhotoShareFragment();
        Bundle arguments = new Bundle();

        arguments.putParcelable("image_uri", uri);
        fragment.setArguments(arguments);

        return fragment;
    }

    // makes the image view a square as wide as the display
    void fitImageToDisplayWidth() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width;
        // Display.getSize is used from API 13 on, and getWidth on older releases; the height is
        // then set equal to the width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = params.width;
        imageView.setLayoutParams(params);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity is looked up as a FilterActionListener, which receives both button
        // actions.
        shareController = getHostActivity(FilterActionListener.class);
    }

    private FilterActionListener shareController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.filter_share_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener runs on every global layout pass of this view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ShareLayoutListener(PhotoShareFragment.this));

        imageUri = (Uri) ArgumentUtils.get("image_uri", new Bundle[]{getArguments()});
        imageView = (ImageView) view.findViewById(IdRes.image);
        // setImageURI decodes the image on the UI thread.
        imageView.setImageURI(imageUri);

        // Registers this fragment for the two button ids; their clicks arrive in onClick.
        setClickListeners(new int[]{IdRes.filter_share, IdRes.filter_cancel});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The filter_share id calls onRetry and the filter_cancel id calls onConfirm; any other id
        // goes to the base class.
        if (id == IdRes.filter_share) {
            shareController.onRetry();
        } else if (id == IdRes.filter_cancel) {
            shareController.onConfirm();
        } else {
            super.onClick(v);
        }
    }
}
