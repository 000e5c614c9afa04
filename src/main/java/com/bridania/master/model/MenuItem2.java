/*
 * Holds one menu item with its vendorId, price, sort order, user flags, counters and a dirty flag,
 * and prints all of them in toString. Its factory is a MenuItemModel instance that ModelRegistry
 * registers, and getItemId returns menuItemId as the key.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class MenuItem2 extends Model {
    public static final ModelCursorFactory TABLE = new MenuItemModel();

    // Instance Variables
    long menuItemId;
    long vendorId;
    boolean isUserTried;
    boolean isUserMenu;
    String urlId;
    String image;
    double price;
    long sort;
    String name;
    String description;
    long likes;
    long tried;
    long triedTime;
    long reviewCount;
    long ratingTotal;
    boolean isDirty;

    MenuItem2() {}

    // IMPLEMENTED ABSTRACT METHODS ***********************************************************************************
    @Override
    public long getItemId() {
        return menuItemId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MENU_ITEM;
    }

    // OVERRIDDEN METHODS *********************************************************************************************
    @Override
    public String toString() {
        String string = new String();

        string += "MenuItemId: " + menuItemId + " ; ";
        string += "VendorId: " + vendorId + " ; ";
        string += "IsUserTried: " + isUserTried + " ; ";
        string += "IsUserMenu: " + isUserMenu + " ; ";
        string += "MenuItemUrlId: " + urlId + " ; ";
        string += "MenuItemImage: " + image + " ; ";
        string += "MenuItemPrice: " + price + " ; ";
        string += "MenuItemSort: " + sort + " ; ";
        string += "MenuItemName: " + name + " ; ";
        string += "MenuItemDescription: " + description + " ; ";
        string += "Likes: " + likes + " ; ";
        string += "Tried: " + tried + " ; ";
        string += "TriedTime: " + triedTime + " ; ";
        string += "ReviewCount: " + reviewCount + " ; ";
        string += "RatingTotal: " + ratingTotal + " ; ";
        string += "IsDirty: " + isDirty + " ; ";

        return string;
    }
}
