package com.bridania.master.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import java.net.URISyntaxException;

final class IntentAwareWebViewClient extends LoadingWebViewClient {

    final WebFragment webFragment;

    IntentAwareWebViewClient(WebFragment webFragment, Context cxt) {
        super(cxt);
        this.webFragment = webFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean override = true;

        //If we should be using the market:// instead of http://
        //just override it here and send the intent
        if (url != null && url.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                webFragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app to take the link, it is only logged and the WebView stays on its
                // current page.
                e.printStackTrace();
            }
        } else if (url != null && url.startsWith("intent://")) {
            try {
                Context context = view.getContext();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector makes the intent resolve by its action,
                    // data and BROWSABLE category rather than by a named target.
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }

                    view.stopLoading();

                    PackageManager packageManager = context.getPackageManager();
                    ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (info != null) {
                        context.startActivity(intent);
                    } else {
                        // When no activity matches, the browser_fallback_url extra is loaded in
                        // place, but only if its scheme is http or https; any other fallback is
                        // dropped.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        String scheme = fallbackUrl == null ? null : Uri.parse(fallbackUrl).getScheme();
                        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            view.loadUrl(fallbackUrl);
                        }
                    }

                    return true;
                }
            } catch (URISyntaxException e) {
                //not an intent uri
                e.printStackTrace();
            }
            // Reached on a parse failure or a null intent; returning false lets the WebView handle
            // the URL itself.
            override = false;
        } else {
            // All other URLs go to LoadingWebViewClient, which loads them in this same view.
            override = super.shouldOverrideUrlLoading(view, url);
        }

        return override;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        webFragment.progressBar.setVisibility(View.GONE);
    }
}
