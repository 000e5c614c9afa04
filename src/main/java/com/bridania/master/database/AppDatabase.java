/*
 * Defines the per-project database schema and how older copies of it are brought forward. A static
 * block gathers the table-creation statements once, mixing literal SQL with the create text of the
 * model classes' table objects. createTables runs that list in order, and GlobalDatabase reuses it
 * through super.createTables. onUpgrade either rebuilds a very old database or walks the numbered
 * upgrade steps in ascending order. Each step has its own try/catch, so a failing step is logged
 * and the rest still run. The steps are protected methods so a subclass can replace their SQL.
 */
package com.bridania.master.database;

import android.content.Context;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.facebook.sharing.FacebookPostTable;
import com.bridania.master.facebook.sharing.FacebookShareTable;
import com.bridania.master.facebook.sharing.SocialListState;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.model.ColorOverlayModel;
import com.bridania.master.model.EventArtist;
import com.bridania.master.model.EventbriteTicket;
import com.bridania.master.model.EventReview;
import com.bridania.master.model.EventType;
import com.bridania.master.model.Faq;
import com.bridania.master.model.FaqCategory;
import com.bridania.master.model.FeaturedArtist;
import com.bridania.master.model.FeaturedEvent;
import com.bridania.master.model.Feed;
import com.bridania.master.model.FilterModel;
import com.bridania.master.model.FoodTypeModel;
import com.bridania.master.model.ImageOverlayModel;
import com.bridania.master.model.MapPinSubType;
import com.bridania.master.model.MapPinType;
import com.bridania.master.model.MenuItem2;
import com.bridania.master.model.NewsItem;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.model.ParkingTypeItem;
import com.bridania.master.model.Partner;
import com.bridania.master.model.PoiAddress;
import com.bridania.master.model.RadioHistoryEntry;
import com.bridania.master.model.RoadtripPin;
import com.bridania.master.model.RoadtripReviews;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.model.Sponsor;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.model.Tag;
import com.bridania.master.model.TagMapping;
import com.bridania.master.model.Ticket;
import com.bridania.master.model.TimelineFriend;
import com.bridania.master.model.TimelineLocation;
import com.bridania.master.model.TimelinePost;
import com.bridania.master.model.TweetTables;
import com.bridania.master.model.UrbanAirshipTag;
import com.bridania.master.model.VendorFoodType;
import com.bridania.master.model.VendorReview;
import com.bridania.master.model.Weather;
import com.bridania.master.proximity.manager.geofence.GeoNotification;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppDatabase extends Database {

    /**
     * Filled once in the static block below and shared by every instance. List order is the order
     * in which createTables executes the statements, and GlobalDatabase's extra tables run after
     * all of these.
     */
    private static final List<String> schemaStatements = new ArrayList<>();

    static {
        // Literal CREATE TABLE IF NOT EXISTS strings sit beside SQL taken from the model classes'
        // table objects. The literal column lists already include the columns that the upgrade
        // steps add later, such as AbsoluteStartTime on Events or MapPinWebsite on POI.
        schemaStatements.addAll(Arrays.asList(
                "CREATE TABLE IF NOT EXISTS Artists(ArtistId INTEGER PRIMARY KEY,ArtistName TEXT,ArtistTitle TEXT,ArtistCompany TEXT,Likes INTEGER,IsLiked INTEGER,IsDirty INTEGER,LikedTime INTEGER,IsFeatured BOOLEAN,FeaturedSortOrder INTEGER,ArtistBio TEXT,ShoutOut TEXT,Twitter TEXT,SoundCloud TEXT,SpotifyTrackUri TEXT,InstagramUrl TEXT,IsRemoved INTEGER,Video TEXT,Website TEXT,OriginalImage TEXT,MasterImage TEXT,ListViewImage TEXT,SmallImage TEXT,BigImage TEXT,TimelineArtistId INTEGER,TimelineLineupId INTEGER,IsLineup INTEGER,IsMultiArtist INTEGER,Facebook TEXT)",
                "CREATE TABLE IF NOT EXISTS Events(EventId INTEGER PRIMARY KEY,EventTypeId \t\t\tINTEGER,StageId \t\t\t\tINTEGER,ArtistId \t\t\tINTEGER,EventTitle \t\t\tTEXT,StartTime \t\t\tINTEGER,EndTime \t\t\t\tINTEGER,Scheduled \t\t\tINTEGER,IsScheduled \t\t\tINTEGER,IsDirty \t\t\t\tINTEGER,ScheduledTime \t\tINTEGER,IsMultiArtist \t\tINTEGER,TicketingUrl\t\t\tSTRING,ShowInfo TEXT,AlertMessage TEXT,IsFeatured INTEGER,TicketStatus TEXT,IsPaidEvent INTEGER,NumberOfReviews INTEGER,AverageRating DOUBLE,DoorDate INTEGER,venueName TEXT,venueAddress TEXT,venueCity TEXT,venueState TEXT,venueZip TEXT,EventCapacity DOUBLE,TicketsAvailable DOUBLE,Waitlisted INTEGER,SchedulingServiceEventId INTEGER,AbsoluteStartTime INTEGER,AbsoluteEndTime INTEGER,RegistrationUrl)",
                EventArtist.factory.getCreateTableSql(),
                EventReview.schema.getCreateTableSql(),
                EventType.schema.getCreateTableSql(),
                Faq.schema.getCreateTableSql(),
                FaqCategory.schema.getCreateTableSql(),
                FeaturedArtist.schema.getCreateTableSql(),
                FeaturedEvent.FACTORY.getCreateTableSql(),
                Feed.schema.getCreateTableSql(),
                FilterModel.TABLE.getCreateTableSql(),
                ColorOverlayModel.TABLE.getCreateTableSql(),
                ImageOverlayModel.TABLE.getCreateTableSql(),
                FoodTypeModel.TABLE.getCreateTableSql(),
                "CREATE TABLE IF NOT EXISTS MapPinCategories(MapPinCategoryId INTEGER PRIMARY KEY, SortOrder INTEGER, MapPinCategoryName TEXT, CategoryColor TEXT)",
                "CREATE TABLE IF NOT EXISTS MapPinItem(MapPinItemId INTEGER PRIMARY KEY,IsRemoved INTEGER,Likes INTEGER,MapPinId INTEGER,MapPinItemBigImageUrl TEXT,MapPinItemDescription TEXT,MapPinItemListViewImageUrl TEXT,MapPinItemMasterImageUrl TEXT,MapPinItemName TEXT,MapPinItemOriginalImageUrl TEXT,MapPinItemPrice DOUBLE,MapPinItemSmallImageUrl TEXT,MapPinItemSort INTEGER,Tries INTEGER,MapPinItemAverageRating DOUBLE,NumberOfReviews INTEGER,IsUserMenu INTEGER,IsUserTried INTEGER,IsDirty INTEGER,TriedTime INTEGER,PriceFrom DOUBLE,PriceTo DOUBLE)",
                MapPinSubType.TABLE.getCreateTableSql(),
                "CREATE TABLE IF NOT EXISTS MapPinItemType(MapPinItemTypeId INTEGER PRIMARY KEY,MapPinItemId INTEGER,SubTypeId INTEGER)",
                MapPinType.TABLE.getCreateTableSql(),
                MenuItem2.TABLE.getCreateTableSql(),
                NewsItem.factory.getCreateTableSql(),
                ParkingItem.factory.getCreateTableSql(),
                ParkingTypeItem.factory.getCreateTableSql(),
                Partner.SCHEMA.getCreateTableSql(),
                "CREATE TABLE IF NOT EXISTS POI(MapPinId INTEGER PRIMARY KEY,MapPinTypeId INTEGER,MapPinName TEXT,MapPinDescription TEXT,Lat REAL,Long REAL,MapPinCommonLocation TEXT,IsRemoved INTEGER,IsFavorited BOOLEAN,BigImageUrl TEXT,ListViewImageUrl TEXT,MasterImageUrl TEXT,OriginalImageUrl TEXT,SmallImageUrl TEXT,TwitterHandle TEXT,MapPinTypeDisplayName TEXT,ReviewCount INTEGER,AverageRating DOUBLE,MapPinWebsite TEXT, BoothCode TEXT,Facebook TEXT,Instagram TEXT,LikedTime TEXT,IsDirty BOOLEAN)",
                UrbanAirshipTag.SCHEMA.getCreateTableSql(),
                RadioHistoryEntry.SCHEMA.getCreateTableSql(),
                RoadtripPin.SCHEMA.getCreateTableSql(),
                RoadtripReviews.SCHEMA.getCreateTableSql(),
                ScheduleDay.TABLE.getCreateTableSql(),
                Sponsor.SCHEMA.getCreateTableSql(),
                Stage.SCHEMA.getCreateTableSql(),
                StageAddress.TABLE.getCreateTableSql(),
                "CREATE TABLE IF NOT EXISTS SubType(SubTypeId INTEGER PRIMARY KEY,SubTypeName TEXT,IsRemoved BOOLEAN)",
                Ticket.TABLE.getCreateTableSql(),
                VendorFoodType.factory.getCreateTableSql(),
                VendorReview.factory.getCreateTableSql(),
                TimelinePost.TABLE.getCreateTableSql(),
                TimelineFriend.TABLE.getCreateTableSql(),
                TimelineLocation.TABLE.getCreateTableSql(),
                EventbriteTicket.factory.getCreateTableSql(),
                PoiAddress.TABLE.getCreateTableSql(),
                Weather.factory.getCreateTableSql(),
                new FacebookShareTable().getCreateTableSql(),
                new SocialListState().getCreateTableSql(),
                new FacebookPostTable().getCreateTableSql(),
                MapConfiguration.store.getCreateTableSql(),
                Tag.TABLE.getCreateTableSql(),
                TagMapping.TABLE.getCreateTableSql(),
                GeoNotification.TABLE.getCreateTableSql()
        ));

        // Added in a second call so the tweet tables' statements come after everything above when
        // createTables runs.
        schemaStatements.addAll(Arrays.asList(
           TweetTables.CREATE_STATEMENTS
        ));
    }

    /**
     * Log tag for failed upgrade steps; GlobalDatabase keeps its own.
     */
    private static final String logTag = AppDatabase.class.getSimpleName();

    /**
     * Builds the database name from the app prefix string resource, a dash and the project id, so
     * project 12 gets the prefix followed by "-12" and each project has its own database.
     */
    AppDatabase(Context context, int projectId) {
        this(context, PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_DB_NAME_PREFIX_APP) + "-" + projectId);
    }

    /**
     * Takes a finished name; GlobalDatabase passes the global prefix alone, with no project id.
     */
    AppDatabase(Context context, String databaseName) {
        super(context, databaseName);
    }

    /**
     * Returns newVersion whether or not each step succeeded. Example: oldVersion 30 skips the 23,
     * 24 and 25 steps and runs 32, 33, 34 and 35, then the 36 and 37 blocks; oldVersion 5 rebuilds
     * the database instead.
     */
    @Override
    protected int onUpgrade(int oldVersion, int newVersion) {
        // Versions 7 and below get no stepwise migration; recreateDatabase replaces the whole
        // schema.
        if (oldVersion <= 7) {
            recreateDatabase();
        } else if (oldVersion <= newVersion) {
            if (oldVersion < 23) upgradeToVersion23();
            if (oldVersion < 24) upgradeToVersion24();
            if (oldVersion < 25) upgradeToVersion25();
            if (oldVersion < 32) upgradeToVersion32();
            if (oldVersion < 33) upgradeToVersion33();
            if (oldVersion < 34) upgradeToVersion34();
            if (oldVersion < 35) upgradeToVersion35();

            // Both News columns are added in one try, so if the first ALTER throws, the second is
            // not attempted and the failure is only logged.
            if (oldVersion < 36) {
                try {
                    executeSql("ALTER TABLE " + NewsItem.factory.getTableName() + " ADD COLUMN GarmevelContentType TEXT");
                    executeSql("ALTER TABLE " + NewsItem.factory.getTableName() + " ADD COLUMN GarmevelContentUrl TEXT");
                } catch (Exception e) {
                    Log.e(logTag, "Upgrade to version 36 failed", e);
                }
            }

            // Runs for every oldVersion below 37 that reaches this branch. POI's create statement
            // above already lists LikedTime and IsDirty.
            if (oldVersion < 37) {
                try {
                    executeSql("ALTER TABLE POI ADD COLUMN LikedTime TEXT");
                    executeSql("ALTER TABLE POI ADD COLUMN IsDirty BOOLEAN");
                } catch (Exception e) {
                    Log.e(logTag, "Upgrade to version 37 failed", e);
                }
            }
        }
        // The caller receives newVersion even if some steps failed, because exceptions never
        // escape the blocks above.
        return newVersion;
    }

    @Override
    protected void createTables() {
        // Statements run in list order with no try/catch here, so an exception from executeSql
        // stops the loop and the later statements are not run.
        for (String statement : schemaStatements) {
            executeSql(statement);
        }
    }

    @Override
    public int getVersion() {
        // Schema version of a per-project database; GlobalDatabase reports its own, lower number.
        return 36;
    }

    // v23: added absolute start/end times for 'events'
    protected void upgradeToVersion23() {
        // A failure of either ALTER is logged and swallowed so onUpgrade goes on to the next step;
        // if the first statement fails, the second is skipped.
        try {
            executeSql("ALTER TABLE Events ADD COLUMN AbsoluteStartTime INTEGER");
            executeSql("ALTER TABLE Events ADD COLUMN AbsoluteEndTime INTEGER");
        } catch (Exception e) {
            Log.e(logTag, "Upgrade to version 23 failed", e);
        }
    }

    // v24: added website column for POI
    protected void upgradeToVersion24() {
        try {
            // Single-column step. The POI create statement above already has MapPinWebsite, so
            // only older tables lack it.
            executeSql("ALTER TABLE POI ADD COLUMN MapPinWebsite TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Upgrade to version 24 failed", e);
        }
    }

    // v25: added item and subtype columns for map pin item types
    protected void upgradeToVersion25() {
        try {
            // The MapPinItemType create statement above declares both columns, so this step
            // matters only for tables made before version 25.
            executeSql("ALTER TABLE MapPinItemType ADD COLUMN MapPinItemId INTEGER");
            executeSql("ALTER TABLE MapPinItemType ADD COLUMN SubTypeId INTEGER");
        } catch (Exception e) {
            Log.e(logTag, "Upgrade to version 25 failed", e);
        }
    }

    // v32: Added column for 2x sponsor images
    protected void upgradeToVersion32() {
        try {
            // The table name comes from Sponsor.SCHEMA, the same object whose create SQL is in the
            // list, so a rename there carries over to this step.
            executeSql("ALTER TABLE " + Sponsor.SCHEMA.getTableName() + " ADD COLUMN SponsorImage2x TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Upgrade to version 32 failed", e);
        }
    }

    // v33: Added column for spotify artist track uri
    protected void upgradeToVersion33() {
        try {
            // The Artists create statement above already has SpotifyTrackUri; this step adds it to
            // tables created earlier.
            executeSql("ALTER TABLE Artists ADD COLUMN SpotifyTrackUri TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Upgrade to version 33 failed", e);
        }
    }


    // v34: Added column for artist's Instagram url
    protected void upgradeToVersion34() {
        try {
            // Same pattern as the 33 step, this time adding InstagramUrl to Artists.
            executeSql("ALTER TABLE Artists ADD COLUMN InstagramUrl TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Upgrade to version 34 failed", e);
        }
    }

    // v35: Added column for poi favorited status
    protected void upgradeToVersion35() {
        try {
            // Adds IsFavorited, which POI's create statement also lists, between IsRemoved and
            // BigImageUrl.
            executeSql("ALTER TABLE POI ADD COLUMN IsFavorited BOOLEAN");
        } catch (Exception e) {
            Log.e(logTag, "Upgrade to version 35 failed", e);
        }
    }
}
