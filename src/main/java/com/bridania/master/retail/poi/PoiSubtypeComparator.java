/*
 * Orders POIs for the by-type list. When the custom subtype sorting toggle is on and both POIs
 * have a primary category, category ids are compared first. Inside one category, performers are
 * compared by first name, promoters by last name, and any other pairing by display name. Otherwise
 * POIs compare by subtype name, ignoring case, with uncategorised POIs last. Ties within a subtype
 * are broken by their lowercased titles through NaturalStringComparator. Each lowercasing uses
 * Locale.US, so the order does not change with the device language.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.model.POI;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.NaturalStringComparator;

import java.util.Comparator;
import java.util.Locale;

final class PoiSubtypeComparator implements Comparator {
    final POIFragment fragment;

    PoiSubtypeComparator(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        POI poi = (POI) lhs;
        POI poi2 = (POI) rhs;
        int comparison = 0;
        // With custom subtype sorting on, the category's numeric sort order decides first; a POI
        // with no subtype takes the default path below.
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_CUSTOM_SUB_TYPE_SORTING_ENABLED)
                && poi.primaryCategory != null && poi2.primaryCategory != null) {
            // Long.compareTo yields -1, 0 or 1. For example, ids 3 and 7 give -1, so the POI with
            // id 3 comes first.
            comparison = Long.valueOf(poi.primaryCategory.getId()).compareTo(Long.valueOf(poi2.primaryCategory.getId()));
            if (comparison != 0) {
                return comparison;
            }
            // Reached only when both POIs share a category id. A performer paired with a promoter
            // falls through to the display name comparison.
            if (comparison == 0) {
                if (poi.isPerformer() && poi2.isPerformer()) {
                    return poi.getFirstName().toLowerCase(Locale.US).compareTo(poi2.getFirstName().toLowerCase(Locale.US));
                }
                if (poi.isPromoter() && poi2.isPromoter()) {
                    return poi.getLastName().toLowerCase(Locale.US).compareTo(poi2.getLastName().toLowerCase(Locale.US));
                }
                return poi.getDisplayName().toLowerCase(Locale.US).compareTo(poi2.getDisplayName().toLowerCase(Locale.US));
            }
        }
        // The subtype comparison runs only when both POIs have a category; otherwise the result
        // stays 0 and the null checks below decide.
        if (!(poi.primaryCategory == null || poi2.primaryCategory == null)) {
            comparison = poi.primaryCategory.subTypeName.toLowerCase(Locale.US).compareTo(poi2.primaryCategory.subTypeName.toLowerCase(Locale.US));
        }
        // An uncategorised POI sorts after a categorised one. Two uncategorised POIs compare
        // equal, and their titles are not consulted.
        if (poi.primaryCategory == null) {
            new StringBuilder("POI: ").append(poi.getTitle()).append(" has a null subtype, this should not occur");
            return poi2.primaryCategory == null ? 0 : 1;
        }
        if (poi2.primaryCategory == null) {
            new StringBuilder("POI: ").append(poi2.getTitle()).append(" has a null subtype, this should not occur");
            return -1;
        } else if (comparison != 0) {
            return comparison;
        } else {
            new NaturalStringComparator();
            // Titles must be non-null at this point, because both are lowercased before the
            // comparison.
            return NaturalStringComparator.compare(poi.getTitle().toLowerCase(Locale.US), poi2.getTitle().toLowerCase(Locale.US));
        }
    }
}
