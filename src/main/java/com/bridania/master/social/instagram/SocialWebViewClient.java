package com.bridania.master.social.instagram;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

final class SocialWebViewClient extends WebViewClient {

    final InstagramSocialWebFragment fragment;

    SocialWebViewClient(InstagramSocialWebFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        fragment.setProgressVisible(true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        // Hide the loading progress icon from the user
        fragment.setProgressVisible(false);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean result;

        if (url != null && url.startsWith("market://")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                fragment.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            result = true;
            // Handles intent:// URLs
        } else if (url != null && url.startsWith("intent://")) {
            try {
                Context context = view.getContext();
                Intent intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    // With BROWSABLE added and the component and selector cleared, the intent can
                    // only reach activities that accept browsable links, not a component named in
                    // the URL. setSelector exists from API 15, hence the version check.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    view.stopLoading();

                    PackageManager packageManager = context.getPackageManager();
                    // MATCH_DEFAULT_ONLY limits matches to activities that also take the DEFAULT
                    // category.
                    ResolveInfo info = packageManager.resolveActivity(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (info != null) {
                        context.startActivity(intent);
                    } else {
                        String fallbackUrl = intent
                                .getStringExtra("browser_fallback_url");
                        String scheme = fallbackUrl == null ? null : Uri.parse(fallbackUrl).getScheme();
                        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            view.loadUrl(fallbackUrl);
                        }
                    }
                    result = true;
                } else{
                    result = false;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // Returning false hands the unparsable URL back to the web view.
                result = false;
            }
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }

        return result;
    }


}
