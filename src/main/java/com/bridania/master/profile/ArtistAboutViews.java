/*
 * Holds typed references to the child views of the artist about section, looked up once from a
 * supplied root view so later code can show, hide and fill them without searching again. The
 * constructor does every lookup, so the root must already contain the inflated layout. Each cast
 * must match the view class in that layout, or construction fails with ClassCastException. An id
 * absent from the layout leaves its field null. The fields are final, so a holder stays tied to
 * one root for its lifetime.
 */
package com.bridania.master.profile;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;

public final class ArtistAboutViews {
    /**
     * Its LinearLayout cast means the layout must declare that class or a subclass here.
     */
    public final LinearLayout emptyContainer;
    /**
     * The map section and the social sections below share one pattern: a RelativeLayout container
     * plus, where present, an ImageView and a TextView. A whole section is shown or hidden through
     * its container.
     */
    public final RelativeLayout mapContainer;
    public final ImageView mapImage;
    public final TextView mapText;
    /**
     * Declared as a plain ViewGroup, so the layout may use any container class here, unlike the
     * sections typed as RelativeLayout.
     */
    public final ViewGroup webviewContainer;
    /**
     * Two separate WebView instances share the one container, and each is looked up by its own id.
     */
    public final WebView webviewU;
    public final WebView webviewS;
    public final RelativeLayout readContainer;
    public final RelativeLayout soundcloudContainer;
    public final ImageView soundcloudImage;
    public final TextView soundcloudText;
    public final RelativeLayout spotifyContainer;
    public final ImageView spotifyImage;
    public final TextView spotifyText;
    public final RelativeLayout videoContainer;
    public final ImageView videoImage;
    public final TextView videoText;
    public final RelativeLayout twitterContainer;
    public final ImageView twitterImage;
    public final TextView twitterText;
    public final RelativeLayout facebookContainer;
    public final ImageView facebookImage;
    public final TextView facebookText;
    /**
     * Like the read section, the website section exposes only its container, so no child view
     * inside it is reachable through this holder.
     */
    public final RelativeLayout websiteContainer;
    /**
     * The poi and address sections carry text but have no image field.
     */
    public final RelativeLayout poiContainer;
    public final TextView poiText;
    public final RelativeLayout addressContainer;
    public final TextView addressText;
    public final RelativeLayout instagramContainer;
    public final ImageView instagramImage;
    public final TextView instagramText;

    /**
     * Takes the root that holds the about layout; findViewById searches that root and all of its
     * descendants.
     */
    public ArtistAboutViews(View view) {
        emptyContainer = (LinearLayout) view.findViewById(IdRes.artist_detail_about_empty_container);
        mapContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_map_container);
        mapImage = (ImageView) view.findViewById(IdRes.artist_detail_about_map_img);
        mapText = (TextView) view.findViewById(IdRes.artist_detail_about_map_txt);
        webviewContainer = (ViewGroup) view.findViewById(IdRes.artist_detail_about_webview_container);
        webviewU = (WebView) view.findViewById(IdRes.artist_detail_about_webview_u);
        webviewS = (WebView) view.findViewById(IdRes.artist_detail_about_webview_s);
        readContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_read_container);
        soundcloudContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_soundcloud_container);
        soundcloudImage = (ImageView) view.findViewById(IdRes.artist_detail_about_soundcloud_img);
        soundcloudText = (TextView) view.findViewById(IdRes.artist_detail_about_soundcloud_txt);
        spotifyContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_spotify_container);
        spotifyImage = (ImageView) view.findViewById(IdRes.artist_detail_about_spotify_img);
        spotifyText = (TextView) view.findViewById(IdRes.artist_detail_about_spotify_txt);
        videoContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_video_container);
        videoImage = (ImageView) view.findViewById(IdRes.artist_detail_about_video_img);
        videoText = (TextView) view.findViewById(IdRes.artist_detail_about_video_txt);
        twitterContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_twitter_container);
        twitterImage = (ImageView) view.findViewById(IdRes.artist_detail_about_twitter_img);
        twitterText = (TextView) view.findViewById(IdRes.artist_detail_about_twitter_txt);
        facebookContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_facebook_container);
        facebookImage = (ImageView) view.findViewById(IdRes.artist_detail_about_facebook_img);
        facebookText = (TextView) view.findViewById(IdRes.artist_detail_about_facebook_txt);
        websiteContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_website_container);
        poiContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_poi_container);
        poiText = (TextView) view.findViewById(IdRes.artist_detail_about_poi_txt);
        addressContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_address_container);
        addressText = (TextView) view.findViewById(IdRes.artist_detail_about_address_txt);
        instagramContainer = (RelativeLayout) view.findViewById(IdRes.artist_detail_about_instagram_container);
        instagramImage = (ImageView) view.findViewById(IdRes.artist_detail_about_instagram_img);
        instagramText = (TextView) view.findViewById(IdRes.artist_detail_about_instagram_txt);
    }
}
