/*
 * Orders POIs for the type sort. When the custom-sorting toggle is on and both POIs have a
 * subtype, it orders them by subtype id. Ties are then broken by first name for two performers, by
 * last name for two promoters, and by display name otherwise. Without that path, POIs are ordered
 * by subtype name, then by natural title order, with null subtypes last.
 */
package com.fc.cincinnati;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.model.POI;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.NaturalStringComparator;

import java.util.Comparator;
import java.util.Locale;

final class SubtypeComparator implements Comparator {

    final CustomPOIFragment fragment;

    SubtypeComparator(CustomPOIFragment customPOIFragment) {
        this.fragment = customPOIFragment;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        POI left = (POI) o1;
        POI right = (POI) o2;
        int res = 0;

        // custom subtype sorting: by subtype id first, then by name
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_CUSTOM_SUB_TYPE_SORTING_ENABLED)
                && left.primaryCategory != null && right.primaryCategory != null) {
            // When the toggle is on and both subtypes are set, this branch always returns, so the
            // subtype-name comparison below is reached only when the toggle is off or a subtype is
            // null.
            Long leftCategory = left.primaryCategory.getId();
            Long rightCategory = right.primaryCategory.getId();
            res = leftCategory.compareTo(rightCategory);

            if (res != 0) {
                return res;
            }

            if (res == 0) {
                if (left.isPerformer() && right.isPerformer()) {
                    return left.getFirstName().toLowerCase(Locale.US).compareTo(right.getFirstName().toLowerCase(Locale.US));
                } else if (left.isPromoter() && right.isPromoter()) {
                    return left.getLastName().toLowerCase(Locale.US).compareTo(right.getLastName().toLowerCase(Locale.US));
                } else {
                    return left.getDisplayName().toLowerCase(Locale.US).compareTo(right.getDisplayName().toLowerCase(Locale.US));
                }
            }
        }

        // Example: subtype names "Food" and "bars" compare as "food" and "bars", so "bars" sorts
        // first.
        if (left.primaryCategory != null && right.primaryCategory != null) {
            res = left.primaryCategory.subTypeName.toLowerCase(Locale.US)
                    .compareTo(right.primaryCategory.subTypeName.toLowerCase(Locale.US));
        }

        // A POI with a null subtype sorts after one that has a subtype, and two null subtypes
        // compare equal.
        if (left.primaryCategory == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("POI: ");
            sb.append(left.getTitle());
            sb.append(" has a null subtype, this should not occur");
            res = right.primaryCategory == null ? 0 : 1;
        } else if (right.primaryCategory == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("POI: ");
            sb.append(right.getTitle());
            sb.append(" has a null subtype, this should not occur");
            res = -1;
        } else if (res == 0) {
            NaturalStringComparator naturalStringComparator = new NaturalStringComparator();
            res = naturalStringComparator.compare(
                    left.getTitle().toLowerCase(Locale.US),
                    right.getTitle().toLowerCase(Locale.US)
            );
        }

        return res;
    }

}
