package com.bridania.master.map.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Display;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.util.DateFormatter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleImageDownloader extends AsyncTask<Object, Integer, String> {
    private static final String TAG = SingleImageDownloader.class.getSimpleName();

    /**
     * Static, so each constructor overwrites the screen size shared by all instances.
     */
    private static int screenHeight, screenWidth;
    private ImageUrlListener listener;
    private static boolean imageUpdated = false;
    private Context context;
    private MapConfiguration config;

    @Override
    protected String doInBackground(Object... params) {
        return downloadSingleImage();
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onImageReady(result);
    }

    public SingleImageDownloader(Context context, Display display, ImageUrlListener listener, MapConfiguration config) {
        super();
        this.listener = listener;
        this.context = context;
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        this.config = config;
    }

    private String downloadSingleImage() {
        String versionJson = DateFormatter.downloadString("http://cdn.mapdata.example/festapp/" + String.valueOf(PreferencesRegistry.getCorePrefs().getAppId()) + "/mapupdate.json");

        if (versionJson == null) return null;

        try {
            JSONObject json = new JSONObject(versionJson);
            JSONObject mapObjHolder = json.optJSONObject(config.festType);
            if (mapObjHolder == null) return null;

            int newVersion = mapObjHolder.getInt("MapVersionNumber");
            if (newVersion > config.getVersion()) {
                String url = mapObjHolder.getString("SingleImageUrl");

                String mapImageFileName = config.folderName;
                // Any old copy in both the private files directory and the cache is removed before
                // downloading.
                context.deleteFile(mapImageFileName);
                File mapImageFile = new File(context.getCacheDir() + "/" + mapImageFileName);
                String imagePath = mapImageFile.getAbsolutePath();
                mapImageFile.delete();

                int targetHeight = screenHeight;
                int targetWidth = screenWidth;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The first pass decodes only the bounds; SkippingInputStream wraps the stream for
                // the decoder's skips.
                InputStream boundsStream = open(url);
                try {
                    BitmapFactory.decodeStream(new SkippingInputStream(boundsStream), null, options);
                } finally {
                    boundsStream.close();
                }
                int currHeight = options.outHeight;
                int currWidth = options.outWidth;
                int ratio = 1;

                // The sample size is the smaller of the rounded height and width ratios, e.g. a
                // 4000x3000 image on a 1920x1080 screen gives min(2, 3) = 2; an image within the
                // screen keeps 1.
                if ((currHeight > targetHeight) || (currWidth > targetWidth)) {
                    ratio = Math.round((float) currHeight / (float) targetHeight);
                    int widthRatio = Math.round((float) currWidth / (float) targetWidth);

                    ratio = ratio < widthRatio ? ratio : widthRatio;
                }

                options.inSampleSize = ratio;
                options.inJustDecodeBounds = false;

                // The stream is opened again because the first pass consumed it.
                InputStream imageStream = open(url);
                Bitmap img;
                try {
                    img = BitmapFactory.decodeStream(new SkippingInputStream(imageStream), null, options);
                } finally {
                    imageStream.close();
                }
                // A failed decode returns null without writing a file.
                if (img == null) return null;
                FileOutputStream outputStream = new FileOutputStream(mapImageFile);
                BufferedOutputStream bufferStream = new BufferedOutputStream(outputStream);

                // The image is saved as JPEG at quality 50 whatever the source format.
                img.compress(Bitmap.CompressFormat.JPEG, 50, bufferStream);
                bufferStream.flush();
                bufferStream.close();

                imageUpdated = true;
                config.updateVersion = newVersion;
                String out = "file://" + imagePath;
                config.updatePath = out;
                config.saveUpdate();
                return out;
            }

        } catch (JSONException jsone) {
            jsone.printStackTrace();
        } catch (MalformedURLException mufe) {
            mufe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        }

        // Reached when there is no newer version or when any JSON or I/O step fails.
        return null;
    }

    /** The image's stream: one that can't be opened takes the IOException path above. */
    private static InputStream open(String url) throws IOException {
        InputStream in = DateFormatter.openStream(url);
        if (in == null) {
            throw new IOException("Unable to open " + url);
        }
        return in;
    }
}
