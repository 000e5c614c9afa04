/*
 * Holds one MapPinItem row as built by MapPinItemTable.fromCursor, together with its subtype list,
 * and derives display strings from it. getPriceRange passes the stored price bounds to the static
 * formatPriceRange, which other code can also call with its own bounds. getTypeNames joins the
 * names of the loaded subtypes. hasListViewImage looks at the items that share this item's
 * mapPinId, fetching them through the model cache.
 */
package com.bridania.master.model;

import android.text.TextUtils;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.List;

public class MapPinItem extends Model {
    static final String TAG = MapPinItem.class.getSimpleName();

    // INSTANCE VARIABLES *********************************************************************************************
    public SubType type;

    /**
     * ModelRegistry registers this factory, so lookups by MAP_PIN_ITEM or by the name MapPinItems
     * reach it.
     */
    public static final MapPinItemTable TABLE = new MapPinItemTable();

    // Database Fields
    long itemId;
    public long mapPinId;
    String originalImageUrl;
    String description;
    public String listViewImageUrl;
    long likes;
    String name;
    public double price;
    String smallImageUrl;
    String bigImageUrl;
    String masterImageUrl;
    long sort;
    public long tries;
    public long numberOfReviews;
    public double averageRating;
    boolean isUserTried;
    boolean isUserMenu;
    long triedTime;
    double priceFrom;
    double priceTo;

    /**
     * Filled by fromCursor from SubType.TABLE using this item's itemId; getTypeNames reads it.
     */
    List<SubType> types;

    MapPinItem() {}

    // IMPLEMENTED ABSTRACT METHODS ***********************************************************************************
    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ITEM;
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    // CUSTOM METHODS *************************************************************************************************
    public String getDescription() {
        return (description != null) ? description : null;
    }

    public String getName() {
        return (name != null) ? name : null;
    }

    public String getPriceRange() {
        return formatPriceRange(priceFrom, priceTo, false);
    }

    /**
     * Returns null when either bound is -1.0. When priceTo is larger, both bounds are shown with
     * two decimals: 5 and 12.5 give "$5.00 - $12.50" with the dollar-sign toggle on and "5.00 -
     * 12.50" with it off. Otherwise only a positive priceFrom is shown, and only when ignoreZero
     * is false; every other case returns null. String.format uses the default locale, so the
     * decimal separator follows that locale.
     */
    public static String formatPriceRange(double priceFrom, double priceTo, boolean ignoreZero) {
        String priceRange = null;
        if (priceFrom != -1.0 && priceTo != -1.0){
            if (priceTo > priceFrom) {
                priceRange = (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_SHOW_DOLLAR_SIGN))
                        ? "$" + String.format("%.2f", priceFrom) + " - " + "$" + String.format("%.2f", priceTo)
                        : String.format("%.2f", priceFrom) + " - " + String.format("%.2f", priceTo);
            } else {
                if (priceFrom > 0 && !ignoreZero) {
                    priceRange = (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_SHOW_DOLLAR_SIGN))
                            ? "$" + String.format("%.2f", priceFrom)
                            : String.format("%.2f", priceFrom);
                }
            }
        }
        return priceRange;
    }

    /**
     * Joins the subtype names with ", " and adds no separator after the last one, so two types
     * named A and B give "A, B" and an empty list gives "".
     */
    public String getTypeNames() {
        String typeNames = "";

        for (int i = 0; i < types.size(); i++) {
            typeNames += types.get(i).subTypeName;
            if (i != types.size() - 1) {
                typeNames += ", ";
            }
        }

        return typeNames;
    }

    /**
     * Returns true as soon as any id that ModelQueries.getMapPinItemIds returns for this mapPinId
     * belongs to an item with a non-empty listViewImageUrl. Each item is loaded through
     * ModelManager by its id. Any exception is printed and the method returns false.
     */
    public boolean hasListViewImage() {
        try {
            Database appDatabase = DatabaseProvider.getAppDatabase();
            List<Long> ids = ModelQueries.getMapPinItemIds(appDatabase, mapPinId);

            for (int i = 0; i < ids.size(); i++) {
                MapPinItem mapPinItem = (MapPinItem) ModelManager.getInstance().getModel(ModelType.MAP_PIN_ITEM, ids.get(i).longValue(), true);
                if (!TextUtils.isEmpty(mapPinItem.listViewImageUrl)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

}
