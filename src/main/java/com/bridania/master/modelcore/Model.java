package com.bridania.master.modelcore;

/**
 * A row of one model table, known by its type and id. Each model overrides getId or getItemId;
 * the other name answers the same id.
 */
public abstract class Model {

    public enum ModelType {
        APPLICATION_CONFIGURATION,
        ARTIST,
        COLOR_OVERLAYS,
        EVENT,
        EVENT_ARTIST,
        EVENT_REVIEW,
        EVENT_TYPE,
        EVENTBRITE_TICKET,
        FAQ,
        FAQ_CATEGORY,
        FEATURED_ARTIST,
        FEATURED_EVENT,
        FEED,
        FILTERS,
        FOOD_TYPE,
        GEOFENCE,
        IMAGE_OVERLAYS,
        LOCATION_SHARE,
        MAP_CONFIGURATION,
        MAP_PIN_ADDRESS,
        MAP_PIN_CATEGORY,
        MAP_PIN_ITEM,
        MAP_PIN_ITEM_TYPE,
        MAP_PIN_SUB_TYPE,
        MAP_PIN_TYPE,
        MENU_ITEM,
        NEWS,
        PARKING,
        PARKING_TYPE,
        PARTNERS,
        POI,
        PRO_PIN_NODE,
        PRO_ROADTRIP,
        RADIO_HISTORY,
        ROADTRIP_PIN,
        SCHEDULE_DAY,
        SPONSORS,
        STAGE,
        STAGE_ADDRESS,
        SUB_TYPE,
        TAG,
        TAG_MAPPING,
        TICKETS,
        TIMELINE_FB_FRIEND,
        TIMELINE_LOCATION,
        TIMELINE_POST,
        URBAN_AIRSHIP_TAG,
        VENDOR_FOOD_TYPE,
        VENDOR_REVIEW,
        WEATHERS
    }

    public abstract ModelType getModelType();

    public long getId() {
        return getItemId();
    }

    public long getItemId() {
        return getId();
    }
}
