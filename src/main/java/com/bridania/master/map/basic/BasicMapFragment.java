/*
 * Shows a basic map in a WebView inside a fragment. When the host is not a PagerActivity,
 * onViewCreated hands a MapVersionChecker to DateFormatter.executeTask. The check's result flows
 * through UpdateResultListener, ShowUpdateDialogTask and UpdateClickListener into a
 * SingleImageDownloader. Meanwhile onViewCreated picks a local file to show at once: a cached copy
 * of a bundled asset, the stored update path, or a bundled drawable. Every load goes through
 * loadMapUrl, which posts a UrlLoadTask to the UI thread. The webView, progressRoot and
 * mapConfiguration fields are package-visible so those helper classes can reach them, and they are
 * set only once onViewCreated has run.
 */
package com.bridania.master.map.basic;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.base.BaseFragment;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.theme.ThemeColors;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.update.MapVersionChecker;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BasicMapFragment extends BaseFragment {
    private static final String TAG = BasicMapFragment.class.getSimpleName();

    public static BasicMapFragment newInstance() {
		return new BasicMapFragment();
	}

    /**
     * Set in onViewCreated; UrlLoadTask loads every URL into it.
     */
    public WebView              webView;
    /**
     * Progress panel, which stays null if the layout lacks it. UpdateClickListener shows it and
     * ProgressHidingListener hides it.
     */
    LinearLayout                progressRoot;

    /**
     * Read from the fragment arguments; the update helpers read and write its update fields.
     */
    MapConfiguration            mapConfiguration;

    private MapListener         mapListener;

    private TextView            progressText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resolves the host activity as a MapListener through BaseFragment.
        mapListener = getHostActivity(MapListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.map_basic_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(IdRes.map);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setBackgroundColor(Color.TRANSPARENT);
        // The FAR default zoom is applied only on API 18 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // Taken from the arguments under "map_configuration"; the branch below dereferences it, so
        // the argument must be present when the host is not a PagerActivity.
        mapConfiguration = (MapConfiguration) ArgumentUtils.getArgument("map_configuration", new Bundle[]{getArguments()});

        try {
            progressRoot = (LinearLayout) getView().findViewById(IdRes.progressRoot);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        if (progressRoot != null) {
            progressRoot.setBackgroundColor(PreferencesRegistry.getUserPrefs().getThemeColor());

            progressText = (TextView) progressRoot.findViewById(IdRes.progressText);
            progressText.setTextColor(ThemeColors.getTextColor(getActivity()));
        }

        // Inside a PagerActivity neither the update check nor any initial load happens here.
        if (!(getActivity() instanceof PagerActivity)) {
            //checks for update
            DateFormatter.executeTask(new MapVersionChecker(new UpdateResultListener(this), mapConfiguration), new Object[0]);

            // output starts as the stored update path and is kept when neither branch below
            // replaces it.
            String updatePath = mapConfiguration.updatePath;
            String assetPath = mapConfiguration.folderName;
            String output = updatePath;

            // A folderName that is null, empty or the text "null" in any letter case means there
            // is no bundled asset.
            if ((assetPath != null) && (!TextUtils.isEmpty(assetPath)) && (!assetPath.equalsIgnoreCase("null"))) {
                // The asset is copied to the cache once; later runs reuse the cached file.
                File mapHtmlFile = new File(getActivity().getCacheDir() + "/" + assetPath);
                if (!mapHtmlFile.exists()) {
                    InputStream asset = null;
                    FileOutputStream fos = null;
                    try {
                        AssetManager am = getActivity().getAssets();
                        int tenantId = PreferencesRegistry.getCorePrefs().getAppId();
                        // The asset path is maps/<appId>/basic/<folderName>, e.g.
                        // maps/7/basic/<folderName> for app id 7.
                        StringBuilder assetFileName = new StringBuilder("maps").append(File.separator);
                        assetFileName.append(tenantId).append(File.separator);
                        assetFileName.append("basic").append(File.separator);
                        assetFileName.append(assetPath);
                        asset = am.open(assetFileName.toString());
                        // The whole asset is read into one buffer sized by available() and written
                        // out in a single call.
                        byte[] buffer = new byte[asset.available()];
                        asset.read(buffer);
                        asset.close();

                        fos = new FileOutputStream(mapHtmlFile);
                        fos.write(buffer);
                        fos.close();

                        output = mapHtmlFile.getPath();
                    } catch (Exception e) {
                        // On failure the partial cache file is removed, so the next run tries the
                        // copy again, and output stays the update path.
                        Log.e(TAG, "Could not copy map asset to cache", e);
                        if (fos != null) try { fos.close(); } catch (IOException ignored) {}
                        mapHtmlFile.delete();
                    } finally {
                        if (asset != null) try { asset.close(); } catch (IOException ignored) {}
                        if (fos != null) try { fos.close(); } catch (IOException ignored) {}
                    }
                } else {
                    output = mapHtmlFile.getAbsolutePath();
                }
            } else if (TextUtils.isEmpty(updatePath)) {
                Drawable basicMapImage = getResources().getDrawable(DrawableRes.basic_map);
                // The drawable counts as a real map only if both sides are more than one pixel.
                if ((basicMapImage != null) && (basicMapImage.getIntrinsicWidth() > 1) && (basicMapImage.getIntrinsicHeight() > 1)) {
                    // image is found, valid
                    output = "/android_res/drawable/basic_map.png";
                } else {
                    // With no map at all, nothing is loaded.
                    output = null;
                }
            }

            // The title is set unless the "set_title" argument is false; it defaults to true.
            if (ArgumentUtils.getBoolean("set_title", Boolean.valueOf(true), getArguments()).booleanValue()) {
                setTitle(mapConfiguration.getName());
            }

            if (output != null) {
                loadMapUrl("file://" + output);
            }
        }
    }

    /**
     * Posts to the UI thread, so callers on background threads can use it; getActivity() must be
     * non-null at this point.
     */
    public final void loadMapUrl(String url) {
        getActivity().runOnUiThread(new UrlLoadTask(this, url));
    }
}
