/*
 * Holds the app-level flags and texts read from the "settings" object of the configuration JSON.
 * ConfigurationManager.parseSettings fills it by binding JSON keys to fields of the same name,
 * then overwrites apiToken and useStagingServer with its own values and stores the result on the
 * session. Boolean fields go through LenientBooleanDeserializer, so values such as "y", "1" or 0
 * are accepted as well as JSON true and false. Keys the class lacks are ignored, and keys the JSON
 * lacks leave Java defaults: false, null or 0.
 */
package com.valtetro.android.config;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class AppSettings {
    /**
     * Names the first 25 fields in declaration order, from apiToken to loginScreenLogoVisible;
     * singleVenue, openEventVenueDetail and timestamp are not in the list.
     */
    static String[] settingKeys = new String[] {
            "apiToken",
            "venueIdentifier",
            "useStagingServer",
            "beaconPaymentAtCounterEnabled",
            "shouldUseAppetizeLoginOnCheckout",
            "itemsOfflineModeEnabled",
            "itemsImagesOfflinePreDownloadEnabled",
            "shouldShowEmailButtonOnConfirmationScreen",
            "shouldShowUsernameOnCheckoutButton",
            "shouldShowLogoutButtonAtCheckout",
            "appetizeLogEnabled",
            "sponsorTermsOfServiceFooterTextForBundlesOffer",
            "sponsorTermsOfServiceUrlStringForBundlesOffer",
            "sourceJSONParameter",
            "alcoholPerOrderLimitReachedDialogText",
            "alcoholPerEventLimitReachedDialogText",
            "alcoholLimitReachedDialogText",
            "showChaseBanners",
            "shouldPreselectDefaultTip",
            "shouldAmexCardReduceFee",
            "shouldShowConfirmationScreenHeader",
            "loginButtonText",
            "showVendorTypeSelector",
            "circularRevolvingImage",
            "loginScreenLogoVisible"
    };

    /**
     * Replaced by ConfigurationManager.apiToken after parsing, so a token in the JSON does not
     * survive parseSettings.
     */
    public String apiToken;
    public String venueIdentifier;
    /**
     * Like apiToken, this is overwritten with ConfigurationManager.useStagingServer after parsing.
     */
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean useStagingServer;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean beaconPaymentAtCounterEnabled;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean shouldUseAppetizeLoginOnCheckout;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean itemsOfflineModeEnabled;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean itemsImagesOfflinePreDownloadEnabled;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean shouldShowEmailButtonOnConfirmationScreen;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean shouldShowUsernameOnCheckoutButton;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean shouldShowLogoutButtonAtCheckout;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean appetizeLogEnabled;
    /**
     * Plain strings are bound as given; a missing or null key leaves null, so readers must handle
     * null texts.
     */
    public String sponsorTermsOfServiceFooterTextForBundlesOffer;
    public String sponsorTermsOfServiceUrlStringForBundlesOffer;
    public String sourceJSONParameter;
    public String alcoholPerOrderLimitReachedDialogText;
    public String alcoholPerEventLimitReachedDialogText;
    public String alcoholLimitReachedDialogText;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean showChaseBanners;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean shouldPreselectDefaultTip;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean shouldAmexCardReduceFee;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean shouldShowConfirmationScreenHeader;
    public String loginButtonText;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean showVendorTypeSelector;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean circularRevolvingImage;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean loginScreenLogoVisible;
    /**
     * Parsed from the JSON like the flags above, but absent from settingKeys.
     */
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean singleVenue;
    @JsonDeserialize(using=LenientBooleanDeserializer.class)
    public boolean openEventVenueDetail;

    /**
     * Bound with Jackson's default long handling rather than a lenient deserializer, and stays 0
     * when the key is missing.
     */
    public long timestamp;
}
