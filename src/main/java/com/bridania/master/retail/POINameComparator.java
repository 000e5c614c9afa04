/*
 * Orders POIs by title for the favorites list, ignoring case and a leading "the " or "The ". Null
 * titles sort after all the others.
 */
package com.bridania.master.retail;

import com.bridania.master.model.POI;

import java.util.Comparator;

final class POINameComparator implements Comparator
{
    POINameComparator(POIFavoritesFragment fragment)
    {
        this.fragment = fragment;
    }

    final POIFavoritesFragment fragment;

    @Override
    public final int compare(Object obj1, Object obj2)
    {
        POI poi1 = (POI) obj1;
        POI poi2 = (POI) obj2;
        
        String s1 = poi1.getTitle();
        String s2 = poi2.getTitle();

        int val;
        if (s1 == null && s2 == null)
        {
            val = 0;
        }
        else if (s1 == null)
        {
            val = 1;
        }
        else if (s2 == null)
        {
            val = -1;
        }
        else
        {
            // Only these two spellings are stripped, so "THE Pub" keeps its prefix. "The Bar"
            // compares as "bar" and sorts before "Cafe".
            if (s1.startsWith("the ") || s1.startsWith("The ")) 
            {
                s1 = s1.substring(4);
            }
            if (s2.startsWith("the ") || s2.startsWith("The ")) 
            {
                s2 = s2.substring(4);
            }
            
            val = s1.toLowerCase().compareTo(s2.toLowerCase());
        } 
        
        return val;
    }
}
