/*
 * Shows a sponsor image, first from a locally cached file and then refreshed from the network.
 * onViewCreated shows any cached bitmap at once and adds a click-through to the sponsor web page
 * when one is configured. It then starts a SponsorImageLoadTask, which downloads the image,
 * overwrites the cache file and puts the new bitmap into the same view. The cache file name is
 * shared with the task through getSponsorImageFileName.
 */
package com.bridania.master.fragmentmods;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageFileStore;
import com.bridania.master.view.FestImageView;

public class SponsorImageFragment extends Fragment {

    protected FestImageView sponsorImageView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sponsor_image_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept in a field because both the click listener and the load task act on this view.
        this.sponsorImageView = (FestImageView) view.findViewById(IdRes.sponsor_fragment_image);

        if (getSponsorImageUrl() != null && !getSponsorImageUrl().isEmpty()) {
            // This literal is the same name getSponsorImageFileName returns, which is the file the
            // load task writes. A null result leaves the view showing whatever the layout set.
            final Bitmap localImage = ImageFileStore.loadBitmap(getActivity(), "sponsor_image.png");

            if (localImage != null) {
                this.sponsorImageView.setImageBitmap(localImage);
            }

        }

        // Without a non-empty web URL the image gets no listener, and taps do nothing.
        final String sponsorImageClickOutUri = PreferencesRegistry.getUserPrefs().getSponsorWebUrl();
        if (sponsorImageClickOutUri != null && !sponsorImageClickOutUri.equals("")) {
            this.sponsorImageView.setOnClickListener(new SponsorImageClickListener(this, sponsorImageClickOutUri));
        }

        // The download path is the sponsor folder URL with "/sponsor_image.png" appended. The task
        // saves the result under the same file name read above, so the next view creation can show
        // it from the cache before the network answers.
        DateFormatter.executeTask(new SponsorImageLoadTask(this, getSponsorImageUrl() + "/sponsor_image.png", getSponsorImageFileName(), this.sponsorImageView), new Object[0]);
    }

    /**
     * Builds the per-app sponsor folder URL from a fixed base followed by an id. The id is the app
     * id from core preferences, or the GP_APP_ID integer resource when the app id equals -999.
     */
    private static String getSponsorImageUrl() {
        final String sponsorImageURL;

        // A client id of -999 falls back to the app id
        if (PreferencesRegistry.getCorePrefs().getAppId() == -999) {
            sponsorImageURL = "https://assets.festival-cdn.example/festapp/" + PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_ID);
        } else {
            sponsorImageURL = "https://assets.festival-cdn.example/festapp/" + PreferencesRegistry.getCorePrefs().getAppId();
        }

        return sponsorImageURL;
    }

    public static String getSponsorImageFileName() {
        return "sponsor_image.png";
    }
}
