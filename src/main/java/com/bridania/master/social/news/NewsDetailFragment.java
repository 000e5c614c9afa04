/*
 * Renders a news item as a generated HTML page in a WebView with JavaScript enabled, or a raw push
 * message when no item can be loaded. onViewCreated reads the item id and push fields from the
 * arguments built by NewsDetailActivity, looks the item up, and hands date, title and text to
 * loadNewsHtml. That method writes inline CSS, a header with date and time, an optionally escaped
 * title and the body text. An analytics event is sent for items opened from a notification and for
 * displayed push messages, and the shown push's notification is cancelled. The host activity is
 * finished when neither an item nor a push message is available.
 */
package com.bridania.master.social.news;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

public class NewsDetailFragment extends BaseFragment {

    public static final String TAG = NewsDetailFragment.class.getSimpleName();
    /**
     * Found in the inflated layout in onViewCreated; loadNewsHtml writes into it, so the lookup
     * must come before any load.
     */
    private WebView webView;
    private LinearLayout parentLayout;
    int parentWidth;

    private long newsItemId;
    private NewsItem newsItem;
    private boolean launchedApp = true;
    private boolean fromNotification = false;
    private boolean showTitle = true;
    private int notificationId;
    private Long pushDate;
    private String pushMessage;

    /**
     * Bundle and intent keys shared by NewsDetailActivity and both detail fragments; changing a
     * value breaks the handoff between them.
     */
    public static final String OPEN_NEWS_ITEM_BY_ID = "OpenNewsItemById",
                               GARMEVEL_CONTENT_TYPE = "garmevel_content_type",
                               GARMEVEL_CONTENT_URL = "garmevel_content_url",
                               PUSH_NOTIFICATION_ID = "push_notification_id",
                               PUSH_MESSAGE = "push_message",
                               PUSH_DATE = "push_date",
                               PUSH_LAUNCHED_APP = "push_launched_app",
                               FROM_NOTIFICATION = "from_notification",
                               SHOW_TITLE = "showTitle";

    /**
     * Public no-argument constructor, the form that Fragment.instantiate uses; all state arrives
     * through the arguments.
     */
    public NewsDetailFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.news_detail_activity, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        webView = (WebView) view.findViewById(IdRes.news_detail_webview);
        parentLayout = (LinearLayout) view.findViewById(IdRes.news_parent_layout);
        parentWidth = parentLayout.getWidth();
        // SINGLE_COLUMN asks the WebView to fit content into one column of the view's width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);

        Bundle arguments = getArguments();

        //Retrieve passed ID
        newsItemId = arguments.getLong(NewsDetailFragment.OPEN_NEWS_ITEM_BY_ID);

        // These getters return false, 0 or null for missing keys, but NewsDetailActivity writes
        // every key, so its defaults normally apply instead.
        fromNotification = arguments.getBoolean(FROM_NOTIFICATION);

        //Get the Notification ID passed from the extras
        notificationId = arguments.getInt(PUSH_NOTIFICATION_ID);

        //Get launchedApp
        launchedApp = arguments.getBoolean(PUSH_LAUNCHED_APP);

        //Get the date that the push was received from the extras
        pushDate = arguments.getLong(PUSH_DATE);

        showTitle = arguments.getBoolean(SHOW_TITLE);

        //Get push message
        pushMessage = arguments.getString(PUSH_MESSAGE);

        // Any failure here, including a null model (which fails on the first field read below),
        // falls through to the push-message branch.
        try {
            newsItem = (NewsItem) ModelManager.getInstance().getModel(Model.ModelType.NEWS, newsItemId, true);

            long createdDate = newsItem.createdDate;
            String title = newsItem.title;
            String text = newsItem.text;

            // Items from the push feed have their plain web URLs turned into links before
            // rendering.
            boolean linkifyText = newsItem.feedId == PreferencesRegistry.getUserPrefs().getPushFeedTypeId();

            loadNewsHtml(createdDate, title, text, linkifyText);

            //Track only if we came from notification
            if (fromNotification) {
                // The event is labelled with the item title and fires only when the activity was
                // opened with FROM_NOTIFICATION true.
                AnalyticsTracker.trackEventWithLabel(
                        getActivity().getApplicationContext(),
                        getString(StringRes.analytics_category_proximity),
                        getString(StringRes.analytics_action_proximity),
                        newsItem.title);
            }
        } catch(Exception e) {
            // No news item could be loaded; show the push message if one was passed
            if (pushDate != null && pushDate != -1l && pushMessage != null) {
                // Both the event and the page use the message as passed, with "Push" as the title;
                // that title is still hidden when showTitle is false.
                AnalyticsTracker.trackEventWithLabel(
                        getActivity().getApplicationContext(),
                        getString(StringRes.analytics_category_push_notifications),
                        getString(StringRes.analytics_action_received_push),
                        pushMessage);

                loadNewsHtml(pushDate, "Push", pushMessage, true);

                // Cancel the notification
                NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification is removed by the id the push intent carried, which is 0 when
                // it was absent.
                nm.cancel(notificationId);
            }
            else {
                // With no item and no usable push message (for example, id -2 and a null message),
                // the id is logged and the host activity is closed.
                Log.e(TAG, "Null News model returned from id " + newsItemId, e);
                getActivity().finish();
            }
        }
    }

    /**
     * Builds one HTML string and loads it into the WebView. createdDate drives the header and the
     * title and text fill two divs. linkifyText controls whether plain web URLs in the text become
     * anchors first.
     */
    private void loadNewsHtml(long createdDate, String title, String text, boolean linkifyText) {

        StringBuilder sb = new StringBuilder();

        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        // Styles are inlined in the page, and their class names must match the div classes written
        // below.
        sb.append("<style>\n");
        sb.append("body {\n");
        sb.append("margin: 0 20px;\n");
        sb.append("background: url(blank) repeat-y;\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append(".news_title {\n");
        sb.append("color: #333;\n");
        sb.append("font-family: serif, times,  georgia;\n");
        sb.append("font-weight: bold;\n");
        sb.append("font-size:1.7em;\n");
        sb.append("width:10em;\n");
        sb.append("padding:.3em 0;\n");
        sb.append("border-top: 1px solid #d3d3d3;\n");
        sb.append("line-height: 1.2em;\n");
        sb.append("}\n");
        sb.append(".newstitle_cont {\n");
        sb.append("margin:.8em 0 .3em 0;\n");
        sb.append("overflow:visible;\n");
        sb.append("position:relative;\n");
        sb.append("}\n");
        sb.append(".date {\n");
        sb.append("color:#333;\n");
        sb.append("font-size:.6em;\n");
        sb.append("text-transform:uppercase;\n");
        sb.append("font-family:arial,helvetica;\n");
        sb.append("margin:0;\n");
        sb.append("padding: 8px 0 10px 0;\n");
        sb.append("z-index:100;\n");
        sb.append("display: inline-block;\n");
        sb.append("}\n");
        sb.append(".time {\n");
        sb.append("color:#333;\n");
        sb.append("font-size:.6em;\n");
        sb.append("text-transform:uppercase;\n");
        sb.append("font-family:arial,helvetica;\n");
        sb.append("margin:0;\n");
        sb.append("padding: 8px 0 10px 0;\n");
        sb.append("z-index:100;\n");
        sb.append("display: inline-block;\n");
        sb.append("float: right;\n");
        sb.append("}\n");
        sb.append(".category {\n");
        sb.append("color:#333;\n");
        sb.append("font-size:.9em;\n");
        sb.append("font-family:arial,helvetica;\n");
        sb.append("margin:0;\n");
        sb.append("padding: 0 0 5px 0;\n");
        sb.append("z-index:100;\n");
        sb.append("font-style: italic;\n");
        sb.append("font-weight: bold;\n");
        sb.append("display: inline-block;\n");
        sb.append("}\n");
        sb.append(".news_content {\n");
        sb.append("color: #888;\n");
        sb.append("font-size:1.2em;\n");
        sb.append("margin: .5em 0;\n");
        sb.append("padding:0 0 .7em;\n");
        sb.append("}\n");
        sb.append("</style>\n\n");

        sb.append("<div class='newstitle_cont'>\n")
                .append("<span class='postmeta'>")
                .append(DateFormatter.formatDate(createdDate))
                .append(" ")
                .append(DateFormatter.formatTime(createdDate))
                .append("</span>\n");

        sb.append("<div class='news_title'>");
        String.format("News Detail title = %s", title);
        if (showTitle) {
            // The title is HTML-escaped, while the body text below is inserted as markup.
            sb.append(escapeText(title));
        }
        sb.append("</div>\n")
                .append("</div>\n");

        sb.append("<div class='news_content'>");

        if (linkifyText) {
            // Linkify adds URL spans and Html.toHtml turns them into anchor tags, so the text
            // becomes HTML in which a bare web address is wrapped in a link.
            SpannableString spannableString = new SpannableString(text);
            Linkify.addLinks(spannableString, Linkify.WEB_URLS);
            text = Html.toHtml(spannableString);
        }

        // The text is not escaped before prepareHtml, so any markup it contains is rendered as
        // markup.
        sb.append(DateFormatter.prepareHtml(text));
        String.format("News Detail text = %s", DateFormatter.prepareHtml(text));
        sb.append("</div>\n")
                .append("</div>\n");

        sb.append("<div class='news_content'>")
                .append("</div>");

        SpannableString sp = new SpannableString(sb.toString());
        LinkFilter linkFilter = new LinkFilter(this);

        Linkify.addLinks(sp, Patterns.WEB_URL, "http://...", linkFilter, null);

        text = sp.toString();

        SpannableString sp2 = new SpannableString(text);
        Linkify.addLinks(sp2, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        text = sp2.toString();

        // The page is loaded as text/html decoded as UTF-8, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    /**
     * Escapes HTML special characters so the title shows as literal text; for example, "A & B"
     * becomes "A &amp; B". A null title yields the text "null".
     */
    private static String escapeText(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }
}
