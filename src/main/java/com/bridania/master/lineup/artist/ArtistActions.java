/*
 * Navigation callbacks for the artist detail screen, taking ids or URLs; ArtistDetailActivity
 * implements them by starting stage, participant, review, web and Soundcloud screens.
 */
package com.bridania.master.lineup.artist;

public interface ArtistActions {
	void openStage(long stageId);
	void openParticipants(long eventId);
	void openEventTypeList(long eventTypeId);
	void openEventReview (long eventId);
	void openSoundcloud(String url);
	void openLink(String url);
	void openPage(String url);
	void openInWebView(String url);
	void onClickFacebook(String url);
	void onClickTwitter(String url);
	void onClickTickets(String url);
	void onClickVideo(String url);
	void onClickWriteReview (long eventId);
	void onClickRegister(String url);
}
