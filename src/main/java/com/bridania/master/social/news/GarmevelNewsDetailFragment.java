/*
 * Shows one news item as native views rather than HTML. It reads the item id from the fragment
 * arguments, loads the NEWS model for it, and fills the date, title and message text views. The
 * item's content type then reveals and wires at most one media area. A "video" item streams into a
 * VideoView with a spinner and playback controls. An "image" item is fetched by an ImageTask into
 * an image view, and a "web" item gets a button whose click listener receives the URL.
 */
package com.bridania.master.social.news;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageTask;
import com.bridania.master.view.FestButton;
import com.bridania.master.view.FestImageView;
import com.bridania.master.view.FestTextView;

public class GarmevelNewsDetailFragment extends BaseFragment {

    public static final String TAG = GarmevelNewsDetailFragment.class.getSimpleName();

    /**
     * Set from the arguments in onViewCreated; getLong yields 0 when the key is absent.
     */
    private long newsItemId;
    /**
     * Stays null when the model lookup throws, in which case no view is filled.
     */
    private NewsItem newsItem;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.garmevel_news_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        // The key constant lives on NewsDetailFragment, so both detail fragments read the one
        // bundle that NewsDetailActivity builds.
        newsItemId = arguments.getLong(NewsDetailFragment.OPEN_NEWS_ITEM_BY_ID);

        // Any exception from the lookup is swallowed, and the null check below then skips all view
        // setup, leaving the inflated layout as it is.
        try {
            newsItem = (NewsItem) ModelManager.getInstance().getModel(Model.ModelType.NEWS, newsItemId, true);
        }
        catch(Exception e) {
            // Handled below
        }

        if (newsItem != null) {

            long createdDate = newsItem.createdDate;
            String title = newsItem.title;
            String msg = newsItem.text;
            String type = newsItem.contentType;
            String url = newsItem.contentUrl;

            FestTextView dateView = (FestTextView) getView().findViewById(IdRes.garmevel_news_detail_date_created_view);
            // Date and time come from the same createdDate value and are joined by one space.
            dateView.setText(DateFormatter.formatDate(createdDate) + " "
                    + DateFormatter.formatTime(createdDate));

            FestTextView titleView = (FestTextView) getView().findViewById(IdRes.garmevel_news_detail_title_view);
            titleView.setText(title);

            FestTextView msgView = (FestTextView) getView().findViewById(IdRes.garmevel_news_detail_message_view);
            msgView.setText(msg);

            // The type string is compared case-sensitively; any value other than the three
            // literals makes no media view visible.
            if (type.equals("video")) {
                FrameLayout frameView = (FrameLayout) getView().findViewById(IdRes.garmevel_news_detail_video_view_frame_layout);
                VideoView videoView = (VideoView) getView().findViewById(IdRes.garmevel_news_detail_video_view);
                videoView.setVisibility(View.VISIBLE);

                ProgressBar progressBar = (ProgressBar) frameView.findViewById(IdRes.garmevel_news_detail_progress_spinner);
                // The spinner is made visible before loading starts and is handed to the prepared
                // listener together with the video view.
                progressBar.setVisibility(View.VISIBLE);

                MediaController mediaController = new MediaController(getActivity());
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                // The listener is registered before setVideoURI, so the prepared callback is
                // already in place when preparation begins.
                videoView.setOnPreparedListener(new VideoPreparedListener(this, videoView, progressBar));
                videoView.setVideoURI(Uri.parse(url));
            } else if (type.equals("image")) {
                FestImageView imageView = (FestImageView) getView().findViewById(IdRes.garmevel_news_detail_image_view);

                // The second argument is "garmevel_image" followed by the timestamp digits; for
                // example, createdDate 42 gives "garmevel_image42".
                ImageTask imageTask = new ImageTask(url, "garmevel_image" + createdDate, imageView);
                DateFormatter.executeTask(imageTask, new Object[0]);

                imageView.setVisibility(View.VISIBLE);
            } else if (type.equals("web")) {
                FestButton buttonView = (FestButton) getView().findViewById(IdRes.garmevel_news_detail_web_button);
                // The listener receives this fragment and the content URL, and the button is shown
                // only for web items.
                buttonView.setOnClickListener(new WebLinkClickListener(this, url));
                buttonView.setVisibility(View.VISIBLE);
            }
        }
    }
}
