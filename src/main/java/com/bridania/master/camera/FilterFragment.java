/*
 * Shows a square preview photo and a horizontal list of filters, applies the chosen filter in
 * background tasks, and hands the saved result to the host activity. onViewCreated reads the
 * arguments, starts the filter-list load and one of two image loaders chosen by source, and wires
 * the item-click and layout listeners. Static helpers clear busy, reveal the image and start the
 * first filter, or restore the last finished result. Filtering is gated on busy and previewBitmap,
 * and savePhoto writes filteredBitmap once and reports its Uri to the ImageSelectionListener host.
 * The static utilities turn a camera file into a rotated, square, MAX_SIZE bitmap and pass bitmaps
 * through files.
 */
package com.bridania.master.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.camera.filter.Filter2;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.lucasr.twowayview.TwoWayView;

public class FilterFragment extends BaseFragment {

    static final String TAG = FilterFragment.class.getSimpleName();

    /**
     * The edge length in pixels of the square preview built by cropPreviewImage: 400 on low-memory
     * devices, otherwise 800.
     */
    public static final int MAX_SIZE = DateFormatter.isLowMemoryDevice() ? 400 : 800;

    /**
     * Slides the image down from one parent height above into its own place, with X unchanged. A
     * single static instance is shared by all fragments.
     */
    static final Animation slideIn = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f
    );
    static {
        // The animation lasts 1000 ms.
        slideIn.setDuration(1000);
    }

    TwoWayView filterList;
    ImageView imageView;

    /**
     * Set by selectFilter and cleared by clearBusy. While it is true, FilterItemClickListener
     * ignores taps, so only one filter task is started at a time.
     */
    boolean busy;
    boolean autoSave;
    private String source;
    private Uri data;
    /**
     * Both widths stay 0 unless the fragment was built with newInstanceWithSizes.
     */
    int screenWidth;
    int regulatorWidth;

    /**
     * previewBitmap stays null until an image has loaded, and filter taps are ignored until then.
     * filteredBitmap holds the last finished filter result; it is restored on cancel and saved by
     * savePhoto.
     */
    Bitmap previewBitmap;
    Bitmap filteredBitmap;

    /**
     * Temporary files in the app's files directory; onDestroy deletes both.
     */
    File purgeBaseFile;
    File purgeFilteredFile;
    /**
     * Set by the first savePhoto call and reused by every later call instead of writing again.
     */
    private Uri savedUri;

    /**
     * The keys "Source", "Data" and "AutoSave" must match the keys read back in onViewCreated.
     */
    public static FilterFragment newInstance(String source, Uri data, boolean autoSave) {
        FilterFragment f = new FilterFragment();
        Bundle args = new Bundle();
        args.putString("Source", source);
        args.putParcelable("Data", data);
        args.putBoolean("AutoSave", autoSave);

        f.setArguments(args);

        return f;
    }

    /**
     * Adds the two widths to the same Bundle that newInstance created; without them the widths
     * read back as 0.
     */
    public static FilterFragment newInstanceWithSizes(String source, Uri data, boolean autoSave, int screenWidth, int regulatorWidth) {
        FilterFragment f = newInstance(source, data, autoSave);
        Bundle args = f.getArguments();

        args.putInt("ScreenWidth", screenWidth);
        args.putInt("RegulatorWidth", regulatorWidth);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity is looked up as an ImageSelectionListener; savePhoto sends the saved
        // Uri to it.
        shareHelper = getHostActivity(ImageSelectionListener.class);
    }

    ImageSelectionListener shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the save action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.filter_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        purgeBaseFile = new File(getActivity().getFilesDir(), "PurgeBase.tmp");
        purgeFilteredFile = new File(getActivity().getFilesDir(), "PurgeFiltered.tmp");
        source = (String) ArgumentUtils.get("Source", new Bundle[]{getArguments()});
        data = (Uri) ArgumentUtils.get("Data", new Bundle[]{getArguments()});
        autoSave = ArgumentUtils.getOrDefault("AutoSave", false, getArguments());
        screenWidth = ArgumentUtils.getOrDefault("ScreenWidth", 0, getArguments());
        regulatorWidth = ArgumentUtils.getOrDefault("RegulatorWidth", 0, getArguments());

        imageView = (ImageView) view.findViewById(IdRes.image);
        // The image stays hidden until showImage makes it visible and plays the slide-in.
        imageView.setVisibility(View.INVISIBLE);
        previewBitmap = null;

        filterList = (TwoWayView) view.findViewById(IdRes.filter_twoWayView);
        // The filter list is filled asynchronously, so selectFirstFilter relies on that load
        // having produced items.
        DateFormatter.executeTask(new FilterListLoadTask(this, (byte) 0), new Object[0]);

        // The source decides how the image loads: "CameraPreview" passes the file path of data,
        // and "CroppedImage" passes the Uri itself. For any other source no image task starts
        // here. Both branches need data to be non-null.
        if ("CameraPreview".equals(source)) {
            DateFormatter.executeTask(new PreviewLoadTask(this), new String[]{data.getPath()});
        } else if ("CroppedImage".equals(source)) {
            DateFormatter.executeTask(new CroppedImageLoadTask(this), new Uri[]{data});
        }

        thumbnailLoader = new ImageDownloader(getActivity(), null, null);
        filterList.setOnItemClickListener(new FilterItemClickListener(this));

        // TrackDisplay runs on every global layout pass of the fragment's view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new TrackDisplay(this));
    }

    ImageDownloader thumbnailLoader;

    static void clearBusy(FilterFragment fragment) {
        fragment.busy = false;
    }

    static void showPreview(FilterFragment fragment) {
        // The image is revealed first and then the first filter is applied to it.
        fragment.showImage();
        fragment.selectFirstFilter();
    }

    /**
     * The image keeps the last filter that finished.
     */
    static void onFilterCancelled(FilterFragment fragment) {
        // Putting filteredBitmap back means a cancelled filter leaves the previous result on
        // screen.
        fragment.imageView.setImageBitmap(fragment.filteredBitmap);
    }

    // makes the image view a square as wide as the display
    void fitImageToDisplayWidth() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width;
        // Display.getSize is used from API 13 on; older releases fall back to getWidth. The height
        // is then set equal to the width.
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

    void selectFirstFilter() {
        // Relies on the filter list already holding items, since position 0 is read straight from
        // it.
        selectFilter((Filter2) filterList.getItemAtPosition(0));
    }

    void showImage() {
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(slideIn);
    }

    void selectFilter(Filter2 filter) {
        // The name is recorded for the analytics event in savePhoto. busy is set before the task
        // starts, so taps that arrive while it runs are dropped.
        filterName = filter.name;
        busy = true;
        DateFormatter.executeTask(new FilterOverlayTask(this, filter), new Object[0]);
    }

    @Override
    public void onDestroy() {
        // The results of delete are ignored; a file that was never written is simply absent.
        purgeBaseFile.delete();
        purgeFilteredFile.delete();

        super.onDestroy();
    }

    /**
     * This is the label reported by savePhoto if no filter has been selected yet.
     */
    private String filterName = "No Filter";

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The save item shows a custom TextView action view. Clicks on a custom action view do not
        // reach onOptionsItemSelected by themselves, so a MenuItemClickListener routes them there.
        inflater.inflate(MenuResources.save_photo_menu, menu);
        MenuItem photoSave = menu.findItem(IdRes.menu_save_photo);
        TextView actionView = (TextView) MenuItemCompat.getActionView(photoSave);

        actionView.setText(photoSave.getTitle());
        actionView.setOnClickListener(new MenuItemClickListener(this, photoSave));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the save item is handled here; every other item goes to the superclass, whose
        // answer is returned.
        boolean handled = true;

        if (item.getItemId() == IdRes.menu_save_photo) {
            savePhoto();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public final void savePhoto(){
        // The filter that is current when saving is sent as the event action, between the camera
        // category and the photo-filter label.
        AnalyticsTracker.trackEventWithLabel(AppContextHolder.context, getString(StringRes.analytics_category_camera), filterName, getString(StringRes.analytics_label_photo_filter));

        // filteredBitmap is written and its returned location string parsed into a Uri only on the
        // first save.
        if(savedUri==null) {
            savedUri = Uri.parse(DateFormatter.saveBitmap(getActivity(), filteredBitmap));
        }

        // The Uri is also stored as a string in the tutorial preferences before it is handed to
        // the host.
        PreferencesRegistry.getTutorialPrefs().savePhotoUri(savedUri.toString());

        shareHelper.onImageSelected(savedUri);
    }

    // writes the bitmap to a file and decodes it back as purgeable;
    // keeps the original bitmap if the file can't be opened
    static Bitmap recycleToFile(Bitmap bitmap, File outFile) {
        // The stream is opened before anything is recycled. If opening fails, the catch returns
        // the original bitmap untouched and still usable.
        try {
            FileOutputStream fOut = new FileOutputStream(outFile);

            // PNG is lossless, so the quality argument has no effect and the round trip keeps
            // every pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            // A failure while closing is swallowed, and the method goes on to decode whatever was
            // written.
            try {
                fOut.close();
            } catch (IOException ignored) {
            }
            // The original is recycled before decoding so that both copies are never held in
            // memory at once; callers must not use the passed bitmap afterwards.
            bitmap.recycle();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Purgeable decoding lets the system drop the pixel memory and re-decode it from the
            // file on demand.
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            return BitmapFactory.decodeFile(outFile.getAbsolutePath(), options);
        } catch (FileNotFoundException ex) {
            return bitmap;
        }
    }

    static Bitmap cropPreviewImage(String resultUri, int screenWidth, int regulatorWidth) {
        // Requests a garbage collection before the large decodes below.
        System.gc();

        // read the rotation from EXIF
        float angle = 0;

        try {
            ExifInterface exif = new ExifInterface(resultUri);
            // A missing tag reads as NORMAL, so the angle stays 0; flipped and transposed
            // orientations also leave it at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            // If the EXIF data cannot be read, a 90 degree rotation is assumed.
            Log.e(TAG, "Unable to retrieve EXIF information. Defaulting to 90 degrees.");
            angle = 90;
        }

        // figure how big we need to sample
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(resultUri, options);
        int fullWidth = options.outWidth;
        int fullHeight = options.outHeight;

        int requestedSize = FilterFragment.MAX_SIZE;
        // Only the height is used. For example, a height of 3264 with MAX_SIZE 800 gives
        // 3264/800+1 = 5; the decoder rounds this down to the power of two 4, yielding 816 rows,
        // which is still at least 800. A height under 800 gives 1, meaning no subsampling.
        int sampleSize = Math.max(fullHeight / requestedSize + 1, 1);

        // actually load the image with a sample
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

        // and now we'll have to scale and rotate, but this requires an intermediate bitmap
        Bitmap sourceBitmap = BitmapFactory.decodeFile(resultUri, options);
        // These are the sizes after subsampling, taken before rotation.
        int sampledWidth = sourceBitmap.getWidth();
        int sampledHeight = sourceBitmap.getHeight();

        // rectangular form to square
        int cropSize = Math.min(sampledWidth, sampledHeight);
        // The scale maps the shorter side to MAX_SIZE and can enlarge the image. For example, an
        // image of 816x612 gives cropSize 612 and a scale of 800/612, about 1.307.
        float scale = 1f * FilterFragment.MAX_SIZE / cropSize;

        Matrix image = new Matrix();
        image.setRotate(angle);
        // A rotation in steps of 90 degrees only swaps width and height, so cropSize computed
        // before the rotation still fits inside the rotated bitmap.
        Bitmap rotated = Bitmap.createBitmap(sourceBitmap, 0, 0, sampledWidth, sampledHeight, image, true);
        // createBitmap may hand back the same bitmap when nothing changes
        if (rotated != sourceBitmap) {
            sourceBitmap.recycle();
        }
        sourceBitmap = rotated;

        // okay, now we'll rescale to max image size, if necessary
        // we'll clip them to a square and scale
        image = new Matrix();
        // The square is taken from the top-left corner of the rotated bitmap. Continuing the
        // example, 612x612 scaled by 1.307 gives about 800x800.
        image.setScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(sourceBitmap, 0, 0, cropSize, cropSize, image, true);
        if (scaled != sourceBitmap) {
            sourceBitmap.recycle();
        }
        sourceBitmap = scaled;

        try {
            // The input file is overwritten with a quality-100 JPEG of the square. Any write
            // failure becomes a RuntimeException.
            FileOutputStream out = new FileOutputStream(resultUri);
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();
            sourceBitmap.recycle();
        } catch (IOException iox) {
            throw new RuntimeException("Failed to compress Bitmap", iox);
        }

        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The file is decoded again at full size with no sampling, so the returned bitmap matches
        // the square that was just written.
        sourceBitmap = BitmapFactory.decodeFile(resultUri, options);

        // convert to ARGB_8888 if the decoder returned another config
        if (sourceBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap argb = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

            sourceBitmap.recycle();
            sourceBitmap = argb;

            // If the copy still fails to come back as ARGB_8888, the method throws instead of
            // returning a bitmap in an unexpected format.
            if (sourceBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new RuntimeException("Bitmap config not ARGB_8888 after an explicit conversion.");
            }
        }

        // delete the source file
        new File(resultUri).delete();

        // The file was deleted above, so the returned bitmap is the only remaining copy and each
        // path can be processed only once.
        return sourceBitmap;
    }
}
