/*
 * WebView client that keeps link navigation inside the same WebView and reports load errors with a
 * toast. It refuses pages with certificate errors and hands YouTube watch pages to a YouTube
 * handler app. A PageFinishedListener, when one is given, is told after each page finishes, which
 * is how UrlResponseWebFragment learns that a page has loaded.
 */
package com.bridania.master.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridania.master.StringRes;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * A simple {@link WebViewClient} used by the {@link com.bridania.master.web.WebFragment}. It does not launch another WebFragment when a link
 * or redirect is clicked. It uses the current WebView to handle it instead. YouTube watch pages are handed over to the YouTube app.
 * 
 */
public class LoadingWebViewClient extends WebViewClient {

    /**
     * Used both to start the YouTube intent and to show the error toast, so it must be able to
     * start activities.
     */
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Null when the one-argument constructor is used, in which case no callback is made.
     */
    private PageFinishedListener pageListener;

    public LoadingWebViewClient(Context cxt) {
        this(cxt, null);

    }

    public LoadingWebViewClient(Context cxt, PageFinishedListener listener) {
        context = cxt;
        progressDialog = null;
        pageListener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        // The YouTube hand-off runs only on KitKat and newer.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return;
        }

        try {
            URL uri = new URL(url);
            String host = uri.getHost();
            if (!("m.youtube.com".equals(host) || "youtube.com".equals(host))) {
                return;
            }

            String path = uri.getPath();
            if (!path.equals("/watch")) {
                return;
            }

            List<NameValuePair> params;
            try {
                URI link = new URI(url);
                // Parses the query pairs of the same URL; in the example, the pair v=abc gives the
                // video id abc and the intent URI vnd.youtube:abc.
                params = URLEncodedUtils.parse(link, "UTF-8");

                for (NameValuePair param : params) {
                    if ("v".equals(param.getName())) {
                        String videoId = param.getValue();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                        intent.putExtra("VIDEO_ID", videoId);

                        context.startActivity(intent);

                        // Steps the WebView back off the watch page after handing it over; the
                        // break stops at the first v parameter.
                        if (view.canGoBack()) {
                            view.goBack();
                        }

                        break;
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link and redirect in this WebView
        // rather than opening another app or fragment.
        view.loadUrl(url);

        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Every load error shows the same long toast; the error code and description are only
        // passed on to the superclass.
        Toast.makeText(context, context.getString(StringRes.toast_loading_error), Toast.LENGTH_LONG).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The listener runs before the superclass call.
        if (pageListener != null) {
            pageListener.onPageFinished();
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Refuse to load pages with SSL certificate errors
        handler.cancel();
    }
}
