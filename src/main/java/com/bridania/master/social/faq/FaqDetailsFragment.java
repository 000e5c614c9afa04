/*
 * Shows one FAQ: its title in a TextView and its formatted description as HTML in a WebView.
 * onViewCreated takes the description from the Faq field when that field is set. Otherwise it
 * falls back to the formatted copy in the arguments, which is the case when the fragment was built
 * without newInstance. The screen is reported to AnalyticsTracker together with the title.
 */
package com.bridania.master.social.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.model.Faq;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;

public class FaqDetailsFragment extends BaseFragment {

    private String title;
    private Faq faq;
    private TextView titleView;
    private WebView webView;

    /**
     * The title and the formatted description go into the arguments. The Faq is kept in a field,
     * so it is set only when the fragment is built through this factory.
     */
    public static FaqDetailsFragment newInstance(String title, Faq faq) {
        Bundle args = new Bundle();
        args.putString("FaqTitle", title);
        args.putString("FaqDescription", DateFormatter.format(faq.faqDescription));
        FaqDetailsFragment fragment = new FaqDetailsFragment();
        fragment.setArguments(args);
        fragment.faq = faq;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.faq_detail_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(IdRes.faq_detail_title);
        webView = (WebView) view.findViewById(IdRes.faq_detail_webview);

        Bundle extras = getArguments();
        title = (String) ArgumentUtils.getExtra("FaqTitle", extras);
        titleView.setText(title);

        // The screen name includes the title, in the form "FAQ: " followed by the title.
        AnalyticsTracker.trackScreen(getActivity(), "FAQ: " + title);

        // Both branches yield the same DateFormatter output, so the page looks the same whichever
        // source is used.
        String desc = faq != null ? DateFormatter.format(faq.faqDescription)
                : extras.getString("FaqDescription");
        // The description is loaded as an HTML document with UTF-8 encoding.
        webView.loadData(desc, "text/html", "UTF-8");
    }

    @Override
    public final boolean shouldTrackScreen() {
        return false;
    }

}
