package com.bridania.master.lineup.artist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.retail.RatingHolder;

/**
 * Holds the views of one artist_detail_schedule row, each looked up once. It is stored as the
 * row's tag.
 */
final class ArtistScheduleItem {
    final View addButton;
    final ImageView addIcon;
    final TextView addText;
    final View alertContainer;
    final TextView alertText;
    final View colorBar;
    final TextView dayText;
    final TextView dateText;
    final TextView timeText;
    final View eventTypeContainer;
    final TextView eventTypeText;
    final View extraContainer;
    final TextView firstTagText;
    final TextView secondTagText;
    final View infoContainer;
    final TextView infoText;
    final View participantsContainer;
    final TextView participantsText;
    final RatingHolder ratingView;
    final TextView reviewCountText;
    final View reviewsContainer;
    final View writeReviewContainer;
    final View stageContainer;
    final TextView stageText;
    final View ticketsContainer;
    final View videoButton;
    long artistId;

    ArtistScheduleItem(View view) {
        addButton = view.findViewById(IdRes.artist_detail_schedule_add_btn);
        addIcon = (ImageView) view.findViewById(IdRes.artist_detail_schedule_add_img);
        addText = (TextView) view.findViewById(IdRes.artist_detail_schedule_add_txt);
        alertContainer = view.findViewById(IdRes.artist_detail_schedule_alert_container);
        alertText = (TextView) view.findViewById(IdRes.artist_detail_schedule_alert_txt);
        colorBar = view.findViewById(IdRes.artist_detail_schedule_color_bar);
        dayText = (TextView) view.findViewById(IdRes.artist_detail_schedule_day_txt);
        dateText = (TextView) view.findViewById(IdRes.artist_detail_schedule_date_txt);
        timeText = (TextView) view.findViewById(IdRes.artist_detail_schedule_time_txt);
        eventTypeContainer = view.findViewById(IdRes.artist_detail_schedule_event_type_container);
        eventTypeText = (TextView) view.findViewById(IdRes.artist_detail_schedule_event_type_txt);
        extraContainer = view.findViewById(IdRes.artist_detail_schedule_extra_container);
        firstTagText = (TextView) view.findViewById(IdRes.artist_detail_schedule_tag1_txt);
        secondTagText = (TextView) view.findViewById(IdRes.artist_detail_schedule_tag2_txt);
        infoContainer = view.findViewById(IdRes.artist_detail_schedule_info_container);
        infoText = (TextView) view.findViewById(IdRes.artist_detail_schedule_info_txt);
        participantsContainer = view.findViewById(IdRes.artist_detail_schedule_multi_container);
        participantsText = (TextView) view.findViewById(IdRes.artist_detail_schedule_multi_txt);
        ratingView = (RatingHolder) view.findViewById(IdRes.artist_detail_schedule_rating);
        reviewCountText = (TextView) view.findViewById(IdRes.artist_detail_schedule_reviews_txt);
        reviewsContainer = view.findViewById(IdRes.artist_detail_schedule_reviews_container);
        writeReviewContainer = view.findViewById(IdRes.artist_detail_schedule_write_review_container);
        stageContainer = view.findViewById(IdRes.artist_detail_schedule_stage_container);
        stageText = (TextView) view.findViewById(IdRes.artist_detail_schedule_stage_txt);
        ticketsContainer = view.findViewById(IdRes.artist_detail_schedule_tickets_container);
        videoButton = view.findViewById(IdRes.artist_detail_schedule_video_btn);
    }
}
