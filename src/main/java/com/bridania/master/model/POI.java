/*
 * Represents a map point of interest with images, social links, categories and favorite state, and
 * moves it through an Android Parcel. Static helpers read ids from the POI and MapPinTypes tables.
 * setFavorite writes the like state back to the POI row and marks the row dirty, so getDirtyPoiIds
 * then finds it. copy makes a light copy flagged isCopy, and copyFull duplicates field by field.
 * The name helpers split or match the name text, and most of them need name to be non-null.
 */
package com.bridania.master.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.profile.Labeled;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class POI extends Model implements Parcelable, DiscoverItem, Labeled {

    private static final String TAG = POI.class.getSimpleName();

    public static final POITable FACTORY = new POITable((byte) 0);

    public long poiId;
    public long poiTypeId;
    String      name;
    public String      description;
    public double      longitude;
    public double      latitude;
    String      commonLocation;
    boolean     isRemoved;
    String      bigImageUrl;
    String      listImageUrl;
    String      masterImageUrl;
    String      originalImageUrl;
    String      smallImageUrl;
    public String      twitterHandle;
    public String      facebookUrl;
    public String      instagramHandle;
    String      typeDisplayName;

    /**
     * isDirty is held as a String here, while setFavorite writes the integer 1 to the IsDirty
     * column.
     */
    public String      isDirty;
    public boolean     isFavorite;
    private boolean     isReviewed;
    private boolean     isCopy;
    public boolean     isReviewable;
    /**
     * Whole seconds since the epoch, set by setFavorite.
     */
    public long         favoritedTime;
    public   double      rating;
    public   int         sortOrder;

    public  String      extra;
    public  ArrayList<SubType>   categories;
    public  SubType     primaryCategory;
    String      boothCode;

    /**
     * Package-private path to the private constructor, for code in this package.
     */
    POI(byte ignored) {
        this();
    }

    private POI() {
        this.isFavorite = false;
    }

    public POI(long id) {
        this.isFavorite = false;
        this.poiId = id;
    }

    /**
     * Reads in the exact order writeToParcel writes. categories, primaryCategory and favoritedTime
     * are not in this layout, so they keep their defaults after unparcelling.
     */
    public POI(Parcel in) {
        poiId = in.readLong();
        poiTypeId = in.readLong();
        name = in.readString();
        description = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        commonLocation = in.readString();
        isRemoved = in.readInt() == 1;
        bigImageUrl = in.readString();
        listImageUrl = in.readString();
        masterImageUrl = in.readString();
        originalImageUrl = in.readString();
        smallImageUrl = in.readString();
        twitterHandle = in.readString();
        typeDisplayName = in.readString();
        isDirty = in.readString();
        isFavorite = in.readInt() == 1;
        isReviewed = in.readInt() == 1;
        isCopy = in.readInt() == 1;
        isReviewable = in.readInt() == 1;
        rating = in.readDouble();
        sortOrder = in.readInt();
        extra = in.readString();
        boothCode = in.readString();
        facebookUrl = in.readString();
        instagramHandle = in.readString();
    }

    @Override
    public final long getItemId() {
        return poiId;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.POI;
    }

    @Override
    public String toString() {
        // Builds a semicolon-separated debug line that labels each field with its column-style
        // name.
        StringBuilder output = new StringBuilder();

        output.append("MapPinId: " + poiId + " ; ");
        output.append("MapPinTypeId: " + poiTypeId + " ; ");
        output.append("MapPinName: " + name + " ; ");
        output.append("MapPinDescription: " + description + " ; ");
        output.append("Lat: " + latitude + " ; ");
        output.append("Long: " + longitude + " ; ");
        output.append("MapPinCommonLocation: " + commonLocation + " ; ");
        output.append("IsRemoved: " + isRemoved + " ; ");
        output.append("BigImageUrl: " + bigImageUrl + " ; ");
        output.append("ListViewImageUrl: " + listImageUrl + " ; ");
        output.append("MasterImageUrl: " + masterImageUrl + " ; ");
        output.append("OriginalImageUrl: " + originalImageUrl + " ; ");
        output.append("SmallImageUrl: " + smallImageUrl + " ; ");
        output.append("TwitterHandle: " + twitterHandle + " ; ");
        output.append("MapPinTypeDisplayName: " + typeDisplayName + " ; ");
        output.append("BoothCode: " + boothCode + " ; ");
        output.append("Facebook: " + facebookUrl + " ; ");
        output.append("Instagram: " + instagramHandle + " ; ");

        return output.toString();
    }

    @Override
    public final String getTitle() {
        // Falls back to a fixed placeholder text when name is null.
        return name != null ? name : "name not found";
    }

    public final String getDisplayName () {
        // One particular venue name is shortened to a fixed label, and any other name goes through
        // getTitle. Unlike getTitle, this needs name to be non-null.
        return name.contains("Harbor Point Theater") ? "Harbor" : getTitle();
    }

    public final String getCommonLocation () {
        return commonLocation != null ? commonLocation : "";
    }

    public final POI copy() {
        // Copies only the name, common location, coordinates and id. Every other field keeps its
        // default, and isCopy marks the result as a copy.
        POI returnPOI = new POI();

        returnPOI.name = name;
        returnPOI.commonLocation = commonLocation;
        returnPOI.longitude = longitude;
        returnPOI.latitude = latitude;
        returnPOI.poiId = poiId;
        returnPOI.isCopy = true;

        return returnPOI;
    }

    public final String getListImageUrl() {
        return listImageUrl != null ? listImageUrl : "";
    }

    public final String getBigImageUrl () {
        return bigImageUrl != null ? bigImageUrl : "";
    }

    public final String getCategoryNames(){
        String catNames = "";

        // Joins subtype names with ", " and adds no separator after the last one. A list of A and
        // B gives "A, B", and an empty list gives "". categories must be non-null.
        for(int i=0; i<categories.size(); i++){
            SubType sType = categories.get(i);
            catNames += sType.subTypeName;

            if(i != categories.size()-1){
                catNames += ", ";
            }
        }
        return catNames;
    }

    /**
     * Updates this object and the POI row with the same MapPinId. favoritedTime is in whole
     * seconds. The like value goes to IsFavorited and to both isFavorite and isReviewable.
     * IsDirty=1 makes the row show up in getDirtyPoiIds.
     */
    public final void setFavorite(boolean like) {
        isFavorite = like;
        isReviewable = like;
        favoritedTime = System.currentTimeMillis()/1000;

        ContentValues values = new ContentValues();
        values.put("MapPinId", poiId);
        values.put("IsFavorited", like);
        values.put("LikedTime", favoritedTime);
        values.put("IsDirty", 1);

        Database db = DatabaseProvider.getAppDatabase();
        // The where clause is built from the numeric id, so only the row with this MapPinId is
        // updated.
        db.update("POI", values, "MapPinId=" + poiId);
    }

    @Override
    public final String getName() {
        return getTitle();
    }

    @Override
    public final String getImageUrl() {
        return getBigImageUrl();
    }

    /**
     * Whether the primary category names a performing or production role.
     */
    public final boolean isPerformer() {
        if (primaryCategory != null) {
            // Lowercasing with Locale.US keeps the substring checks case-insensitive whatever the
            // device locale is. subTypeName must be non-null.
            String stLower = primaryCategory.subTypeName.toLowerCase(Locale.US);

            boolean performer =
                    stLower.contains("entertainer") ||
                            stLower.contains("male vocalist") ||
                            stLower.contains("female vocalist") ||
                            stLower.contains("songwriter") ||
                            stLower.contains("bass player") ||
                            stLower.contains("guitar player") ||
                            stLower.contains("drummer") ||
                            stLower.contains("keyboards player") ||
                            stLower.contains("steel guitar") ||
                            stLower.contains("specialty instrument") ||
                            stLower.contains("audio engineer") ||
                            stLower.contains("producer");

            return performer;
        } else {
            return false;
        }
    }

    /**
     * Whether the primary category names a promoter or talent buyer.
     */
    public final boolean isPromoter() {
        if (primaryCategory != null) {
            // Uses the same case-insensitive substring test as isPerformer, against a shorter list
            // of words.
            String stLower = primaryCategory.subTypeName.toLowerCase(Locale.US);

            boolean promoter =
                    stLower.contains("lee carver talent buyer") ||
                            stLower.contains("promoter");

            return promoter;
        } else {
            return false;
        }
    }

    /**
     * Splits the name on spaces. A name containing a quote or a dash yields
     * its second word, any other name with several words its last word.
     */
    public final String getFirstName() {
        String[] names;
        // Examples: "A B C" gives "C". "A-B C" contains a dash, so it gives the second word "C". X
        // "Y" Z gives "Y" with its quotes kept. A one-word name comes back unchanged.
        names = name.split(" ");
        String fname;
        String ogName = name;
        if (names.length > 1) {

            if (ogName.contains("\"") || ogName.contains("-")) {
                fname = names[1].trim();
            } else {
                fname = names[names.length - 1].trim();
            }
        } else {
            fname = name;
        }
        return fname;
    }

    public final String getLastName() {
        String[] names;
        // Returns the second space-separated word whenever there are several, so "A B C" gives
        // "B". A one-word name comes back whole.
        names = name.split(" ");
        String lname;
        if (names.length > 1) {
            lname = names[1].trim();
        } else {
            lname = name;
        }
        return lname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the Parcel layout, and POI(Parcel) must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(poiId);
        dest.writeLong(poiTypeId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(commonLocation);
        dest.writeInt(isRemoved ? 1 : 0);
        dest.writeString(bigImageUrl);
        dest.writeString(listImageUrl);
        dest.writeString(masterImageUrl);
        dest.writeString(originalImageUrl);
        dest.writeString(smallImageUrl);
        dest.writeString(twitterHandle);
        dest.writeString(typeDisplayName);
        dest.writeString(isDirty);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeInt(isReviewed ? 1 : 0);
        dest.writeInt(isCopy ? 1 : 0);
        dest.writeInt(isReviewable ? 1 : 0);
        dest.writeDouble(rating);
        dest.writeInt(sortOrder);
        dest.writeString(extra);
        dest.writeString(boothCode);
        dest.writeString(facebookUrl);
        dest.writeString(instagramHandle);
    }

    public static final Parcelable.Creator<POI> CREATOR = new POIParcelCreator();


    public final POI copyFull() {
        // categories is assigned by reference, so changes to that list show in both objects.
        final POI poi = new POI();

        poi.poiId = poiId;
        poi.poiTypeId = poiTypeId;
        poi.name = name;
        poi.description = description;
        poi.latitude = latitude;
        poi.longitude = longitude;
        poi.commonLocation = commonLocation;
        poi.isRemoved = isRemoved;
        poi.bigImageUrl = bigImageUrl;
        poi.listImageUrl = listImageUrl;
        poi.masterImageUrl = masterImageUrl;
        poi.originalImageUrl = originalImageUrl;
        poi.smallImageUrl = smallImageUrl;
        poi.twitterHandle = twitterHandle;
        poi.typeDisplayName = typeDisplayName;

        poi.isFavorite = isFavorite;
        poi.isReviewed = isReviewed;
        poi.isCopy = isCopy;
        poi.isReviewable = isReviewable;
        poi.rating = rating;
        poi.sortOrder = sortOrder;
        poi.extra = extra;
        poi.categories = categories;
        poi.isDirty = isDirty;
        poi.boothCode = boothCode;
        poi.facebookUrl = facebookUrl;
        poi.instagramHandle = instagramHandle;
        poi.favoritedTime = favoritedTime;

        return poi;
    }

    public static List<Long> getPoiTypeIdsReviewable(final Database mapDb) {
        // Selects the ids of map pin types flagged reviewable, then passes them to
        // ModelQueries.getIdsForTypes. The method returns the ids that call gives for those types,
        // not the type ids themselves.
        final Cursor cursor = mapDb.rawQuery("SELECT MapPinTypeId FROM MapPinTypes WHERE IsReviewable=1");
        List<Long> reviewablePoiTypeIds = ModelQueries.readIds(cursor);
        for (int i = 0; i < reviewablePoiTypeIds.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append("type_id ");
            sb.append(i);
            sb.append(": ");
            sb.append(reviewablePoiTypeIds.get(i));
        }

        final List<Long> subCategoryIds = ModelQueries.getIdsForTypes(mapDb, reviewablePoiTypeIds);

        return subCategoryIds;
    }

    public static List<Long> getFavoritePoiIds(final Database mapDb) {
        // readIds turns the single-column cursor into a list of ids. IsFavorited is the same
        // column that setFavorite writes.
        final Cursor cursor = mapDb.rawQuery("SELECT MapPinId FROM POI WHERE IsFavorited=1");
        return ModelQueries.readIds(cursor);
    }

    public static List<Long> getDirtyPoiIds(final Database mapDb) {
        final Cursor cursor = mapDb.rawQuery("SELECT MapPinId FROM POI WHERE IsDirty=1");
        return ModelQueries.readIds(cursor);
    }
}
