/*
 * Flattens either a standalone POI, or a map-pin item together with its POI, into the fields that
 * the list row and the click handlers read. type records which constructor built the item.
 * userData is the matching saves record, PoiSavesSchema or MapPinSavesSchema, keyed by the same
 * id, so review checks and review dialogs consult the right record.
 */
package com.bridania.master.retail.mymenu;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.reviews.PoiSavesSchema;
import com.bridania.master.reviews.SaveRecord;

public final class MyMenuItem {
    final MyMenuFragment fragment;
    ModelType type;
    double rating;
    Long id;
    String vendor;
    String imageUrl;
    String title;
    int reviewCount;
    /**
     * Stays 0 for POI items, which MyMenuAdapter treats as having no price.
     */
    double price;
    SaveRecord userData;
    private boolean isUserMenu;
    private boolean isDirty;
    private boolean isTried;
    private long savedTime;

    public MyMenuItem(MyMenuFragment fragment, POI poi) {
        this.fragment = fragment;
        this.id = poi.getItemId();
        this.type = ModelType.POI;

        userData = new PoiSavesSchema(id);

        this.title = poi.getTitle();
        this.vendor = poi.getCommonLocation();
        this.imageUrl = poi.getListImageUrl();
        this.rating = poi.rating;
        // The review count is taken from the POI's sortOrder field.
        this.reviewCount = poi.sortOrder;

        savedTime = userData.getSavedTime();
        isUserMenu = userData.isUserMenu();
        isDirty = userData.isDirty();
        isTried = userData.isTried();
    }

    public MyMenuItem(MyMenuFragment fragment, MapPinItem mapPinItem, POI poi) {
        this.fragment = fragment;
        // id is the map-pin item's own id, not its mapPinId. MyMenuFragment.onListItemClick
        // resolves the POI from it later.
        this.id = mapPinItem.getItemId();

        this.type = ModelType.MAP_PIN_ITEM;

        this.userData = new MapPinSavesSchema(id);

        this.price = mapPinItem.price;


        this.title = mapPinItem.getName();
        // The vendor is the POI's title, whereas the POI constructor uses the POI's common
        // location.
        this.vendor = poi.getTitle();
        this.imageUrl = mapPinItem.listViewImageUrl;
        this.rating = mapPinItem.averageRating;
        // numberOfReviews is narrowed to int for the label.
        this.reviewCount = (int) mapPinItem.numberOfReviews;

        savedTime = userData.getSavedTime();
        isUserMenu = userData.isUserMenu();
        isDirty = userData.isDirty();
        isTried = userData.isTried();
    }
}
