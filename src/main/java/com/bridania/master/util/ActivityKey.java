package com.bridania.master.util;

/**
 * Screens that only some festivals have. Each names a class in the festival's own package
 * (the application's package), unless it names the platform's own class; {@link ActivityResolver}
 * finds it there or gives null.
 */
public enum ActivityKey {
    EvertbriteActivity,
    GroupMeActivity,
    GroupMeFragment,
    CreateGroupActivity,
    WhamCityActivity,
    BracketTownTabActivity,
    BroadwayBounceTabActivity,
    MusicFestTabActivity,
    TipoffTailgateTabActivity,
    FullScheduleTabActivity,
    SuperSaturdayTabActivity,
    TourneyTownTabActivity,
    SlackerActivity,
    SpotifyPlusDefaultRadioTabActivity,
    PoiExploreActivity("com.bridania.master.scavenger.ScavengerHuntActivity"),
    EventsActivity,
    PartnersActivity("com.bridania.master.lineup.partner.PartnersActivity"),
    TourCoreLineupActivity,
    TourWebViewTabActivity;

    final String className;

    ActivityKey() {
        this(null);
    }

    ActivityKey(String className) {
        this.className = className;
    }
}
