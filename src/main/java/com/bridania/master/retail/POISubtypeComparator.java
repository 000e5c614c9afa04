/*
 * Orders POIs by the sub-type name of their primary category, ignoring case. Within one sub-type,
 * it orders by title using NaturalStringComparator. POIs with no primary category go after every
 * POI that has one.
 */
package com.bridania.master.retail;

import com.bridania.master.model.POI;
import com.bridania.master.util.NaturalStringComparator;

import java.util.Comparator;
import java.util.Locale;

final class POISubtypeComparator implements Comparator
{
    POISubtypeComparator(POIFavoritesFragment fragment)
    {
        this.fragment = fragment;
    }

    final POIFavoritesFragment fragment;

    @Override
    public final int compare(Object obj1, Object obj2)
    {
        POI poi1 = (POI) obj1;
        POI poi2 = (POI) obj2;
        int result;
        int comparisonResult = 0;
        
        // The category comparison is computed first but used only in the else branch below, where
        // both categories exist.
        if (poi1.primaryCategory != null && poi2.primaryCategory != null)
        {
            comparisonResult = poi1.primaryCategory.subTypeName.toLowerCase(Locale.US)
                    .compareTo(poi2.primaryCategory.subTypeName.toLowerCase(Locale.US));
        }
        
        if (poi1.primaryCategory == null)
        {
            new StringBuilder("POI: ").append(poi1.getTitle()).append(" has a null subtype, this should not occur");
            // Two POIs without a category compare as equal, whatever their titles.
            result = poi2.primaryCategory == null ? 0 : 1;
        }
        else if (poi2.primaryCategory == null)
        {
            new StringBuilder("POI: ").append(poi2.getTitle()).append(" has a null subtype, this should not occur");
            result = -1;
        }
        else
        {
            // A tie on category falls back to sort names, lowercased with Locale.US so the result
            // does not depend on the device locale. As in POINameComparator, a missing name goes
            // last.
            if (comparisonResult == 0 && (poi1.getTitle() == null || poi2.getTitle() == null))
            {
                comparisonResult = poi1.getTitle() != null ? -1 : poi2.getTitle() != null ? 1 : 0;
            }
            else if (comparisonResult == 0)
            {
                // A new comparator is built for each tie. Titles are lower-cased first, so case
                // never decides the order.
                NaturalStringComparator stringComparator = new NaturalStringComparator();
                comparisonResult = stringComparator.compareNatural(poi1.getTitle().toLowerCase(Locale.US),
                                                      poi2.getTitle().toLowerCase(Locale.US));
            }

            result = comparisonResult;
        }
        
        return result;
    }
}
