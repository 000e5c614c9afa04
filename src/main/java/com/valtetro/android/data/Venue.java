/*
 * Holds one venue, filled by Jackson from the JSON keys named in its annotations and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same sequence and with the same types, and VenueCreator calls that constructor
 * when unpacking. compareTo orders venues by name in reverse. The helper methods derive an event
 * title and subtitle from the event text and test the info and info-only values.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings(
        { "DefaultFileTemplate", "ClassExplicitlyExtendsObject", "unused", "CanBeFinal",
                "FieldCanBeLocal", "StringConcatenationInsideStringBufferAppend",
                "ParameterNameDiffersFromOverriddenParameter", "FieldMayBeStatic" })
public class Venue implements Parcelable, Comparable {

    // Bound to the JSON key id; venueId further down is bound separately to venue_id, so the two
    // are filled independently.
    @JsonProperty("id")
    public long identifier;

    @JsonProperty("admin_id")
    private long adminId;

    @JsonProperty("text_number")
    private String textNumber;

    @JsonProperty("tweet")
    private String tweet;

    @JsonProperty("twitter_rss")
    private String twitterRss;

    @JsonProperty("event")
    private String event;

    @JsonProperty("links")
    private String links;

    @JsonProperty("ticket_url")
    private String ticketUrl;

    @JsonProperty("info")
    public String info;

    @JsonProperty("name")
    public String name;

    @JsonProperty("welcome_text")
    private String welcomeText;

    @JsonProperty("call_number")
    private String callNumber;

    @JsonProperty("drink_limit")
    private String drinkLimit;

    @JsonProperty("is_open")
    public int isOpen;

    @JsonProperty("fee")
    private int fee;

    @JsonProperty("fee_in_percent")
    private int feeInPercent;

    @JsonProperty("tax_percentage")
    private double taxPercentage;

    @JsonProperty("convince_fee")
    private double convinceFee;

    @JsonProperty("tip_status")
    public String tipStatus;

    @JsonProperty("status")
    public int status;

    @JsonProperty("receipt_text")
    private String receiptText;

    @JsonProperty("fee_text")
    private String feeText;

    @JsonProperty("first_screen")
    private String firstScreen;

    @JsonProperty("pickup_text")
    private String pickupText;

    @JsonProperty("pickup_location")
    private String pickupLocation;

    @JsonProperty("seat_geek")
    private String seatGeek;

    @JsonProperty("vendor_count")
    public int vendorCount;

    @JsonProperty("default_vendor_id")
    public long defaultVendorId;

    @JsonProperty("food_count")
    public int foodCount;

    @JsonProperty("drink_count")
    public int drinkCount;

    @JsonProperty("mixer_count")
    public int mixerCount;

    @JsonProperty("merch_count")
    public int merchCount;

    @JsonProperty("status_description")
    private String statusDescription;

    @JsonProperty("created_on")
    private String createdOn;

    @JsonProperty("image_url")
    public String imageUrl;

    @JsonProperty("tel")
    private String tel;

    @JsonProperty("notification_check_interval")
    private String notificationCheckInterval;

    @JsonProperty("latitude")
    private double latitude;

    @JsonProperty("longitude")
    private double longitude;

    // Starts at 1, so a JSON reply without seat_required leaves it at 1; the Parcel constructor
    // overwrites it with the parceled value.
    @JsonProperty("seat_required")
    public int seatRequired = 1;

    @JsonProperty("distance")
    public String distance;

    // Starts at 0 and keeps that value when promo_enabled is absent from the JSON.
    @JsonProperty("promo_enabled")
    public int promoEnabled = 0;

    // Kept as text; isInfoOnly treats only the exact string "1" as set.
    @JsonProperty("info_only")
    private String infoOnly;

    @JsonProperty("venue_id")
    public long venueId;

    @JsonProperty("use_braintree")
    public int useBraintree;

    @JsonProperty("bundle_count")
    public int bundleCount;

    @JsonProperty("levels_enabled")
    public int levelsEnabled;

    @JsonProperty("default_vendor")
    private String defaultVendor;

    @JsonProperty("is_drink_limit_per_event")
    private int isDrinkLimitPerEvent;

    // Writes every field in a fixed sequence that the Parcel constructor reads back one for one,
    // ignoring flags. seatRequired comes after feeText rather than in declaration order. Adding or
    // moving a field therefore means changing both methods at the same position; otherwise later
    // reads pick up the wrong values or types.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.identifier);
        parcel.writeLong(adminId);
        parcel.writeString(textNumber);
        parcel.writeString(tweet);
        parcel.writeString(twitterRss);
        parcel.writeString(event);
        parcel.writeString(links);
        parcel.writeString(ticketUrl);
        parcel.writeString(info);
        parcel.writeString(name);
        parcel.writeString(welcomeText);
        parcel.writeString(callNumber);
        parcel.writeString(drinkLimit);
        parcel.writeInt(isOpen);
        parcel.writeInt(fee);
        parcel.writeInt(feeInPercent);
        parcel.writeDouble(taxPercentage);
        parcel.writeDouble(convinceFee);
        parcel.writeString(tipStatus);
        parcel.writeInt(status);
        parcel.writeString(receiptText);
        parcel.writeString(feeText);
        parcel.writeInt(seatRequired);
        parcel.writeString(this.firstScreen);
        parcel.writeString(pickupText);
        parcel.writeString(pickupLocation);
        parcel.writeString(seatGeek);
        parcel.writeInt(vendorCount);
        parcel.writeLong(defaultVendorId);
        parcel.writeInt(foodCount);
        parcel.writeInt(drinkCount);
        parcel.writeInt(mixerCount);
        parcel.writeInt(merchCount);
        parcel.writeString(statusDescription);
        parcel.writeString(createdOn);
        parcel.writeString(imageUrl);
        parcel.writeString(tel);
        parcel.writeString(notificationCheckInterval);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(distance);
        parcel.writeInt(promoEnabled);
        parcel.writeString(infoOnly);
        parcel.writeLong(venueId);
        parcel.writeInt(useBraintree);
        parcel.writeInt(bundleCount);
        parcel.writeInt(levelsEnabled);
        parcel.writeString(defaultVendor);
        parcel.writeInt(isDrinkLimitPerEvent);
    }

    // Android looks up this public static field named CREATOR to unparcel a Venue, and
    // VenueCreator builds each instance through the Parcel constructor.
    public static final Parcelable.Creator<Venue> CREATOR = new VenueCreator();

    // Compares by name with the operands swapped, so sorting puts names in descending order. For
    // this "Arena" and other "Zoo", "Zoo".compareTo("Arena") is positive, so Arena sorts after
    // Zoo. A null argument returns 1. The argument must be a Venue and both names must be
    // non-null, or the cast or the string comparison throws.
    @Override
    public int compareTo(Object o) {
        if (o == null) {
            return 1;
        }

        Venue other = (Venue) o;
        return other.name.compareTo(this.name);
    }

    // Returns 0 because no file descriptors are written to the parcel.
    @Override
    public int describeContents() {
        return 0;
    }

    // Reads the fields back in exactly the sequence writeToParcel wrote them, including
    // seatRequired after feeText. It replaces the initial seatRequired and promoEnabled values.
    public Venue(Parcel parcel) {
        identifier = parcel.readLong();
        adminId = parcel.readLong();
        textNumber = parcel.readString();
        tweet = parcel.readString();
        twitterRss = parcel.readString();
        event = parcel.readString();
        links = parcel.readString();
        ticketUrl = parcel.readString();
        info = parcel.readString();
        name = parcel.readString();
        welcomeText = parcel.readString();
        callNumber = parcel.readString();
        drinkLimit = parcel.readString();
        isOpen = parcel.readInt();
        fee = parcel.readInt();
        feeInPercent = parcel.readInt();
        taxPercentage = parcel.readDouble();
        convinceFee = parcel.readDouble();
        tipStatus = parcel.readString();
        status = parcel.readInt();
        receiptText = parcel.readString();
        feeText = parcel.readString();
        seatRequired = parcel.readInt();
        firstScreen = parcel.readString();
        pickupText = parcel.readString();
        pickupLocation = parcel.readString();
        seatGeek = parcel.readString();
        vendorCount = parcel.readInt();
        defaultVendorId = parcel.readLong();
        foodCount = parcel.readInt();
        drinkCount = parcel.readInt();
        mixerCount = parcel.readInt();
        merchCount = parcel.readInt();
        statusDescription = parcel.readString();
        createdOn = parcel.readString();
        imageUrl = parcel.readString();
        tel = parcel.readString();
        notificationCheckInterval = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        distance = parcel.readString();
        promoEnabled = parcel.readInt();
        infoOnly = parcel.readString();
        venueId = parcel.readLong();
        useBraintree = parcel.readInt();
        bundleCount = parcel.readInt();
        levelsEnabled = parcel.readInt();
        this.defaultVendor = parcel.readString();
        this.isDrinkLimitPerEvent = parcel.readInt();
    }

    // Jackson creates instances through this no-argument constructor before setting the annotated
    // fields, so seatRequired stays 1 and promoEnabled stays 0 until the JSON supplies values.
    public Venue() {}

    /**
     * Extract sub title from event string
     */
    public final String getEventSubtitle() {

        String strSubtitle = null;

        if (event != null && event.length() > 0) {
            new StringBuilder().append(event);
            // Splits on a dash followed by a space and returns the second piece. "Concert - Tour"
            // gives ["Concert ", "Tour"], so the result is "Tour". "A - B - C" gives "B " with its
            // trailing space. Text without "- ", like an empty or null event, yields null.
            String[] parts = event.split("- ");
            if (parts.length > 1) {
                strSubtitle = parts[1];
            }
        }
        return strSubtitle;
    }

    /**
     * Extract event title from event string
     */
    public final String getEventTitle() {

        String strTitle = null;
        if (event != null && event.indexOf("-") != -1) {

            // Cuts one character before the first dash to drop the space in front of it. In
            // "Concert - Tour" the dash is at index 8, so substring(0, 7) gives "Concert".
            // "Rock-Fest" gives "Roc", and a leading dash gives "" through Math.max. Text with no
            // dash yields null.
            strTitle = event.substring(0, Math.max(0, event.indexOf("-") - 1));
        }

        return strTitle;
    }

    // True only for non-null, non-empty info; text made only of spaces still counts.
    public final boolean hasVenueInfo() {
        return info != null && info.length() > 0;
    }

    // Only the exact string "1" counts, so null, "0" or "true" all give false; putting the
    // constant first avoids a null check.
    public final boolean isInfoOnly() {
        return "1".equals(this.infoOnly);
    }


}
