/*
 * Shows one artist's profile screen. onViewCreated reads the artist id and an optional event id
 * from the arguments and asks ModelManager to load a model, with this fragment acting as the
 * ObjectStore. acquire builds an ArtistDetailData holding the artist, a stage map and its events
 * sorted by time. release receives that data and fills the header, the tabs, the About section
 * (bio web views and social links) and the schedule rows through populateEvents and bindEventItem.
 * onClick routes taps by view id to the host's ArtistActions listener, toggles schedule entries
 * and switches the bio between read-more and read-less. Most handlers read artistData, so they
 * depend on release having run first.
 */
package com.bridania.master.lineup.artist;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Stage;
import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.profile.ArtistAboutViews;
import com.bridania.master.profile.ExpandAnimation;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.profile.ProfileHeaderHolder;
import com.bridania.master.profile.ProfileWebView;
import com.bridania.master.profile.RankedEntry;
import com.bridania.master.lineup.tagging.SecondaryTagActivity;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.ProfileIcons;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.NotificationReceiver;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.FestImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own ObjectStore: ModelManager calls acquire to build the data, then hands it to
 * release to draw the screen; replace leaves the model unchanged.
 */
public class ArtistDetailFragment extends ProfileFragment implements ObjectStore {

    private static final String TAG = ArtistDetailFragment.class.getSimpleName();

    /**
     * Stays null until release stores the loaded model; onResume and onClickLike check for null
     * before they touch the schedule or the like state.
     */
    protected ArtistDetailData artistData;
    /**
     * Sentinel for an absent id; both arguments are compared against it, and newInstance callers
     * pass -1 when no specific event is wanted.
     */
    final protected long defaultId = -1;

    protected Artist artist;
    protected long artistId = -1;
    protected long eventId = -1;
    /**
     * The requested event, loaded in onViewCreated. populateEvents shows it as the first row, and
     * its title replaces the artist text as the bio when hasShowInfo accepts it.
     */
    protected Event showEvent;

    protected boolean eventRequested;
    /**
     * The measured web view heights are reset to -1 and heightsMeasured to false on every resume,
     * so the sizes are worked out again after the fragment comes back.
     */
    protected int shortWebHeight;
    protected int fullWebHeight;
    protected boolean heightsMeasured;

    protected LinearLayout aboutContainer2;

    /**
     * Both animations are built lazily on the first read-more tap in animated mode and reused
     * afterwards; animationsReady records that they exist.
     */
    protected ExpandAnimation expandAnimation;
    protected ExpandAnimation collapseAnimation;

    protected ProfileWebView shortWebView;
    protected ProfileWebView fullWebView;

    protected TextView readMoreText;
    protected View readContainer;
    /**
     * True while the bio shows the read-more state; each read-more tap flips it together with the
     * label text.
     */
    protected boolean collapsed;
    protected boolean animationsReady;
    /**
     * Read from core prefs in release. When true, read-more taps animate the short web view's
     * height; when false, they swap visibility between the two web views.
     */
    public boolean bioExpandedEnabled;
    /**
     * Starts true; release clears it as soon as any bio text or link (other than Facebook) is
     * present, and onClick ignores read-more taps while it is still true.
     */
    protected boolean bioEmpty = true;

    /**
     * The artist image loader started in release; onDestroyView cancels it if it has not finished.
     */
    protected ArtistImageLoader loadTask;
    protected ArtistActions listener;
    /**
     * Shared colour of the last event handled. bindEventItem and the add-button tap overwrite it,
     * and updateScheduleButton and the star fill read it, so it must be set for the right event
     * just before those calls.
     */
    protected String eventColor;


    /**
     * Packs both ids under the same keys that onViewCreated reads back; pass -1 as eventId to show
     * the full schedule without a highlighted event.
     */
    public static ArtistDetailFragment newInstance(long artistId, long eventId) {
        ArtistDetailFragment fragment = new ArtistDetailFragment();

        Bundle args = new Bundle();
        args.putLong("OPEN_ARTIST_BY_ID", artistId);
        args.putLong("SHOW_SPECIFIC_EVENT", eventId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final String getAnalyticsLabel() {
        return "Artist";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity, seen as ArtistActions, receives every navigation request from
        // onClick: links, stage, participants, reviews and tickets.
        this.listener = getHostActivity(ArtistActions.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the measured heights so the web views are measured again once the fragment is
        // visible.
        shortWebHeight = -1;
        fullWebHeight = -1;
        heightsMeasured = false;
        // Back from the reviews, the schedule rows show the events' new review totals.
        if (artistData != null) {
            // populateEvents only appends rows, and in its normal path it binds child i to event
            // i, so the old rows must be removed first; otherwise rows would be duplicated and the
            // indexes would no longer line up.
            scheduleContainer.removeAllViews();
            populateEvents();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads back the id that newInstance stored; -1 means no artist was given.
        artistId = (Long) ArgumentUtils.getArgument("OPEN_ARTIST_BY_ID", new Bundle[]{getArguments()});

        // If ID is invalid, finish the activity
        if (artistId == defaultId) {
            getActivity().finish();
        }

        // Get model
        ModelManager.getInstance().load("ArtistDetail" + artistId, this);

        //check if event is requested
        eventId = ArgumentUtils.getArgumentOrDefault("SHOW_SPECIFIC_EVENT",
                defaultId, getArguments());

        // If event ID valid, load the requested event
        if (eventId != defaultId) {
            // The requested event is loaded on its own here, so it is ready before release builds
            // the schedule.
            try {
                showEvent = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, eventId, true);
            } catch (Exception error) {
                error.printStackTrace();
                // If loading fails, eventId goes back to -1 so getEventId reports no event, and
                // showEvent stays null, which leaves eventRequested false.
                eventId = -1;
            }
            // Set whenever the requested event was loaded. populateEvents and the participant
            // text in bindEventItem both branch on it.
            eventRequested = showEvent != null;
            if (eventRequested) new StringBuilder("Event requested has show info text: ").append(showEvent.title);
        }

        // Crash-report breadcrumbs, so the ids being viewed appear in the logs of a later crash.
        com.crashlytics.android.Crashlytics.log("ArtistId: " + artistId);
        com.crashlytics.android.Crashlytics.log("EventId: " + eventId);
    }

    @Override
    public void onDestroyView() {
        // Stops a still-running image load so it does not deliver its result after the view is
        // gone.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The sponsor menu is added only when the user prefs enable it; the base class adds its
        // own items afterwards.
        if (PreferencesRegistry.getUserPrefs().isShowSponsorActionbarMenu()) {
            inflater.inflate(MenuResources.sponsor_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each id's data (link, event id, stage key, tag id)
        // was stored earlier in that view's tag by release or bindEventItem; ids not matched here
        // fall through to the base class.
        final int id = v.getId();

        // Read-more toggle. Taps are ignored while bioEmpty is true, so the toggle does nothing
        // when no bio content was loaded.
        if (id == IdRes.artist_detail_about_read_container){
            if (!bioEmpty) {
                // Non-animated mode: when collapsed, the short view is shown, the full view is
                // hidden and the label becomes read-less; the next tap does the reverse.
                if (!bioExpandedEnabled) {
                    if (collapsed) {
                        shortWebView.setVisibility(View.VISIBLE);
                        fullWebView.setVisibility(View.GONE);
                        readMoreText.setText(getString(StringRes.artist_read_less));
                        collapsed = false;
                    } else {
                        fullWebView.setVisibility(View.VISIBLE);
                        shortWebView.setVisibility(View.GONE);
                        readMoreText.setText(getString(StringRes.artist_read_more));
                        collapsed = true;
                    }
                } else {
                    // Built once. Expand animates the short view toward its unconstrained measured
                    // height, collapse toward 300, both over 500 ms. For example, a measured
                    // height of 1200 expands to 1200 and collapses back to 300.
                    if (!animationsReady) {
                        shortWebView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        int initialheight = shortWebView.getMeasuredHeight();

                        int targetHeight = initialheight;// px
                        expandAnimation = new ExpandAnimation(this, shortWebView, targetHeight, true);
                        collapseAnimation = new ExpandAnimation(this, shortWebView, 300, false);
                        expandAnimation.setDuration(500);
                        collapseAnimation.setDuration(500);
                        expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                        animationsReady = true;
                    }

                    // Each tap runs the opposite animation to the current state and flips
                    // collapsed and the label to match.
                    if (collapsed) {
                        shortWebView.startAnimation(expandAnimation);
                        readMoreText.setText(getString(StringRes.artist_read_less));
                        new StringBuilder("is set: ").append(animationsReady);
                        collapsed = false;
                    } else {
                        shortWebView.startAnimation(collapseAnimation);
                        readMoreText.setText(getString(StringRes.artist_read_more));
                        new StringBuilder("is set: ").append(animationsReady);
                        collapsed = true;
                    }
                }
            }
        } else if (id == IdRes.artist_detail_about_soundcloud_container) {
            // Every social link tap logs the artist title under the social analytics category with
            // a network label, then passes the URL or handle from the container's tag (set in
            // release) to the listener.
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social),
                    artist.getTitle(), "Soundcloud");
            listener.openSoundcloud((String) v.getTag());
        } else if (id == IdRes.artist_detail_about_spotify_container) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social),
                    artist.getTitle(), "Spotify");
            listener.openLink((String) v.getTag());
        } else if (id == IdRes.artist_detail_about_instagram_container) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social),
                    artist.getTitle(), "Instagram");
            listener.openPage((String) v.getTag());
        } else if (id == IdRes.artist_detail_about_video_container) {    
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social), 
                    artist.getTitle(), "Video");
            listener.onClickVideo((String) v.getTag());
        } else if (id == IdRes.artist_detail_about_twitter_container) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social), 
                    artist.getTitle(), "Twitter");
            listener.onClickTwitter((String) v.getTag());
        } else if (id == IdRes.artist_detail_about_website_container) {  
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social), 
                    artist.getTitle(), "Website");
            listener.openInWebView((String) v.getTag());
        } else if (id == IdRes.artist_detail_about_facebook_container) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_social), 
                    artist.getTitle(), "Facebook");
            listener.onClickFacebook((String) v.getTag());
        } else if (id == IdRes.artist_detail_schedule_add_btn) {

            // The tag holds the event id that bindEventItem set on this row's add button.
            long eventId = (Long) v.getTag();
            LineupQuery lineupQuery = new LineupQuery(eventId);
            Event tappedEvent = artistData.eventsById.get(eventId);
            // The requested-event row is bound from showEvent, which may be missing from
            // eventsById, so showEvent is the fallback when the lookup finds nothing.
            if (tappedEvent == null) tappedEvent = showEvent;
            // Recomputed for the tapped event so that updateScheduleButton tints this button with
            // its own event's colour, not the last row's.
            eventColor = ModelQueries.getEventTypeColor(DatabaseProvider.getAppDatabase(), tappedEvent.getVenueId());
            // With the feature flag on, a tap adds or removes the entry and logs analytics value 1
            // when the event ends up scheduled, 0 when it is removed.
            if(PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_ADD_TO_SCHEDULE_IN_ARTIST)) {
                lineupQuery.toggle();
                updateScheduleButton(v, lineupQuery);
                if(lineupQuery.isScheduled) {
                    AnalyticsTracker.trackEventWithValue(getActivity().getApplicationContext(),
                            getString(StringRes.analytics_category_artist_schedule),
                            getString(StringRes.analytics_action_artist_schedule),
                            artist.getTitle(), 1);
                }
                else {
                    AnalyticsTracker.trackEventWithValue(getActivity().getApplicationContext(),
                            getString(StringRes.analytics_category_artist_schedule),
                            getString(StringRes.analytics_action_artist_schedule),
                            artist.getTitle(), 0);
                }

                ((FestImageView) v.findViewById(IdRes.artist_detail_schedule_add_img)).setImageResource(lineupQuery.isScheduled ? DrawableRes.event_detail_check_ic : DrawableRes.event_detail_plus_ic);
                ((TextView) v.findViewById(IdRes.artist_detail_schedule_add_txt)).setText(lineupQuery.isScheduled ? StringRes.my_schedule_added : StringRes.my_schedule_add);
            }
            else {
                // With the flag off, a tap can only remove an entry that is already scheduled; an
                // unscheduled event is left as it is.
                if (lineupQuery.isScheduled) {
                    lineupQuery.toggle();
                    updateScheduleButton(v, lineupQuery);
                    artist.getItemId();

                    ((ImageView) v.findViewById(IdRes.artist_detail_schedule_add_img)).setImageResource(lineupQuery.isScheduled ? DrawableRes.event_detail_check_ic : DrawableRes.event_detail_plus_ic);
                    ((TextView) v.findViewById(IdRes.artist_detail_schedule_add_txt)).setText(lineupQuery.isScheduled ? StringRes.my_schedule_added : StringRes.my_schedule_add);

                } else {
                    artist.getItemId();
                }
            }

            new StringBuilder("Significant Event occured from class: ").append(this.getClass().getSimpleName());
            // Every add-button tap, whatever branch ran, counts as a weighted significant event
            // for the app-rating prompt.
            org.apprating.prompt.SignificantEventPromptManager.addSignificantEvent(getActivity(), PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_RATING_ADD_EVENT_EVENT_WEIGHT));
        } else if (id == IdRes.artist_detail_schedule_stage_container) {
            // The tag is event.getStartTime(), which bindEventItem stored; the stage map is looked
            // up with the same key.
            listener.openStage((Long) v.getTag());
        } else if (id == IdRes.artist_detail_schedule_event_type_container) {
            // The tag is the event's venue id, which bindEventItem sets only when event-type
            // colouring is shown.
            listener.openEventTypeList((Long) v.getTag());
        } else if (id == IdRes.artist_detail_schedule_tag1_txt || id == IdRes.artist_detail_schedule_tag2_txt) {
            // The tag holds the id of the tag shown in the text view, as set in bindEventItem.
            startActivity(SecondaryTagActivity.createIntent(getActivity(), (Long) v.getTag()));
        } else if (id == IdRes.artist_detail_schedule_multi_container) {
            // A missing or non-Long tag makes the cast or unboxing throw; the exception is
            // swallowed and eventId stays -1, which leads to the toast below.
            long eventId = -1;
            try {
                eventId = (Long) v.getTag();
            } catch (Exception e) {
                // do nothing
            }
            if (eventId != -1) {
                listener.openParticipants(eventId);
            } else {
                Toast.makeText(getActivity(), "There are no artists associated with this event", Toast.LENGTH_SHORT).show();
            }
        } else if (id == IdRes.artist_detail_schedule_reviews_container) {
            listener.openEventReview((Long) v.getTag());
        } else if (id == IdRes.artist_detail_schedule_tickets_container) {
            // Without the deep-link flag, the ticket string from the tag goes to the listener.
            // With the flag, it is opened directly if the app package configured in prefs is
            // installed; otherwise the Play Store page for that package is opened.
            if(!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HAS_TICKET_DEEPLINK)) {
                listener.onClickTickets((String) v.getTag());
            }
            else {
                String ticketMatchPackage = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_TICKET_DEEPLINK);
                String ticketInfo = (String) v.getTag();
                //check if has application for ticket deeplinks
                Boolean hasInstallledPackage = ArtistDetailFragment.isPackageInstalled(ticketMatchPackage, AppContextHolder.context);

                if(hasInstallledPackage) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ticketInfo));

                    v.getContext().startActivity(intent);
                }
                else {
                    String marketUrl = "https://play.google.com/store/apps/details?id=";
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl + ticketMatchPackage)));
                }
            }
        } else if (id == IdRes.artist_detail_schedule_write_review_container) {
            listener.onClickWriteReview((Long) v.getTag());
        } else {
            super.onClick(v);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false;
     * any other outcome counts as installed.
     */
    private static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final boolean canLike() {
        // Likes are available only when the feature toggle enables them.
        return PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_LIKES_ENABLED);
    }

    /**
     * True only for a non-null event with a non-empty title; that title then becomes the bio HTML
     * in release and also unlocks the About tab.
     */
    private static boolean hasShowInfo(Event showEvent) {
        return (showEvent != null && showEvent.title != null && !showEvent.title.equals(""));
    }

    @Override
    protected void onClickLike() {
        // Ignores taps that arrive before release has delivered the model.
        if (artistData == null || artist == null) return;
        new StringBuilder("Significant Event occured from class: ").append(this.getClass().getSimpleName());
        org.apprating.prompt.SignificantEventPromptManager.addSignificantEvent(getActivity(), PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_RATING_LIKE_ARTIST_EVENT_WEIGHT));
        artistData.artist.getItemId();
        // Starts from the stored like status for this artist; each tap then flips both isLiked and
        // isDirty and stamps the time in epoch seconds.
        LikeStatus likeStatus = new LikeStatus(artistData.artist.getItemId());

        // Update model values
        likeStatus.isLiked = !likeStatus.isLiked;
        likeStatus.isDirty = !likeStatus.isDirty;
        likeStatus.likedTime = System.currentTimeMillis() / 1000;

        // Update database
        ContentValues cv = new ContentValues();
        cv.put("IsLiked", likeStatus.isLiked ? 1 : 0);
        cv.put("IsDirty", likeStatus.isDirty ? 1 : 0);
        cv.put("LikedTime", likeStatus.likedTime);

        // An existing row (hasRating) is updated by ArtistId; otherwise a new row is inserted, and
        // only then does ArtistId have to be added to the values.
        if (likeStatus.hasRating) {
            likeStatus.database.update("ArtistLikes", cv, "ArtistId="
                    + likeStatus.artistId);
        } else {
            cv.put("ArtistId", likeStatus.artistId);
            likeStatus.database.insert("ArtistLikes", cv);
        }

        // Update UI
        if(artist.getSortRank() != 1) {
            artist.getSortRank();
            setLiked(artist.getSortRank() + " " + getString(StringRes.likes_label), likeStatus.isLiked);
        }
        else {
            artist.getSortRank();
            setLiked(artist.getSortRank() + " " + getString(StringRes.like_label), likeStatus.isLiked);
        }
    }

    /**
     * Inflates one schedule row, wires all of its clickable children to onClick, and stores an
     * ArtistScheduleItem holder as the row's tag so populateEvents can fetch it by child index.
     * The alert container gets its own listener later, in bindEventItem.
     */
    private View createScheduleView() {
        final View rowView = LayoutInflater.from(getActivity()).inflate(LayoutRes.artist_detail_schedule, null);
        FragmentHelper.setClickListenersById(this, rowView, new int[]{
                IdRes.artist_detail_schedule_add_btn,
                IdRes.artist_detail_schedule_stage_container,
                IdRes.artist_detail_schedule_multi_container,
                IdRes.artist_detail_schedule_reviews_container,
                IdRes.artist_detail_schedule_tickets_container,
                IdRes.artist_detail_schedule_write_review_container,
                IdRes.artist_detail_schedule_event_type_container,
                IdRes.artist_detail_schedule_tag1_txt,
                IdRes.artist_detail_schedule_tag2_txt
        });

        ArtistScheduleItem viewHolder = new ArtistScheduleItem(rowView);
        rowView.setTag(viewHolder);
        return rowView;
    }

    /**
     * Builds the schedule in one of two modes. If an event was requested, it shows only that event
     * plus a view-more row. Otherwise it shows one row per event, or a placeholder when there are
     * none.
     */
    protected final void populateEvents() {
        List<Event> events = artistData.events;
        new StringBuilder("ARTISTDETAIL artist has ").append(events.size()).append(" events.");

        // Requested mode. With 2 events the view-more text uses the singular other-event string;
        // with 5 events it shows 4 and the plural string. Taps on that row go to CollapseListener.
        if (eventRequested) {//put relevant event up top
            scheduleContainer.removeAllViews();

            View view = createScheduleView();

            bindEventItem(showEvent, new ArtistScheduleItem(view));

            this.addScheduleView(view);

            if (events.size() > 1) {
                View moreView = LayoutInflater.from(getActivity()).inflate(LayoutRes.artist_detail_view_more, null);
                moreView.setOnClickListener(new CollapseListener(this));
                String viewText = getString(StringRes.artist_detail_view);

                if(events.size() == 2)
                    viewText+=" 1 "+ getString(StringRes.artist_detail_other_event);
                else
                    viewText +=  " " + (events.size() -1) +" " + getString(StringRes.artist_detail_other_events);

                ((TextView) moreView.findViewById(IdRes.artist_detail_view_more_text)).setText(viewText);
                addScheduleView(moreView);
            }
        } else {//normal population


            // The empty placeholder is added only if the container is still empty, so repeated
            // calls do not stack placeholders.
            if (events.size() == 0) {
                if (this.scheduleContainer.getChildCount() == 0)
                    this.addScheduleView(LayoutInflater.from(getActivity()).inflate(LayoutRes.profile_detail_empty, null));
            } else {
                // All rows are added first and then bound by index, so child i must be the row for
                // events.get(i); the container therefore has to hold no earlier children.
                for (int i = 0; i < events.size(); i++) {
                    addScheduleView(createScheduleView());
                }

                for (int i = 0; i < events.size(); i++) {
                    ArtistScheduleItem item = (ArtistScheduleItem) scheduleContainer.getChildAt(i).getTag();
                    // Rows for events whose getStartTime() is 0 are added but never bound.
                    if (events.get(i).getStartTime() != 0) {//only populate events that have valid start times
                        bindEventItem(events.get(i), item);
                    }
                }

                // A view-less row, handled by ExpandListener, is added only when a showEvent
                // exists and the artist has more than one event.
                if (showEvent != null && events.size() > 1 && events.size() > 1) {
                    View moreView = LayoutInflater.from(getActivity()).inflate(LayoutRes.artist_detail_view_more, null);
                    moreView.setOnClickListener(new ExpandListener(this));
                    ((TextView) moreView.findViewById(IdRes.artist_detail_view_more_text)).setText(getString(StringRes.artist_detail_view_less));
                    addScheduleView(moreView);
                }
            }
        }
    }

    /**
     * Fills one schedule row from an event: type colour, tags, alert, times, participants,
     * tickets, info, video, stage, reviews and the add button. It ends by tinting the add button
     * from eventColor, which it sets at the start.
     */
    private void bindEventItem(Event event, ArtistScheduleItem item) {
        new StringBuilder("Binding item data for event with id = ").append(event.getItemId());

        if (item == null || event == null) throw new NullPointerException("Null item holder not allowed");
        final long eventId = event.getItemId();
        final Database db = DatabaseProvider.getAppDatabase();

        eventColor = ModelQueries.getEventTypeColor(db, event.getVenueId());

        // Colouring needs a non-empty colour and the hide flag off. Color.parseColor accepts forms
        // such as #RRGGBB and throws IllegalArgumentException for anything else.
        if(eventColor != null && !eventColor.isEmpty() && !PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HIDE_EVENT_TYPE_COLORING)) {
            item.eventTypeText.setTextColor(Color.parseColor(eventColor));
            item.eventTypeText.setText(ModelQueries.getEventTypeName(db, event.getVenueId()));

            // Tints the left compound drawable, so the layout must supply one on eventTypeText.
            Drawable d = item.eventTypeText.getCompoundDrawables()[0];
            d.setColorFilter(Color.parseColor(eventColor), PorterDuff.Mode.SRC_ATOP);
            item.eventTypeText.setCompoundDrawables(d, null, null, null);

            item.colorBar.setBackgroundColor(Color.parseColor(eventColor));

            item.eventTypeContainer.setTag(event.getVenueId());
        }
        else {
            if(item.eventTypeContainer != null) {
                item.eventTypeContainer.setVisibility(View.GONE);
            }
            if(item.colorBar != null) {
                item.colorBar.setVisibility(View.INVISIBLE);
            }
        }
        // Holds whether this event is on the user's schedule; it drives the add label, the icon
        // and the button tint at the end.
        LineupQuery lineupQuery = new LineupQuery(eventId);

        // The add button is hidden when the user prefs remove My Schedule; otherwise it carries
        // the event id that onClick reads.
        if(PreferencesRegistry.getUserPrefs().isRemoveMySchedule()) {
            item.addButton.setVisibility(View.GONE);
        }
        else {
            item.addButton.setTag(event.getItemId());
        }

        // At most two tags are shown. With exactly one tag, the second text view is neither filled
        // nor hidden here.
        List<Tag> tagList = ModelQueries.getTags(eventId);
        if (tagList.size() <= 0) {
            item.firstTagText.setVisibility(View.GONE);
            item.secondTagText.setVisibility(View.GONE);
        } else {
            item.firstTagText.setText(tagList.get(0).displayName);
            item.firstTagText.setTag(tagList.get(0).getId());
            if (tagList.size() > 1) {
                item.secondTagText.setText(tagList.get(1).displayName);
                item.secondTagText.setTag(tagList.get(1).getId());
            }
        }


        // The alert container gets its own listener carrying this event and row; updateAlertText
        // reflects the stored alert state right away.
        item.alertContainer.setTag(eventId);
        item.alertContainer.setOnClickListener(new AlertSetListener(this, eventId, event, item));
        updateAlertText(item.alertText, event.getItemId());

        // Shows "TBD" when times are marked undecided; otherwise a 12-hour or 24-hour range whose
        // second part formats event.getDurationSeconds().
        if(!PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_24_HOUR_TIME_ENABLED))
            item.timeText.setText(PreferencesRegistry.getUserPrefs().areTimesTbd() ? "TBD" : DateFormatter.formatTime(event.getStartSeconds()) + " - " + DateFormatter.formatTime(event.getDurationSeconds()));
        else
            item.timeText.setText(PreferencesRegistry.getUserPrefs().areTimesTbd() ? "TBD" : DateFormatter.formatTime24(event.getStartSeconds()) + " - " + DateFormatter.formatTime24(event.getDurationSeconds()));


        item.dayText.setText(DateFormatter.formatDayOfWeek(event.getStartSeconds()).toUpperCase(Locale.US));
        // A feature toggle picks day-first instead of month-first date order.
        if(!PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_FOREIGN_DATE_ORDER))
            item.dateText.setText(DateFormatter.formatDate(event.getStartSeconds(), "MMM dd"));
        else
            item.dateText.setText(DateFormatter.formatDate(event.getStartSeconds(), "dd MMM"));

        // The participants row appears only for events flagged isFavorite that have at least one
        // linked artist.
        if (event.isFavorite && Event.FACTORY.getArtistsForEvent(DatabaseProvider.getAppDatabase(), event).size() > 0) {
            item.participantsContainer.setVisibility(View.VISIBLE);
            item.participantsContainer.setTag(event.getItemId());
            // If a specific event was requested, or participant names are always shown,
            // list the artists of the event
            if (eventRequested || PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_ALWAYS_SHOW_PARTICIPANT_NAMES)) {
                // Shows the joined artist names when an event was requested or the toggle forces
                // names; otherwise it shows a default string or the event's day key.
                item.participantsText.setText(joinArtistNames(event));
            } else {
                String defaultText = PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_USE_MULTI_ARTIST_DEFAULT_TXT) ?
                        getString(StringRes.artist_detail_multi_artist_default_text) : event.getDayKey();
                item.participantsText.setText(defaultText);
            }
        } else {
            item.participantsContainer.setVisibility(View.GONE);
        }

        // Tickets are hidden when the description is null or the literal text "null"; otherwise
        // the description becomes the tag passed to the tickets handler.
        if (event.description == null || event.description.equals("null")) {
            item.ticketsContainer.setVisibility(View.GONE);
        } else {
            item.ticketsContainer.setVisibility(View.VISIBLE);
            item.ticketsContainer.setTag(event.description);
        }

        if (event.shortDescription == null || event.shortDescription.equals("")) {
            item.infoContainer.setVisibility(View.GONE);
        } else {
            item.infoContainer.setVisibility(View.VISIBLE);
            item.infoText.setText(event.shortDescription);
        }

        if (event.imageUrl != null && !TextUtils.isEmpty(event.imageUrl)){
            item.videoButton.setVisibility(View.VISIBLE);
        }

        // The video button is shown only when imageUrl is non-empty, and only then does it get a
        // RegisterClickListener for this event.
        boolean show_video_button = event.imageUrl != null && !TextUtils.isEmpty(event.imageUrl);

        item.videoButton.setVisibility(show_video_button ?  View.VISIBLE : View.GONE);
        if (show_video_button){
            item.videoButton.setOnClickListener(new RegisterClickListener(this,event));
        }


        // The stage is looked up by event.getStartTime(); when no stage matches, the lookup yields
        // null, the resulting NPE is caught and the stage container is hidden.
        item.stageContainer.setTag(event.getStartTime());
        try {
            item.stageText.setText(artistData.stagesById.get(event.getStartTime()).name);

        } catch (NullPointerException npe) {
            Log.e(TAG, "NPE when setting stage text. EventId: " + event.getItemId());
            item.stageContainer.setVisibility(View.GONE);
        }

        // The review count comes from event.capacity, with the singular label at exactly 1. The
        // stars are event.latitude rounded half up: 3.6 gives (int) 4.1 = 4, and 3.4 gives 3.
        // Coloured stars use the event colour with "#" in front.
        if (PreferencesRegistry.getUserPrefs().isEventReviewsEnabled()) {
            String reviewString = (event.capacity == 1) ? getString(StringRes.review_label) : getString(StringRes.reviews_label);

            if(eventColor != null && !eventColor.isEmpty() && !PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HIDE_EVENT_TYPE_COLORING)) {
                ((RatingHolder) item.ratingView).fillStars((int) (event.latitude + 0.5), "#" + eventColor, ((ViewGroup) ((RatingHolder) item.ratingView).getChildAt(0)));
            }
            else {
                item.ratingView.setRating((int) (event.latitude + 0.5));
            }

            item.reviewCountText.setText(event.capacity + " " + reviewString);
            new StringBuilder().append(artist.getTitle()).append(" has ").append(event.capacity).append(" reviews");
            new StringBuilder().append(artist.getTitle()).append(" has a ").append(event.latitude + 0.5).append(" avg rating");
            item.reviewsContainer.setTag(eventId);
            item.writeReviewContainer.setTag(eventId);
        }
        else {
            //hide the ratings view because Reviewstab is disabled
            item.reviewsContainer.setVisibility(View.GONE);
        }

        // Hides the extra section and sets the add label, icon and tint from the schedule state
        // read above.
        item.extraContainer.setVisibility(View.GONE);
        item.addText.setText(lineupQuery.isScheduled ? StringRes.my_schedule_added : StringRes.my_schedule_add);
        item.addIcon.setImageResource(lineupQuery.isScheduled ? DrawableRes.event_detail_check_ic : DrawableRes.event_detail_plus_ic);
        updateScheduleButton(item.addButton, lineupQuery);
    }

    /**
     * Joins the event's artist titles with " | ", for example "A | B | C"; no separator follows
     * the last name, and an empty list gives "".
     */
    private static String joinArtistNames(Event event) {
        List<Artist> artistList = Event.FACTORY.getArtistsForEvent(DatabaseProvider.getAppDatabase(), event);
        String name = "";

        for (int i = 0; i < artistList.size(); i++) {
            Artist artist = artistList.get(i);
            name += artist.getTitle();

            if (i < artistList.size() - 1) {
                name += " | ";
            }
        }
        return name;
    }


    /**
     * Returns the model unchanged.
     */
    @Override
    public final CacheableModel replace(CacheableModel model) {
        // This section never expects model
        // to be written
        return model;
    }

    /**
     * Receives the loaded model. It stops if the activity is gone or the model is null, and it
     * stores the data but skips all UI work when the fragment is being removed.
     */
    @Override
    public final void release(CacheableModel model) {
        if (this.getActivity() == null) return;

        // The model may be null
        if (model == null) {
            return;
        }

        artistData = (ArtistDetailData) model;

        if (isRemoving()) {
            return;
        }

        this.artist = artistData.artist;

        // Starts the image load for this artist; onDestroyView cancels it if it is still running.
        loadTask = new ArtistImageLoader(this);
        DateFormatter.executeTask(loadTask, new Long[]{artist.getItemId()});

        AnalyticsTracker.trackScreenWithDetail(this.getActivity(), getString(StringRes.analytics_screen_artist_detail), artist.getTitle());

        // Populate header
        String title = artist.getTitle();
        String listen = "";
        String likeLabel = "";
        // The like label is singular only when the sort-rank count equals 1.
        if(artist.getSortRank() != 1) {
            likeLabel = getString(StringRes.likes_label);
        }
        else {
            likeLabel = getString(StringRes.like_label);
        }

        LikeStatus status = new LikeStatus(this.artist.getItemId());
        ArrayList<RankedEntry> tabItems = new ArrayList<RankedEntry>();


        // The Schedule tab is always present, About only when some about content exists, and Share
        // only when the toggle enables it; sortItems then orders them by sortOrderFor.
        tabItems.add(new RankedEntry(this, scheduleLabel, this.sortOrderFor(ProfileIcons.SCHEDULE)));

        if (hasShowInfo(showEvent) || (artist.websiteUrl != null && !artist.websiteUrl.equals(""))|| artist.hasGenre() || artist.hasTwitter() || artist.hasFacebook() || artist.hasSoundcloud() || (!TextUtils.isEmpty(artist.youtubeUrl)) || artist.hasInstagram()) {
            tabItems.add(new RankedEntry(this, aboutLabel, this.sortOrderFor(ProfileIcons.ABOUT)));
        }

        if(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PROFILE_SHARE_ENABLED)) {
            tabItems.add(new RankedEntry(this, shareLabel, this.sortOrderFor(ProfileIcons.SHARE)));
        }

        this.sortItems(tabItems);

        ArrayList<String> tabTitles = new ArrayList<String>();
        for(RankedEntry entry : tabItems) {
            tabTitles.add(entry.name);
        }

        this.setTabs(tabTitles);

        // The tab that opens first is named by a string resource.
        showTab(getString(StringRes.artist_detail_opening_tab));

        artist.getSortRank();
        String likeCount = artist.getSortRank() + " " + likeLabel;
        boolean likeStatus = status.isLiked;
        String showText = artist.displayName;

        View detail = this.getView().findViewById(IdRes.profile_display_container);
        ProfileHeaderHolder headerHolder = new ProfileHeaderHolder(detail);
        setTitle(title);
        headerHolder.details.setText(listen);
        setLiked(likeCount, likeStatus);
        this.getActivity().supportInvalidateOptionsMenu();

        // Shows the like count only when likes are enabled; a likes view that is already invisible
        // stays invisible.
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_LIKES_ENABLED) && headerHolder.likesText.getVisibility() != View.INVISIBLE) {
            headerHolder.likesText.setVisibility(View.VISIBLE);
        }
        else {
            headerHolder.likesText.setVisibility(View.INVISIBLE);
        }

        // Populate About section
        aboutContainer2 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(LayoutRes.profile_detail_about, null);
        FragmentHelper.setClickListenersById(this, aboutContainer2, new int[]{
                IdRes.artist_detail_about_read_container,
                IdRes.artist_detail_about_soundcloud_container,
                IdRes.artist_detail_about_instagram_container,
                IdRes.artist_detail_about_spotify_container, 
                IdRes.artist_detail_about_video_container,
                IdRes.artist_detail_about_twitter_container,
                IdRes.artist_detail_about_website_container,
                IdRes.artist_detail_about_facebook_container});

        ArtistAboutViews viewHolder = new ArtistAboutViews(aboutContainer2);
        viewHolder.readContainer.setOnClickListener(this);

        // The artist's websiteUrl value is used as the bio text unless hasShowInfo accepts the
        // requested event, in which case that event's title is used.
        String description = artist.websiteUrl;
        if(hasShowInfo(showEvent)) {
            description = showEvent.title;
            // Needs more than one character. White font tags are turned black, the text is
            // wrapped, an XML declaration is put in front and a closing div is added; the same
            // HTML then goes into both web views.
            if (description != null && description.length() > 1) {

                description = description.replace("<font color=\"white\">","<font color=\"black\">");
                description = DateFormatter.wrapHtml(description);

                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
                sb.append(description);
                sb.append("</div>");
                description = sb.toString();

                viewHolder.webviewU.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                viewHolder.webviewS.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                bioEmpty = false;

            }
            else {
                // An event title of one character or less shows the no-description text and keeps
                // bioEmpty true.
                viewHolder.webviewU.loadData(getString(StringRes.profile_no_description), "text/html", null);
                viewHolder.webviewS.loadData(getString(StringRes.profile_no_description), "text/html", null);

                bioEmpty = true;
            }
        } else {
            // A null, empty or single-space bio hides both the web views and the read-more
            // control.
            if(description != null && !description.equals("") && !description.equals(" ")) {

                description = description.replace("<font color=\"white\">","<font color=\"black\">");
                description = DateFormatter.wrapHtml(description);

                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
                sb.append(description);
                sb.append("</div>");
                description = sb.toString();

                viewHolder.webviewU.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                viewHolder.webviewS.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                bioEmpty = false;

            } else {
                viewHolder.webviewContainer.setVisibility(View.GONE);
                viewHolder.readContainer.setVisibility(View.GONE);

            }
        }


        // Each link that is present gets its value as the container tag and clears bioEmpty; each
        // missing link hides its container. Facebook does not clear bioEmpty, and Spotify is
        // always hidden.
        if(artist.hasTwitter()) {
            viewHolder.twitterContainer.setTag(artist.twitterHandle);
            viewHolder.twitterText.setText("@" + artist.twitterHandle);
            bioEmpty = false;
        } else {
            viewHolder.twitterContainer.setVisibility(View.GONE);
        }

        if(artist.hasSoundcloud()) {
            viewHolder.soundcloudContainer.setTag(artist.soundcloudUrl);
            viewHolder.soundcloudText.setText(artist.soundcloudUrl);
            bioEmpty = false;
        } else {
            viewHolder.soundcloudContainer.setVisibility(View.GONE);
        }

        viewHolder.spotifyContainer.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(artist.mediaUrl)) {
            viewHolder.instagramContainer.setTag(artist.mediaUrl);
            bioEmpty = false;
        } else {
            viewHolder.instagramContainer.setVisibility(View.GONE);
        }

        if(artist.hasInstagram()) {
            // The video container's tag is a YouTube watch URL built from instagramHandle.
            viewHolder.videoContainer.setTag("http://www.youtube.com/watch?v=" + artist.instagramHandle);
            bioEmpty = false;
        } else {
            viewHolder.videoContainer.setVisibility(View.GONE);
        }

        if(artist.hasFacebook()) {
            viewHolder.facebookContainer.setTag(artist.facebookUrl);
            viewHolder.facebookText.setText("Facebook");
        } else {
            viewHolder.facebookContainer.setVisibility(View.GONE);
        }

        if(artist.hasGenre()) {
            viewHolder.websiteContainer.setTag(artist.genre);
            bioEmpty = false;
        } else {
            viewHolder.websiteContainer.setVisibility(View.GONE);
        }

        // The empty-state view is shown only if no bio text or link cleared bioEmpty above.
        if(bioEmpty) {
            viewHolder.emptyContainer.setVisibility(View.VISIBLE);
        }

        // Add to view
        addAboutView(aboutContainer2);
        aboutContainer2.invalidate();
        // Populate the schedule
        populateEvents();
        String readMore = getString(StringRes.artist_read_more);
        String readLess = getString(StringRes.artist_read_less);

        // Expanded mode starts with collapsed false and the read-less label. The other mode shows
        // both web views, sets collapsed true and shows the read-more label.
        this.bioExpandedEnabled = PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_PROFILE_BIO_EXPANDED_ENABLED);
        this.shortWebView = (ProfileWebView) getView().findViewById(IdRes.artist_detail_about_webview_s);
        this.fullWebView = (ProfileWebView) getView().findViewById(IdRes.artist_detail_about_webview_u);

        this.readMoreText = (TextView) getView().findViewById(IdRes.artist_detail_about_read_more);
        this.readContainer = getView().findViewById(IdRes.artist_detail_about_read_container);

        // One scroll listener serves both web views.
        ScrollPositionListener scrollPositionListener = new ScrollPositionListener(this);
        this.shortWebView.setCallback(scrollPositionListener);
        this.fullWebView.setCallback(scrollPositionListener);

        if(this.bioExpandedEnabled) {
            collapsed = false;
            readMoreText.setText(readLess);
        }
        else {
            this.shortWebView.setVisibility(View.VISIBLE);
            this.fullWebView.setVisibility(View.VISIBLE);
            this.readMoreText.setText(readMore);
            this.collapsed = true;
        }

        this.updateMinHeight();
    }

    /**
     * Builds the data object that release consumes. It returns null when the artist cannot be
     * loaded, and release then returns early. Events that fail to load are skipped, so the list
     * may be shorter than the id list; the rest are sorted by EventTimeComparator.
     */
    @Override
    public final CacheableModel acquire() {
        final ArtistDetailData artistDetailData = new ArtistDetailData();

        try {
            artistDetailData.artist = (Artist)
                ModelManager.getInstance().getModel(ModelType.ARTIST, artistId, true);
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }

        artistDetailData.stagesById = Stage.getIdMap();

        artistDetailData.events = new ArrayList<>();
        artistDetailData.eventsById = new HashMap<>();

        List<Long> eventIds = ModelQueries.getEventIdsForArtist(DatabaseProvider.getAppDatabase(), artistId);

        for (long eventId : eventIds) {
            try {
                final Event event = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, eventId, true);
                artistDetailData.eventsById.put(eventId, event);
                artistDetailData.events.add(event);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        Collections.sort(artistDetailData.events, new EventTimeComparator(this));
        return artistDetailData;
    }

    /**
     * Uses the highlight colour and the "alert is set" text when NetworkPrefs has an alert for
     * this event, otherwise grey with the "set alert" text.
     */
    protected final void updateAlertText(TextView textView, long eventId) {
        if (PreferencesRegistry.getNetworkPrefs().isAlertEnabled(eventId)) {
            textView.setTextColor(getResources().getColor(ColorRes.profile_main_gradient_start));
            textView.setText(getString(StringRes.artist_alert_is_set));
        } else {
            textView.setTextColor(Color.parseColor("#4f4f4f"));
            textView.setText(getString(StringRes.artist_set_alert));
        }
    }

    /**
     * Pads with a leading zero below 10: 7 gives "07", and 12 gives "12".
     */
    protected  static String twoDigits(int n) {
        return (n < 10 ? "" + "0" : "") + n;
    }

    public final long getEventId() {
        return eventId;
    }

    /**
     * Schedules a wake-up broadcast to NotificationReceiver at the calendar time. The lead time is
     * event.getParentId() minus the user time, both in seconds. Its absolute value is split up:
     * 93780 s gives 1 day, with 7380 s left giving 2 hours, with 180 s left giving 3 minutes. The
     * day count appears in the text only when it is at least 1.
     */
    protected final void scheduleAlarm(long eventId, Calendar calendar) {
        AlarmManager alarms = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), NotificationReceiver.class);

        Event event = artistData.eventsById.get(eventId);

        long millisUntilEvent = (event.getParentId() * 1000L) - (TimeUtils.getUserTime() * 1000L);

        new StringBuilder("Time to be formatted = ").append(millisUntilEvent).append(" ms");

        long timeUntilEventInSeconds = Math.abs(millisUntilEvent) / 1000;
        long days = timeUntilEventInSeconds / 86400;

        timeUntilEventInSeconds -= (days * 60 * 60 * 24);
        long hours = timeUntilEventInSeconds / 3600;
        timeUntilEventInSeconds -= (hours * 60 * 60);
        long minutes = timeUntilEventInSeconds / 60;

        String first = getString(StringRes.artist_countdown1);
        String hoursLabel = (hours == 1) ? getString(StringRes.artist_countdown2_single) : getString(StringRes.artist_countdown2);
        String minLabel = (minutes == 1) ? getString(StringRes.artist_countdown3_single) : getString(StringRes.artist_countdown3);

        String timeUntil;

        if (days >= 1) {
            timeUntil = days + " " + first + " " + hours + " " + hoursLabel + " " + minutes + " " + minLabel;
        } else {
            timeUntil = hours + " " + hoursLabel + " " + minutes + " " + minLabel;
        }

        intent.putExtra("alert_artist_name", artistData.artist.getTitle());
        intent.putExtra("alert_time_until_show", timeUntil);
        intent.putExtra("alert_millis_until_show", millisUntilEvent);
        intent.putExtra("alert_event_id", event.getItemId());

        // An event without a matching stage sends an empty stage name instead of leaving the extra
        // out.
        Stage eventStage = artistData.stagesById.get(event.getStartTime());

        if (eventStage != null) {
            intent.putExtra("alert_stage_name", artistData.stagesById.get(event.getStartTime()).name);
        } else {
            intent.putExtra("alert_stage_name", "");
        }

        // The request code is the event id cast to int, which gives each event its own
        // PendingIntent so that cancelAlarm can rebuild it.
        PendingIntent sender = PendingIntent.getBroadcast(getActivity(), (int) event.getItemId(), intent, 0);
        alarms.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }

    /**
     * Rebuilds a PendingIntent with the same request code and receiver as scheduleAlarm; extras
     * play no part in PendingIntent matching. Cancelling it stops the alarm, and then the stored
     * alert flag is removed.
     */
    protected final void cancelAlarm(long eventId) {
        Intent intent = new Intent(getActivity(), NotificationReceiver.class);

        Event event = artistData.eventsById.get(eventId);

        long eventItemId = event.getItemId();

        PendingIntent sender = PendingIntent.getBroadcast(getActivity(), (int) eventItemId, intent, 0);
        sender.cancel();

        // TURN OFF PREFERENCE
        PreferencesRegistry.getNetworkPrefs().removeAlert(eventId);
    }

    /**
     * A scheduled event gets a grey tint. Otherwise the button takes eventColor, unless colouring
     * is hidden or no colour is set, in which case it takes the theme colour; callers therefore
     * set eventColor for this event first.
     */
    @SuppressWarnings("deprecation")
    private void updateScheduleButton(View v, LineupQuery lineupQuery) {
        Drawable normal;

        if (lineupQuery.isScheduled) {
            normal = this.getResources().getDrawable(DrawableRes.prim_btn_blank);
            normal.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            normal = this.getResources().getDrawable(DrawableRes.prim_btn_blank);
            if(eventColor!= null && !eventColor.isEmpty() && !PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HIDE_EVENT_TYPE_COLORING)) {
                normal.setColorFilter(Color.parseColor(eventColor), PorterDuff.Mode.SRC_ATOP);
            }
            else {
                normal.setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.MULTIPLY);
            }
        }

        DateFormatter.setBackground(v, normal);
    }


    /**
     * Builds "key:value" pairs joined by "$,$" and URL-encodes the result, for example
     * AppId:12$,$type:artist$,$title:Name$,$ArtistId:34. Optional website (from genre), image
     * (from location) and description (stripped websiteUrl) pairs follow, each with the separator
     * in front.
     */
    @Override
    public final String getShareUrl() {
        Artist artist = this.artist;
        String appId = String.valueOf(PreferencesRegistry.getCorePrefs().getAppId());
        String name = artist.getTitle();
        String id = String.valueOf(artist.getItemId());
        String imageUrl = artist.location;
        String category = artist.genre;
        String description = stripHtml(artist.websiteUrl);
        String params = "";

        if (appId != null && !"".equalsIgnoreCase(appId))
            params += "AppId" + ":" + appId + "$,$";
        if (!"".equalsIgnoreCase("artist")) params += "type" + ":" + "artist" + "$,$";
        if (name != null && !"".equalsIgnoreCase(name))
            params += "title" + ":" + name + "$,$";
        if (id != null && !"".equalsIgnoreCase(id))
            params += "ArtistId" + ":" + id;
        if (category != null && !"".equalsIgnoreCase(category))
            params += "$,$" + "website" + ":" + category;
        if (imageUrl != null && !"".equalsIgnoreCase(imageUrl))
            params += "$,$" + "image" + ":" + imageUrl;
        if (description != null && !"".equalsIgnoreCase(description))
            params += "$,$" + "description" + ":" + description;

        return urlEncode(params);
    }

    @Override
    public final String getTabLabel(int tabType) {
        // Returns the base class's share message for this artist and the given tab type.
        return super.getShareMessage(this.artist, tabType);
    }

    @Override
    public final boolean shouldShowShareSheet() {
        // Returns false so the share sheet is not shown for artists.
        return false;
    }

    @Override
    public void onClickShareFacebook() {
        // Each share handler runs the base share first, then logs the artist title under the
        // artist-sharing analytics category.
        super.onClickShareFacebook();
        AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_sharing),
                getString(StringRes.analytics_action_share_with_facebook), this.artist.getTitle());
    }

    @Override
    public void onClickShareTwitter() {
        super.onClickShareTwitter();
        AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_sharing),
                getString(StringRes.analytics_action_share_with_twitter), this.artist.getTitle());
    }

    @Override
    public void onClickShareEmail() {
        super.onClickShareEmail();
        AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_sharing),
                getString(StringRes.analytics_action_share_with_email), this.artist.getTitle());
    }

    @Override
    public void onClickShareSMS() {
        super.onClickShareSMS();
        AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_artist_sharing),
                getString(StringRes.analytics_action_share_with_sms), this.artist.getTitle());
    }
}
